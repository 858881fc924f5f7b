/*
 * Shows a grid popup where the user picks filter options grouped by condition, and reports the
 * choice over EventBus. setConditionList stamps each option with its condition type, hides options
 * past visibleLimit and builds displayOptions, a flat list with one header per condition followed
 * by its options. Taps toggle the clicked flag on the shared option objects. The adapter's expand
 * and collapse callback (onFilterChanged) rebuilds the list. Done (submitSelection) walks
 * conditionList, not displayOptions, so collapsed selections still count. It posts a map of
 * condition type to chosen option types plus a count. Clear (resetSelection) unselects everything
 * without posting.
 */
package com.norsabex.android.msky.journey.myjourney.filter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braranor.android.lib.common.event.RouteMapFilterEvent;
import com.braranor.android.lib.common.s2c.S2cHomeTripList.ConditionList;
import com.braranor.android.lib.common.view.GridLayoutManagerWrapper;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.adapter.RouteMapMultipleFilterAdapter;
import com.norsabex.android.umeutils.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class RouteMapFilterPopup extends BasePopupWindow implements View.OnClickListener, RouteMapMultipleFilterAdapter.OnFilterClickListener {


    private TextView clearButton;
    private TextView doneButton;
    private RecyclerView recyclerView;
    private RouteMapMultipleFilterAdapter adapter;
    /**
     * Rebuilt on each submit and holds references to the same option objects that conditionList
     * owns.
     */
    private List<ConditionList.OptionList> selectedOptions;   //存放已选中的元素
    private List<ConditionList.OptionList> displayOptions;    //用以显示的元素（含部分头）
    private List<ConditionList> conditionList;
    /**
     * Keys are condition types, and values are the chosen option types in list order. Only
     * conditions with at least one choice get a key.
     */
    private Map<String, List<String>> selectedMap;
    private int spanCount;
    /**
     * Overwritten in initViews: 12 for popupType 0, 14 otherwise.
     */
    private int visibleLimit = 14;
    private Context context;
    private int popupType;

    public RouteMapFilterPopup(Context context, int type) {
        super(context);
        this.context = context;
        this.popupType = type;
        setAlignBackground(true);
        initViews();
    }

    /**
     * Must be called before applySelectedOptions, which does nothing while conditionList is null.
     */
    public void setConditionList(List<ConditionList> conditionList) {
        this.conditionList = conditionList;
        reloadOptions();
    }


    /**
     * Marks each option whose condition type and option type match an entry, then posts the match
     * count with a null map. For example, {"A": ["x", "y"]} with both present in condition A posts
     * count 2. A value repeated in the list is counted once per repeat. Nothing is posted for a
     * null or empty map or a null conditionList.
     */
    public void applySelectedOptions(Map<String, List<String>> optionsMap) {
        if (optionsMap != null && optionsMap.size() > 0) {
            int selectedCount = 0;
            if (conditionList == null) {
                return;
            }
            for (Map.Entry<String, List<String>> entry : optionsMap.entrySet()) {
                List<String> addedOptions = entry.getValue();
                for (int k = 0; k < conditionList.size(); k++) {
                    if (conditionList.get(k).getConditionType().equals(entry.getKey())) {
                        for (int i = 0; i < conditionList.get(k).getOptionList().size(); i++) {
                            for (int j = 0; j < addedOptions.size(); j++) {
                                if (conditionList.get(k).getOptionList()
                                        .get(i).getOptionType().equals(addedOptions.get(j))) {
                                    conditionList.get(k).getOptionList()
                                            .get(i).setClicked(true);
                                    selectedCount++;
                                }
                            }
                        }
                    }
                }
            }
            EventBus.getDefault().post(new RouteMapFilterEvent.sendFilterData(null, selectedCount));
        }
    }

    /**
     * Only sets visibility to false, never back to true. For popupType 0 with 15 options in one
     * condition, indices 12 to 14 are hidden, and the header later shows the expand control
     * because 15 > 12.
     */
    private void reloadOptions() {
        if (conditionList != null && conditionList.size() > 0) {
            for (int i = 0; i < conditionList.size(); i++) {
                for (int j = 0; j < conditionList.get(i).getOptionList().size(); j++) {
                    // The condition type copied onto each option is what submitSelection groups
                    // by, and what applySelectedOptions later relies on being present.
                    conditionList.get(i).getOptionList().get(j).setConditionType(conditionList.get(i).getConditionType());
                    if (j > visibleLimit - 1) {
                        conditionList.get(i).getOptionList().get(j).setVisible(false);
                    }
                }
            }
            // buildDisplayList only appends, so the old entries must be cleared first or every
            // header and option would be duplicated.
            displayOptions.clear();
            buildDisplayList();
            adapter.setNewData(displayOptions);
        }
    }

    private void initViews() {
        clearButton = findViewById(R.id.tv_clear);
        doneButton = findViewById(R.id.tv_done);
        recyclerView = findViewById(R.id.rcv_content);
        displayOptions = new ArrayList<>();
        selectedOptions = new ArrayList<>();
        selectedMap = new HashMap<>();
        // The column count and the visible limit change together: 4 columns show 12 options (three
        // rows), and 7 columns show 14 (two rows).
        if (popupType == 0) {
            visibleLimit = 12;
            spanCount = 4;
        } else {
            visibleLimit = 14;
            spanCount = 7;
        }
        GridLayoutManagerWrapper gridLayoutManager = new GridLayoutManagerWrapper(context, spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        clearButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        adapter = new RouteMapMultipleFilterAdapter(context, new ArrayList<>(), this);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Item type 1 spans the whole row, so each header starts a new line and options
                // fill one cell each.
                if (displayOptions.get(position).getItemType() == 1) {
                    return spanCount;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Display type 1 marks a header, which is not selectable. Option items are the
                // same objects as in conditionList, so the toggle is seen by submitSelection.
                if (displayOptions.get(i).getDisPlayType() != 1) {
                    displayOptions.get(i).setClicked(!displayOptions.get(i).isClicked());
                    baseQuickAdapter.notifyItemChanged(i);
                }
            }
        });
    }

    private void resetSelection() {
        // Options hidden by a collapse are unselected too, as submitSelection reads them all.
        if (conditionList != null) {
            for (int i = 0; i < conditionList.size(); i++) {
                for (int j = 0; j < conditionList.get(i).getOptionList().size(); j++) {
                    conditionList.get(i).getOptionList().get(j).setClicked(false);
                }
            }
        }
        // Also clears the flag on header items, which is harmless because headers are never read
        // as selections.
        for (int i = 0; i < displayOptions.size(); i++) {
            displayOptions.get(i).setClicked(false);
            adapter.setNewData(displayOptions);
        }
        // Nothing is posted here. The cleared state only reaches listeners when Done is pressed.
        selectedOptions.clear();
        selectedMap.clear();
    }

    private void submitSelection() {
        selectedOptions.clear();
        selectedMap.clear();
        if (conditionList != null && conditionList.size() > 0) {
            // First pass: collects every clicked option across all conditions, including ones
            // hidden by a collapse.
            for (int i = 0; i < conditionList.size(); i++) {
                for (int j = 0; j < conditionList.get(i).getOptionList().size(); j++) {
                    if (conditionList.get(i).getOptionList().get(j).isClicked()) {
                        selectedOptions.add(conditionList.get(i).getOptionList().get(j));
                    }
                }
            }

            if (selectedOptions.size() > 0) {
                // Second pass: groups by condition in conditionList order. With A(a1, a2) and
                // B(b1) where a2 and b1 are clicked, the map is {A: [a2], B: [b1]} and the count
                // is 2.
                for (int i = 0; i < conditionList.size(); i++) {
                    List<String> chosen = new ArrayList<>();
                    for (int j = 0; j < selectedOptions.size(); j++) {
                        if (selectedOptions.get(j).getConditionType().equals(conditionList.get(i).getConditionType())) {
                            chosen.add(selectedOptions.get(j).getOptionType());
                        }
                    }
                    if (chosen.size() > 0) {
                        selectedMap.put(conditionList.get(i).getConditionType(), chosen);
                    }
                }
            }
            // An empty map with count 0 is posted when nothing is selected. When conditionList is
            // null or empty, no event is posted but the popup still dismisses.
            EventBus.getDefault().post(new RouteMapFilterEvent.sendFilterData(selectedMap, selectedOptions.size()));
        }
        dismiss(false);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the popup in from 500dp above its resting position over 300 ms.
        TranslateAnimation show = new TranslateAnimation(
                0,
                0,
                -DisplayUtil.dip2px(500),
                0);
        show.setDuration(300);
        return show;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Reverse of the show animation: slides 500dp upward over 300 ms.
        TranslateAnimation dismiss = new TranslateAnimation(
                0,
                0,
                0,
                -DisplayUtil.dip2px(500));
        dismiss.setDuration(300);
        return dismiss;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.routemap_filter_popup);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_clear) {
            resetSelection();
        } else if (id == R.id.tv_done) {
            submitSelection();
        }
    }

    // status 1 expands every option of the condition; otherwise options beyond visibleLimit are hidden again
    @Override
    public void onFilterChanged(String conditionType, int status) {
        if (conditionList != null) {
            for (int i = 0; i < conditionList.size(); i++) {
                // Every condition whose type matches gets the new status. Other conditions keep
                // their own status.
                if (conditionType.equals(conditionList.get(i).getConditionType())) {
                    conditionList.get(i).setFlexStatus(status);
                }
            }
            displayOptions.clear();
            if (status == 1) {
                // Expands every condition currently at status 1, not just the one tapped.
                // Visibility is recomputed from the stored flex status.
                for (int i = 0; i < conditionList.size(); i++) {
                    for (int j = 0; j < conditionList.get(i).getOptionList().size(); j++) {
                        conditionList.get(i).getOptionList().get(j).setConditionType(conditionList.get(i).getConditionType());
                        if (conditionList.get(i).getFlexStatus() == 1) {
                            conditionList.get(i).getOptionList().get(j).setVisible(true);
                        }
                    }
                }
                buildDisplayList();
                adapter.setNewData(displayOptions);
            } else {
                for (int i = 0; i < conditionList.size(); i++) {
                    for (int j = 0; j < conditionList.get(i).getOptionList().size(); j++) {
                        conditionList.get(i).getOptionList().get(j).setConditionType(conditionList.get(i).getConditionType());
                        // Only conditions at flex status 0 are collapsed, so a condition still
                        // expanded keeps all its options shown.
                        if (j > visibleLimit - 1) {
                            if (conditionList.get(i).getFlexStatus() == 0) {
                                conditionList.get(i).getOptionList().get(j).setVisible(false);
                            }
                        }
                    }
                }
                buildDisplayList();
                adapter.setNewData(displayOptions);
            }
        }
    }

    // Each condition contributes a header item followed by its options; invisible options are dropped
    private void buildDisplayList() {
        for (int i = 0; i < conditionList.size(); i++) {
            ConditionList.OptionList title = new ConditionList.OptionList();
            title.setOptionName(conditionList.get(i).getConditionName());
            title.setOptionType(conditionList.get(i).getConditionType());
            title.setDisPlayType(1);
            // The header carries its condition's flex status and whether it has more options than
            // fit (e.g. 13 > 12), so the adapter can draw the expand control.
            title.setFlexStatus(conditionList.get(i).getFlexStatus());
            if (conditionList.get(i).getOptionList().size() > visibleLimit) {
                title.setFlexVisible(true);
            }
            displayOptions.add(title);
            displayOptions.addAll(conditionList.get(i).getOptionList());
        }
        // Filtering happens only after all headers and options are appended. The iterator's remove
        // avoids index shifting while traversing.
        Iterator<ConditionList.OptionList> iterator = displayOptions.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isVisible()) {
                iterator.remove();
            }
        }
    }
}
