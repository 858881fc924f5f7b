/*
 * Shows a city picker with a current-city row at the top, then optional history, popular and
 * open-route header rows, then all cities grouped under index letters, plus a side bar of jump
 * labels. The city data arrives as a serialized bean in the arguments and is read in onCreateView.
 * initViews then wires the side bar, adapter and binders, and loadCities fills the shared items
 * list and the side bar labels in matching order. Taps on every row type go to selectCity, which
 * returns the chosen city to the host activity and finishes it. updateCityList and
 * updateCurrentCity rebuild or patch the list after the view exists.
 */
package com.norsabex.android.msky.ticket.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.multitype.Items;
import com.braranor.android.lib.common.multitype.MultiTypeAdapter;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.braranor.android.lib.common.view.SideBar;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.binder.CityBinder;
import com.norsabex.android.msky.ticket.binder.CurrentCityBinder;
import com.norsabex.android.msky.ticket.binder.OpenCityBinder;
import com.norsabex.android.msky.ticket.activity.CitySelectActivity;
import com.norsabex.android.msky.ticket.entity.CityEntity;
import com.norsabex.android.msky.ticket.entity.CurrentCityEntity;
import com.norsabex.android.msky.ticket.entity.HeaderCityEntity;
import com.norsabex.android.msky.ticket.s2c.S2cCitySelect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
    A simple {@link Fragment} subclass.
 */
public class CitySelectFragment extends BaseFragment {

    private RecyclerView recyclerView;
    /**
     * Data read from the arguments under the key data; stays null when no arguments were set, and
     * then nothing is shown until updateCityList is called.
     */
    private S2cCitySelect.CityListOrderBean cityListOrderBean;
    private SideBar sideBar;
    private MultiTypeAdapter adapter;
    private Items items;
    /**
     * The row model at index 0 and the city it wraps; updateCurrentCity edits currentCity in place
     * and wraps it again.
     */
    private CurrentCityEntity currentCityEntity;
    private S2cCitySelect.CityListOrderBean.CityBean currentCity;
    /**
     * Flat list of all grouped cities in letter order, kept across loads and cleared on each load.
     */
    private List<S2cCitySelect.CityListOrderBean.CityBean> cityList;
    /**
     * Set by loadCities when history or popular rows are added; the side bar handler uses them to
     * work out where the header rows sit.
     */
    private boolean hasPopularCities;
    private boolean hasHistoryCities;


    /**
     * Passes the bean through the arguments Bundle, so the bean must be Serializable for
     * putSerializable.
     */
    public static CitySelectFragment newInstance(S2cCitySelect.CityListOrderBean cityListOrderBean) {
        Bundle args = new Bundle();
        args.putSerializable("data", cityListOrderBean);
        CitySelectFragment fragment = new CitySelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_city_select, container, false);

        if(getArguments() != null){
            cityListOrderBean = (S2cCitySelect.CityListOrderBean) getArguments().getSerializable("data");
        }

        initViews(inflate);

