/*
 * Bottom-sheet filter dialog with a category list on the left, the options of the chosen category
 * on the right, and up to two on/off toggles above them. All edits go to selectedFilters, a
 * working map built by FilterMapUtil.copyFilterMap from a TicketSearchState map; the departure
 * flag picks getFilterMap, otherwise getDefaultFilterMap is used. Both binders are given that
 * working map. Confirm writes its entries into originalFilters, cancel clears it, and reset
 * rebuilds it from freshly initialized selections. On dismiss the listener learns whether the
 * dialog was cancelled and whether the big-cabin choice changed, while updateResetButton keeps
 * reset enabled only while some filter is not at its default.
 */
package com.norsabex.android.msky.ticket.popupwindow;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braranor.android.lib.common.multitype.Items;
import com.braranor.android.lib.common.multitype.MultiTypeAdapter;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.binder.CityTimeFilterBinder;
import com.norsabex.android.msky.ticket.binder.SimpleFilterBinder;
import com.norsabex.android.msky.ticket.adapter.CategoryAdapter;
import com.norsabex.android.msky.ticket.data.TicketSearchState;
import com.norsabex.android.msky.ticket.entity.FilterMapEntity;
import com.norsabex.android.msky.ticket.entity.FilterMultiSelectedEntity;
import com.norsabex.android.msky.ticket.entity.FilterSingleSelectedEntity;
import com.norsabex.android.msky.ticket.entity.SearchTicketScreenCityTime;
import com.norsabex.android.msky.ticket.entity.SearchTicketScreenKey;
import com.norsabex.android.msky.ticket.entity.SearchTicketScreenSimple;
import com.norsabex.android.msky.ticket.util.FilterMapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选弹窗
 */
public class FilterPopupWindow extends DialogFragment implements View.OnClickListener{

    /**
     * One key per category name, built in onCreateView; its selected flag marks the highlighted
     * category handed to CategoryAdapter.
     */
    private ArrayList<SearchTicketScreenKey> categoryKeys;
    private CategoryAdapter categoryAdapter;
    private MultiTypeAdapter filterAdapter;
    private Items filterItems;
    private ArrayList<FilterMapEntity> filterEntities;
    /**
     * Index of the shown category into both categoryKeys and filterEntities; it starts at 0 and
     * changes only on a category click.
     */
    private int currentCategory = 0;
    /**
     * Working map edited by the toggles and binders; resetFilters replaces the instance, so the
     * binders must then be handed the new map.
     */
    private HashMap<String, Object> selectedFilters;
    private TextView resetButton;

    /**
     * Filter map keys for the two toggles, also shown as their labels; an empty value hides that
     * toggle.
     */
    private String leftScreen;
    private String rightScreen;

    private CheckBox leftCheckBox;
    private CheckBox rightCheckBox;
    private FilterResultListener listener;
    /**
     * Starts true, so a dismiss by back press or outside touch reports cancelled; only reset and
     * confirm set it to false.
     */
    private boolean cancelled = true;
    private SimpleFilterBinder simpleFilterBinder;
    private CityTimeFilterBinder timeFilterBinder;
    /**
     * Set only on confirm; true when the big-cabin selection differs from the stored one.
     */
    boolean filterChanged = false;
    private boolean departure;

    /**
     * Map read when the dialog opens and written into on confirm.
     */
    private HashMap<String, Object> originalFilters;

    /**
     * The category names and filter entities are parallel lists: entity i holds the options of
     * category i.
     */
    public static FilterPopupWindow newInstance(boolean departure,String leftScreen,String rightScreen,ArrayList<String> categoryList,ArrayList<FilterMapEntity> filterEntityList) {
        Bundle args = new Bundle();
        FilterPopupWindow filterPopupWindow = new FilterPopupWindow();
        args.putSerializable("categoryList",categoryList);
        args.putSerializable("filterList",filterEntityList);
        args.putString("leftScreen",leftScreen);
        args.putString("rightScreen",rightScreen);
        args.putBoolean("departure",departure);
        filterPopupWindow.setArguments(args);
        return filterPopupWindow;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_filter_popup, container,false);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        resetButton = (TextView) view.findViewById(R.id.tv_reset);
        resetButton.setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        leftCheckBox = (CheckBox) view.findViewById(R.id.cb_left);
        rightCheckBox = (CheckBox) view.findViewById(R.id.cb_right);

