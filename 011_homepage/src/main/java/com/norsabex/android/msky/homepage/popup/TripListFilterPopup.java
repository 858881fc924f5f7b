/*
 * Lays out a trip list's filter conditions as a four-column grid of section titles and option
 * chips, lets the user toggle options, and posts the chosen filters on the EventBus. setConditions
 * tags each option with its section's condition type and hides options past the twelfth.
 * rebuildOptionList then flattens the sections into visibleOptions, adding a synthetic title item
 * per section and dropping invisible entries. A title's expand control calls back onFilterChanged,
 * which updates that section's status, changes option visibility and rebuilds the list. Selection
 * is kept on the shared option objects, so it survives collapsing; Clear unsets it and Done
 * gathers it into a map keyed by condition type.
 */
package com.norsabex.android.msky.homepage.popup;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braranor.android.lib.common.event.HomeTripListFilterEvent;
import com.braranor.android.lib.common.s2c.S2cHomeTripList;
import com.braranor.android.lib.common.view.GridLayoutManagerWrapper;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.adapter.TripListMultipleFilterAdapter;
import com.norsabex.android.umeutils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class TripListFilterPopup extends BasePopupWindow implements View.OnClickListener,TripListMultipleFilterAdapter.OnFilterChangeListener {

    /**
     * Sections supplied from the server. Their option objects are the same instances held in
     * visibleOptions and are changed in place.
     */
    private List<S2cHomeTripList.ConditionList> conditions;

    private RecyclerView recyclerView;
    private TextView clearButton;
    private TextView doneButton;
    private Context context;
    private TripListMultipleFilterAdapter filterAdapter;
    private List<S2cHomeTripList.ConditionList.OptionList> visibleOptions;//展示的
    private List<S2cHomeTripList.ConditionList.OptionList> selectedOptions;//已选择的
    /**
     * Filled by confirmSelection: maps each condition type to the option types chosen in that
     * section.
     */
    private Map<String, List<String>> selectedFilters;
    /**
     * A section with more options than this shows an expand control; while it is collapsed, only
     * its first 12 options stay visible.
     */
    private final int flexLimit = 12;

    public TripListFilterPopup(Context context) {
        // initViews runs after super(context) because it looks up views in the popup's content
        // layout.
        super(context);
        this.context = context;
        setAlignBackground(true);
        initViews();
    }

    public void setConditions(List<S2cHomeTripList.ConditionList> conditions) {
        this.conditions = conditions;
        refreshOptions();
    }

    /**
     * Does nothing for null or empty conditions, leaving the previous grid in place.
     */
    private void refreshOptions() {
        if(conditions == null || conditions.size() <= 0){
            return;
        }
        // 将conditionType绑定到optionList中，超出的选项隐藏
        for (int i = 0; i < conditions.size(); i++) {
            for (int j=0;j<conditions.get(i).getOptionList().size();j++){
                conditions.get(i).getOptionList().get(j).setConditionType(conditions.get(i).getConditionType());
                // Index 12 and up, that is the 13th option onward, is hidden; lower indexes keep
                // the visibility they already have.
                if(j>flexLimit -1){
                    conditions.get(i).getOptionList().get(j).setVisible(false);
                }
            }

        }

        // The list is cleared first because rebuildOptionList only appends to it.
        visibleOptions.clear();
        rebuildOptionList();
        filterAdapter.setNewData(visibleOptions);

    }

    private void initViews() {
        clearButton = findViewById(R.id.tv_clear);
        doneButton = findViewById(R.id.tv_done);
        recyclerView = findViewById(R.id.rcv_content);
        visibleOptions = new ArrayList<>();
        selectedOptions = new ArrayList<>();
        selectedFilters = new HashMap<>();

        //定义布局管理器
        GridLayoutManagerWrapper layout = new GridLayoutManagerWrapper(context,4);
        recyclerView.setLayoutManager(layout);
        clearButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        filterAdapter = new TripListMultipleFilterAdapter(context, new ArrayList<>(), this);
        // Title items span all four columns so each section starts on its own row; options take
        // one cell each.
        filterAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return (visibleOptions.get(position).getItemType() == 1) ? 4 : 1;
            }
        });

        recyclerView.setAdapter(filterAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                 // Display type 1 marks the synthetic titles, which cannot be selected. For an
                 // option, the clicked flag is flipped on the shared object and only that row is
                 // redrawn.
                 if(visibleOptions.get(position).getDisPlayType() != 1){
                       visibleOptions.get(position).setClicked(!visibleOptions.get(position).isClicked());
                       adapter.notifyItemChanged(position);
                 }
            }
        });

        setBackgroundColor(Color.parseColor("#99000000"));

    }

    /**
     * Unsets the clicked flag on every option of every section and empties both result
     * collections. It posts no event and leaves the popup open.
     */
    private void resetSelection() {


        // Every option is unselected, including options hidden by a collapse.
        if(conditions != null){
            for (int i=0;i<conditions.size();i++){
                for (int j=0;j<conditions.get(i).getOptionList().size();j++){
                    conditions.get(i).getOptionList().get(j).setClicked(false);
                }
            }
        }
        for (int i=0;i<visibleOptions.size();i++){
            visibleOptions.get(i).setClicked(false);
            filterAdapter.setNewData(visibleOptions);
        }
        selectedOptions.clear();
        selectedFilters.clear();
    }


    /**
     * Collects every clicked option across all sections, collapsed ones included, then groups
     * their option types by condition type. For example, options A and B checked in section "city"
     * and none in "type" give {"city": [A, B]} and a count of 2; a section with no picks gets no
     * key. With null conditions, the popup only closes and posts nothing.
     */
    private void confirmSelection() {
        selectedOptions.clear();
        selectedFilters.clear();
        if(conditions == null){
            dismiss(false);
            return;
        }

        for (int i=0;i<conditions.size();i++){
            for (int j=0;j<conditions.get(i).getOptionList().size();j++){
               if(conditions.get(i).getOptionList().get(j).isClicked()){
                   selectedOptions.add(conditions.get(i).getOptionList().get(j));
               }
            }
        }

        if (selectedOptions.size() >0){
            for (int i=0;i<conditions.size();i++){
                List<String> options = new ArrayList<>();
                for (int j=0;j<selectedOptions.size();j++){
                    // Relies on the condition type that refreshOptions or onFilterChanged copied
                    // onto each option.
                    if(selectedOptions.get(j).getConditionType().equals(conditions.get(i).getConditionType())){
                        options.add(selectedOptions.get(j).getOptionType());
                    }
                }

                if(options.size()>0){
                    selectedFilters.put(conditions.get(i).getConditionType(), options);
                }

            }
        }

        // Posts even when nothing is selected, sending an empty map and 0.
        EventBus.getDefault().post(new HomeTripListFilterEvent.sendFilterData(selectedFilters, selectedOptions.size()));
        dismiss(false);

    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from 500dp above its place over 300 ms; the dismiss animation slides it back
        // up the same distance.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, -DensityUtil.dp2px(500.0f), 0.0f);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -DensityUtil.dp2px(500.0f));
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.triplist_filter_popup);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_clear) {
            resetSelection();
        } else if (id == R.id.tv_done) {
            confirmSelection();
        }
    }

    /**
     * Called by the adapter when a title's control is tapped. Status 1 makes every option visible
     * in all sections marked expanded. Status 0 hides options past the twelfth in sections marked
     * collapsed. In both cases the grid is rebuilt from scratch. The method assumes conditions is
     * already set, since title controls exist only after setConditions.
     */
    @Override
    public void onFilterChanged(String type, int status) {

        for (int i=0;i<conditions.size();i++){
            if (type.equals(conditions.get(i).getConditionType())){
                conditions.get(i).setFlexStatus(status);
            }
        }

        visibleOptions.clear();



        if(status == 1){
            for (int i=0;i<conditions.size();i++){
                for (int j = 0;j<conditions.get(i).getOptionList().size();j++){
                    conditions.get(i).getOptionList().get(j).setConditionType(conditions.get(i).getConditionType());
                    if(conditions.get(i).getFlexStatus() == 1){
                        conditions.get(i).getOptionList().get(j).setVisible(true);
                    }
                }
            }
            rebuildOptionList();
            filterAdapter.setNewData(visibleOptions);


        }else {
            for (int i=0;i<conditions.size();i++){
                for (int j = 0;j<conditions.get(i).getOptionList().size();j++){
                    conditions.get(i).getOptionList().get(j).setConditionType(conditions.get(i).getConditionType());
                    if(j>flexLimit -1){
                        if(conditions.get(i).getFlexStatus() == 0){
                            conditions.get(i).getOptionList().get(j).setVisible(false);
                        }

                    }
                }
            }
            rebuildOptionList();
            filterAdapter.setNewData(visibleOptions);

        }

    }

    /**
     * Appends to visibleOptions, so callers clear it first. Each section adds a new title item
     * carrying its name, its condition type as option type, display type 1 and its current expand
     * status, followed by its option objects. Entries that are not visible are then removed
     * through the iterator, which allows removal during iteration.
     */
    private void rebuildOptionList() {

        for (int i=0;i<conditions.size();i++){
            S2cHomeTripList.ConditionList.OptionList title = new S2cHomeTripList.ConditionList.OptionList();
            title.setOptionName(conditions.get(i).getConditionName());
            title.setOptionType(conditions.get(i).getConditionType());
            title.setDisPlayType(1);
            title.setFlexStatus(conditions.get(i).getFlexStatus());
            // A section with 13 options shows the control, while one with exactly 12 does not.
            if(conditions.get(i).getOptionList().size()>flexLimit){
                title.setFlexVisible(true);
            }
            visibleOptions.add(title);
            visibleOptions.addAll(conditions.get(i).getOptionList());

        }

        Iterator<S2cHomeTripList.ConditionList.OptionList> it = visibleOptions.iterator();
        while(it.hasNext()){
            S2cHomeTripList.ConditionList.OptionList x = it.next();
            if (!x.isVisible()) {
                it.remove();
            }
        }


    }
}