        return inflate;
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_city);
        sideBar = (SideBar) view.findViewById(R.id.city_select_bar);
        TextView tv_index = (TextView) view.findViewById(R.id.tv_index);
        sideBar.setTextView(tv_index);
        sideBar.setTextSize(30);
        sideBar.setTypeface(Typeface.DEFAULT);
        sideBar.setTouchColor(getResources().getColor(R.color.green_53));
        sideBar.setTextColor(getResources().getColor(R.color.green_53));
        sideBar.setTouchedBackgroundDrawableResource(R.drawable.select_city_background);
        // Maps a touched side bar label to an adapter position and scrolls there. Header labels
        // use fixed positions from the row order current, history, popular, open-route. For
        // example, with history and popular both present the open-route label gives 3, and with
        // neither present it gives 1. A letter label scrolls to the first city whose index equals
        // it; if no city matches, position stays 0 and the list goes to the top.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // 该字母首次出现的位置
                int position = 0;
                int count =adapter.getItems().size();
                for(int i=0;i<count;i++){
                    Object object = adapter.getItems().get(i);
                    // Row 0 is the current-city entity and row 1 is the first header, so header
                    // labels resolve on the first header met and the loop stops there.
                    if(object instanceof CurrentCityEntity&&"当前".equals(letter) ){
                        position = 0;
                        break;
                    }else if(object instanceof HeaderCityEntity&&"历史".equals(letter)){
                        position = 1;
                        break;
                    }else if(object instanceof HeaderCityEntity&&"热门".equals(letter)){
                        position = hasHistoryCities?2:1;
                        break;
                    }else if(object instanceof HeaderCityEntity&&"通航".equals(letter)){
                        if(hasHistoryCities&&hasPopularCities)
                            position = 3;
                        else if(hasHistoryCities||hasPopularCities)
                            position = 2;
                        else
                            position = 1;
                        break;
                    }else if(object instanceof S2cCitySelect.CityListOrderBean.CityBean){
                        // Only the first city of each letter group carries an index, set in
                        // loadCities, so this finds the start of the group.
                        String index = ((S2cCitySelect.CityListOrderBean.CityBean) object).getIndex();
                        if(letter.equals(index)){
                            position = i;
                            break;
                        }
                    }
                }
                // The cast relies on initViews having installed a LinearLayoutManagerWrapper,
                // which it does only when activity is non-null; offset 0 puts the target row at
                // the top.
                LinearLayoutManagerWrapper linearLayoutManagerWrapper = (LinearLayoutManagerWrapper) recyclerView.getLayoutManager();
                linearLayoutManagerWrapper.scrollToPositionWithOffset(position,0);
                linearLayoutManagerWrapper.setStackFromEnd(true);


            }
        });

        // Each row class gets its own binder, and the city, header and current-city binders all
        // send clicks to selectCity.
        adapter = new MultiTypeAdapter();
        CityBinder cityBinder = new CityBinder();
        OpenCityBinder openCityBinder = new OpenCityBinder();
        cityBinder.setCityClickListener(new CityBinder.OnCityClickListener() {
            @Override
            public void onCityClick(View view, S2cCitySelect.CityListOrderBean.CityBean cityBean) {
                selectCity(cityBean);
            }
        });

        openCityBinder.setListener(new OpenCityBinder.Listener() {
            @Override
            public void onCityClick(View view, S2cCitySelect.CityListOrderBean.CityBean cityBean) {
                selectCity(cityBean);
            }
        });

        adapter.register(S2cCitySelect.CityListOrderBean.CityBean.class,cityBinder);
        adapter.register(HeaderCityEntity.class,openCityBinder);

        // The current-city binder needs the host activity, so without one CurrentCityEntity gets
        // no registered binder.
        if (null !=  activity){
            CurrentCityBinder currentCityBinder = new CurrentCityBinder(activity);
            currentCityBinder.setListener(new CurrentCityBinder.OnCurrentCityClickListener() {
                @Override
                public void onCurrentCityClick(View view, S2cCitySelect.CityListOrderBean.CityBean currentCity) {
                    selectCity(currentCity);
                }
            });


            adapter.register(CurrentCityEntity.class,currentCityBinder);
        }

        items = new Items();
        recyclerView.setAdapter(adapter);
        if(activity != null)
            recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(activity));

        // Loads right away when the arguments carried data; otherwise the list stays empty until
        // updateCityList.
        if (cityListOrderBean != null)
            loadCities(cityListOrderBean);

    }

    /**
     * Rebuilds items and the side bar labels from the bean. Each header is inserted at index 0, in
     * reverse of display order, so the final order is current, history, popular, open-route, then
     * cities. The label list is prefixed the same way, so labels and rows line up.
     */
    private void loadCities(S2cCitySelect.CityListOrderBean cityListOrderBean){
        items.clear();
        if(cityList == null)
            cityList = new ArrayList<>();
        else{
            cityList.clear();
        }

        List<String> letterList = cityListOrderBean.getDefaultLetterList();

        if(cityListOrderBean.getDefaultCityMap() != null){
            Map<String, S2cCitySelect.CityListOrderBean.AirlineOpenCityInfoList> defaultCityMap = cityListOrderBean.getDefaultCityMap();
            // Walks the groups in the order of the default letter list and skips keys with no
            // non-empty group; the first city of each kept group is tagged with its letter for
            // side bar lookup.
            for(String key:letterList){
                if(defaultCityMap.get(key) != null){
                    List<S2cCitySelect.CityListOrderBean.CityBean> list = defaultCityMap.get(key).getList();
                    if(list != null && list.size() > 0){
                        list.get(0).setIndex(key);
                        cityList.addAll(list);
                    }
                }
            }
        }



        List<S2cCitySelect.CityListOrderBean.CityBean> airlineOpenCityList = cityListOrderBean.getAirlineOpenCityList();

        if(airlineOpenCityList != null && airlineOpenCityList.size() > 0){
            letterList.add(0,"通航");
            HeaderCityEntity headerCityEntity = new HeaderCityEntity("开通航线城市", airlineOpenCityList);
            items.add(0,headerCityEntity);
        }

        List<S2cCitySelect.CityListOrderBean.CityBean> popularCityList = cityListOrderBean.getPopularCityList();
        if(popularCityList != null && popularCityList.size() > 0 ) {
            letterList.add(0, "热门");
            HeaderCityEntity headerCityEntity = new HeaderCityEntity("热门城市", popularCityList);
            items.add(0, headerCityEntity);
            hasPopularCities = true;
        }

        if (activity != null){
            // History comes from the host activity's cache, so the cast requires the host to be a
            // CitySelectActivity.
            List<S2cCitySelect.CityListOrderBean.CityBean> historyCityList = ((CitySelectActivity) activity).loadCachedCities();
            if(historyCityList != null && historyCityList.size() > 0){
                letterList.add(0,"历史");
                HeaderCityEntity headerCityEntity = new HeaderCityEntity("历史城市", historyCityList);
                items.add(0,headerCityEntity);
                hasHistoryCities = true;
            }
         }

        currentCity = cityListOrderBean.getCurrentCity();
        letterList.add(0,"当前");
        // With no current city from the bean, a blank placeholder with code type -1 keeps row 0
        // present, matching the current label that is always added.
        if(currentCity == null){
            currentCity = new S2cCitySelect.CityListOrderBean.CityBean();
            currentCity.setCodeType(-1);
        }
        currentCityEntity = new CurrentCityEntity(currentCity);
        items.add(0,currentCityEntity);

        if (cityList != null && !cityList.isEmpty()) {
            items.addAll(cityList);
        }

        // toArray fills the presized array; the labels are set only when the side bar exists.
        String[] temp = new String[letterList.size()];
        if (sideBar != null) {
            sideBar.setLetters(letterList.toArray(temp));
        }

        if (adapter != null){
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * Records the city as recent, then returns its name, code and code type as a CityEntity under
     * the city extra with RESULT_OK and closes the host; it does nothing when activity is null.
     */
    private void selectCity(S2cCitySelect.CityListOrderBean.CityBean cityBean) {
        if(activity != null){
            ((CitySelectActivity) activity).saveRecentCity(cityBean);
            Intent intent = new Intent();
            CityEntity cityEntity = new CityEntity();
            cityEntity.setName(cityBean.getCityName());
            cityEntity.setCode(cityBean.getCityCode());
            cityEntity.setCodeType(cityBean.getCodeType());
            intent.putExtra("city",cityEntity);
            activity.setResult(Activity.RESULT_OK,intent);
            activity.finish();
        }

    }

    public void updateCityList(S2cCitySelect.CityListOrderBean cityListOrderBean){
        loadCities(cityListOrderBean);
    }

    /**
     * Patches the current-city row: when available it sets the name and code type 0, otherwise it
     * sets code type -1 and keeps the old name. loadCities must have run first, so that
     * currentCity is set and row 0 is the current-city entry; only position 0 is refreshed.
     */
    public void updateCurrentCity(boolean available,String cityName){
        if(available){
            currentCity.setCityName(cityName);
            currentCity.setCodeType(0);
        }else{
            currentCity.setCodeType(-1);
        }

        currentCityEntity = new CurrentCityEntity(currentCity);
        items.remove(0);
        items.add(0,currentCityEntity);
        adapter.setItems(items);
        adapter.notifyItemChanged(0);
    }

}