        RecyclerView rv_category = (RecyclerView) view.findViewById(R.id.rv_category);
        RecyclerView rv_filter = (RecyclerView) view.findViewById(R.id.rv_filter);
        rv_category.setLayoutManager(new LinearLayoutManagerWrapper(view.getContext()));
        rv_filter.setLayoutManager(new LinearLayoutManagerWrapper(view.getContext()));

        // Unchecked casts; the arguments must hold the lists put there by newInstance.
        ArrayList<String> categoryList = (ArrayList<String>) getArguments().getSerializable("categoryList");
        filterEntities = (ArrayList<FilterMapEntity>) getArguments().getSerializable("filterList");
        leftScreen = getArguments().getString("leftScreen");
        rightScreen = getArguments().getString("rightScreen");
        // Defaults to true when the flag is absent.
        departure = getArguments().getBoolean("departure",true);
        originalFilters = departure?TicketSearchState.getInstance().getFilterMap():TicketSearchState.getInstance().getDefaultFilterMap();
        selectedFilters = FilterMapUtil.copyFilterMap(departure?TicketSearchState.getInstance().getFilterMap():TicketSearchState.getInstance().getDefaultFilterMap());

        updateResetButton();

        if(TextUtils.isEmpty(leftScreen)&&TextUtils.isEmpty(rightScreen)){
            view.findViewById(R.id.fl_screen).setVisibility(View.GONE);
        }else{
            if(TextUtils.isEmpty(leftScreen)){
                view.findViewById(R.id.ll_left).setVisibility(View.GONE);
            }else{
                tv_left.setText(leftScreen);
                leftCheckBox.setClickable(false);
                // The working map must hold a Boolean under the toggle's key, or unboxing fails.
                // The checkbox is made unclickable, so the row listener does the toggling, keeping
                // the map and the checkbox in step.
                leftCheckBox.setChecked((Boolean) selectedFilters.get(leftScreen));
                view.findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isChecked = !leftCheckBox.isChecked();
                        selectedFilters.put(leftScreen,isChecked);
                        leftCheckBox.setChecked(isChecked);
                        updateResetButton();
                    }
                });

            }
            if(TextUtils.isEmpty(rightScreen)){
                view.findViewById(R.id.ll_right).setVisibility(View.GONE);
            }else{
                tv_right.setText(rightScreen);
                rightCheckBox.setClickable(false);
                rightCheckBox.setChecked((Boolean) selectedFilters.get(rightScreen));
                view.findViewById(R.id.ll_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isChecked = !rightCheckBox.isChecked();
                        selectedFilters.put(rightScreen,isChecked);
                        rightCheckBox.setChecked(isChecked);
                        updateResetButton();
                    }
                });
            }

        }

        // With nothing to list, returns before the adapters and binders are created; resetFilters
        // checks the binders for null because of this case.
        if(categoryList == null||categoryList.isEmpty()||filterEntities==null||filterEntities.isEmpty()){
            return view;
        }

        if(categoryKeys==null)
            categoryKeys = new ArrayList<>();
        else
            categoryKeys.clear();

        for(String category:categoryList){
            SearchTicketScreenKey searchTicketScreenKey = new SearchTicketScreenKey();
            searchTicketScreenKey.setName(category);
            categoryKeys.add(searchTicketScreenKey);
        }

        // Marks the initial category, index 0, as selected before the adapter first binds.
        categoryKeys.get(currentCategory).setSelected(true);
        categoryAdapter = new CategoryAdapter(categoryKeys);
        rv_category.setAdapter(categoryAdapter);
        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(int position) {
                // Clicking the category already shown does nothing; otherwise the old key is
                // deselected, the new one selected and its options loaded.
                if(currentCategory != position){
                    categoryKeys.get(currentCategory).setSelected(false);

                    categoryKeys.get(position).setSelected(true);
                    loadFilterItems(position);
                    categoryAdapter.notifyDataSetChanged();
                    currentCategory = position;
                }
            }
        });

        filterItems = new Items();
        filterAdapter = new MultiTypeAdapter();

        // Both binders are given selectedFilters; each selection callback redraws every option row
        // and rechecks the reset button.
        simpleFilterBinder = new SimpleFilterBinder(selectedFilters);
        simpleFilterBinder.setListener(new SimpleFilterBinder.Listener() {
            @Override
            public void onItemSelected(int position) {
                 filterAdapter.notifyDataSetChanged();
                 updateResetButton();
            }
        });
        timeFilterBinder = new CityTimeFilterBinder(selectedFilters);
        timeFilterBinder.setListener(new CityTimeFilterBinder.Listener() {
            @Override
            public void onInnerItemSelected(int outer, int inner) {
                filterAdapter.notifyDataSetChanged();
                updateResetButton();
            }
        });


        filterAdapter.register(SearchTicketScreenCityTime.class,timeFilterBinder);
        filterAdapter.register(SearchTicketScreenSimple.class,simpleFilterBinder);
        rv_filter.setAdapter(filterAdapter);
        loadFilterItems(currentCategory);

        return view;
    }

    /**
     * Replaces the right-hand rows with the options of the given category. Types 2, 3 and 5 store
     * each option as a JSON string parsed into SearchTicketScreenCityTime, and only the first
     * option is flagged as first. Other types store plain strings that become option names. If
     * parsing or a cast fails partway, the options built before the failure are still shown. A
     * null type list leaves the current rows unchanged.
     */
    private void loadFilterItems(int position){
         FilterMapEntity filterMapEntity = filterEntities.get(position);
         List<Object> typeList = filterMapEntity.getTypeList();
         if(typeList!=null){
             filterItems.clear();

             if("2".equals(filterMapEntity.getType())||"3".equals(filterMapEntity.getType()) ||"5".equals(filterMapEntity.getType())){
                 List<SearchTicketScreenCityTime> listTime = new ArrayList<>();
                 Gson gson = new Gson();
                 try {
                     for(int i=0,l=typeList.size();i<l; i++){
                         SearchTicketScreenCityTime screenObject = gson.fromJson((String) typeList.get(i),
                                 SearchTicketScreenCityTime.class);
                         screenObject.setType(filterMapEntity.getType());
                         screenObject.setFirst(i==0);
                         listTime.add(screenObject);
                     }
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
                 filterItems.addAll(listTime);
             }else{
                 List<SearchTicketScreenSimple> list = new ArrayList<>();
                 try {
                     for(Object type:typeList){
                         SearchTicketScreenSimple screenSimple = new SearchTicketScreenSimple();
                         screenSimple.setName((String) type);
                         screenSimple.setType(filterMapEntity.getType());
                         list.add(screenSimple);
                     }
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
                 filterItems.addAll(list);
             }

                filterAdapter.setItems(filterItems);
                filterAdapter.notifyDataSetChanged();
         }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Styles the window as a bottom sheet spanning the full screen width, with a transparent
        // background and the bottomDialog animation.
        Window window = getDialog().getWindow();
        if (window != null) {
            //设置背景透明
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.bottomDialog);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(wlp);
        }

    }

    /**
     * Reports on every dismissal, including back press or outside touch, which leave cancelled at
     * its initial true.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(listener != null)
            listener.onFilterResult(cancelled,filterChanged);
    }

    public interface FilterResultListener{
        /**
         * bigCabinChanged receives filterChanged.
         */
        void onFilterResult(boolean cancelled,boolean bigCabinChanged);
    }

    public void setOnFilterResultListener(FilterResultListener listener){
        this.listener = listener;
    }

    /**
     * Reset keeps the dialog open and marks it not cancelled; cancel clears the working map and
     * closes; confirm commits and closes.
     */
    @Override
    public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_cancel) {
                    cancelled = true;
                    selectedFilters.clear();
                    dismiss();
            } else if (id == R.id.tv_reset) {
                    resetFilters();
                    cancelled = false;
            } else if (id == R.id.tv_confirm) {
                    cancelled = false;
                    if(selectedFilters.containsKey("big_cabin_filter")){
                        FilterSingleSelectedEntity newEntity = (FilterSingleSelectedEntity) selectedFilters.get("big_cabin_filter");
                        FilterSingleSelectedEntity oldEntity = (FilterSingleSelectedEntity) originalFilters.get("big_cabin_filter");
                        // True only when both the old and new big-cabin entries exist and their
                        // selected labels differ; a missing entry leaves it false.
                        filterChanged = oldEntity != null && newEntity!=null && !oldEntity.getSelected().equals(newEntity.getSelected());
                    }

                    // Entries are copied one by one, so keys absent from the working map keep
                    // their stored values.
                    for (Map.Entry<String, Object> entry : selectedFilters.entrySet()) {
                        originalFilters.put(entry.getKey(),entry.getValue());
                    }
                   dismiss();
            }
    }

    /**
     * 有非默认筛选项时启用重置按钮
     */
    private void updateResetButton(){
        // Enabled as soon as any entry is not at its default: a big-cabin selection other than
        // 经济舱, a multi or single entity that is not unlimited, or a true toggle. For example, a
        // map holding only a 经济舱 cabin and a false toggle leaves reset disabled, and flipping the
        // toggle enables it.
        boolean enable = false;

        for (Map.Entry<String, Object> entry : selectedFilters.entrySet()) {
            // The big-cabin entry is judged by its label alone and skips the type checks below;
            // the map must hold a FilterSingleSelectedEntity with a non-null selection under that
            // key.
            if(entry.getKey().equals("big_cabin_filter")) {
                //对大舱单独计算enable
                FilterSingleSelectedEntity bigCabinSelected = (FilterSingleSelectedEntity) selectedFilters.get("big_cabin_filter");
                enable = !bigCabinSelected.getSelected().equals("经济舱");
                if(enable)
                    break;
                continue;
            }

            if(entry.getValue() instanceof FilterMultiSelectedEntity){
                FilterMultiSelectedEntity multiSelectedEntity = (FilterMultiSelectedEntity) entry.getValue();
                if(!multiSelectedEntity.isUnlimited()){
                    enable = true;
                    break;
                }
            }else if(entry.getValue() instanceof FilterSingleSelectedEntity){
                FilterSingleSelectedEntity singleSelectedEntity = (FilterSingleSelectedEntity) entry.getValue();
                if(!singleSelectedEntity.isUnlimited()){
                    enable = true;
                    break;
                }
            }else if(entry.getValue() instanceof Boolean){
                if((Boolean)entry.getValue()){
                    enable = true;
                    break;
                }
            }
        }

        // Text colour follows the state: dark when enabled, grey when disabled.
        resetButton.setEnabled(enable);
        if(enable){
            resetButton.setTextColor(Color.parseColor("#333333"));
        }else{
            resetButton.setTextColor(Color.parseColor("#9EA2AF"));
        }
    }

    /**
     * 重置筛选项
     */
    private void resetFilters(){
        // Takes a snapshot of originalFilters, runs initFilterSelections, copies originalFilters
        // into a new working map, then writes the snapshot back into originalFilters. The copy
        // must happen between the initialization and the restore; afterwards originalFilters holds
        // its earlier contents again until confirm.
        HashMap<String, Object> savedFilters = FilterMapUtil.copyFilterMap(originalFilters);
        TicketSearchState.getInstance().initFilterSelections(departure);
        selectedFilters = FilterMapUtil.copyFilterMap(originalFilters);
        originalFilters.clear();
        originalFilters.putAll(savedFilters);

        updateResetButton();

        // A toggle is refreshed only when its key holds a Boolean in the new working map.
        if(!TextUtils.isEmpty(leftScreen)){
            Object selected = selectedFilters.get(leftScreen);
            if(selected !=null&&selected instanceof Boolean){
                leftCheckBox.setChecked((Boolean) selected);
            }
        }

        if(!TextUtils.isEmpty(rightScreen)){
            Object selected = selectedFilters.get(rightScreen);
            if(selected !=null&&selected instanceof Boolean){
                rightCheckBox.setChecked((Boolean) selected);
            }
        }


        // selectedFilters is now a new instance, so both binders are pointed at it before the rows
        // reload; this is skipped when the early return left the binders unset.
        if(timeFilterBinder != null && simpleFilterBinder != null){
            timeFilterBinder.setFilterParams(selectedFilters);
            simpleFilterBinder.setFilterParams(selectedFilters);

            loadFilterItems(currentCategory);
        }

    }

}
