/*
 * Shows the cities a user can pick as departure or destination for a given airline and returns the
 * choice to the caller. onCreate reads the intent extras and wires the alphabet side bar and two
 * row binders, then loadOpenCities fetches the data. The response becomes one OpenCityEntity block
 * holding the airline's cities, followed by one row per default city, and the side bar letters are
 * rebuilt from those rows. A tap on either kind of row goes through finishWithCity. The search box
 * opens another page with request code 1119, and onActivityResult passes its "city" result
 * straight back; isDept picks both the title and which already-chosen code is sent to the server.
 */
package com.norsabex.android.msky.ticket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.multitype.Items;
import com.braranor.android.lib.common.multitype.MultiTypeAdapter;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.braranor.android.lib.common.view.SideBar;
import com.norsabex.android.msky.ticket.binder.CityAirlineViewBinder;
import com.norsabex.android.msky.ticket.binder.CityIndexViewBinder;
import com.norsabex.android.msky.ticket.c2s.C2sCitySelect;
import com.norsabex.android.msky.ticket.entity.OpenCityEntity;
import com.norsabex.android.msky.ticket.s2c.S2cCitySelect;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择出发地或者到达地页面
 */
public class CitySelectActivity extends AbstractActivity {

    private RecyclerView recyclerView;

    /**
     * Replaced wholesale by the server's list in loadOpenCities, so it can become null if the
     * response omits it.
     */
    private List<S2cCitySelect.AirlineOpenCityListBean> defaultCityList = new ArrayList<>();

    private List<S2cCitySelect.AirlineOpenCityListBean> airlineCityList = new ArrayList<>();

    private SideBar sideBar;

    private Context context;

    private TextView filterView;

    private CommonTitleBar titleBar;

    private boolean isDept;

    private MultiTypeAdapter adapter;

    private Items items;

    private String airline;

    private String deptCode;

    private String destCode;

    @Override protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 2);
    }

    /**
     * Converts a tapped row into the same CityData shape the search page returns, with the airport
     * field taken from getcNbabla; the result is set before finishing so the caller receives it.
     */
    private void finishWithCity(S2cCitySelect.AirlineOpenCityListBean openCityListBean) {
        Intent data = new Intent();
        CityData cityData = new CityData();
        cityData.setCityCode(openCityListBean.getCityCode());
        cityData.setCityName(openCityListBean.getCityName());
        cityData.setAirport(openCityListBean.getcNbabla());
        cityData.setCodeType(openCityListBean.getCodeType());
        data.putExtra("city", cityData);
        setResult(RESULT_OK, data);
        this.finish();
    }

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        // Must run before initTitleBar and loadOpenCities, which depend on isDept, airline and the
        // codes read here.
        readIntentExtras();
        context = this;
        recyclerView = (RecyclerView) findViewById(R.id.rv_city);
        sideBar = (SideBar) findViewById(R.id.city_select_bar);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        filterView = (TextView) findViewById(R.id.filter_edit);
        TextView dialog = (TextView) findViewById(R.id.tv_index);
        initTitleBar();
        // Placeholder A to Z letters, shown until loadOpenCities replaces them with the indexes
        // actually present in the response.
        sideBar.setLetters(new String[] {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z"
        });
        sideBar.setTextView(dialog);
        sideBar.setTextSize(30);
        sideBar.setTypeface(Typeface.DEFAULT);
        sideBar.setTouchColor(getResources().getColor(R.color.green_53));
        sideBar.setTextColor(getResources().getColor(R.color.green_53));
        sideBar.setTouchedBackgroundDrawableResource(R.drawable.select_city_background);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override public void onTouchingLetterChanged(String s) {
                // Defaults to the top, so a letter with no matching row also scrolls to position
                // 0.
                int position = 0;
                // Scans rows in order and stops at the first match; with items [airline block,
                // city indexed B, city indexed S], touching S yields 2 and touching 通航 yields 0.
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    if (adapter.getItems().get(i) instanceof OpenCityEntity) {
                        // The airline block is only ever added first in items, so its label maps
                        // to position 0.
                        if ("通航".equals(s)) {
                            position = 0;
                            break;
                        }
                    } else if (adapter.getItems().get(i) instanceof S2cCitySelect.AirlineOpenCityListBean) {
                        if (s.equals(((S2cCitySelect.AirlineOpenCityListBean) adapter.getItems().get(i)).getCityIndex())) {
                            position = i;
                            break;
                        }
                    }
                }
                LinearLayoutManagerWrapper manager = (LinearLayoutManagerWrapper) recyclerView.getLayoutManager();
                // An offset of 0 places the matched row at the top of the visible area.
                manager.scrollToPositionWithOffset(position, 0);
                manager.setStackFromEnd(true);
            }
        });
        filterView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // These keys match the extras CitySearchActivity reads, and the page id opened
                // here equals the one it reports; request code 1119 is checked again in
                // onActivityResult.
                Map<String, Object> intent = new HashMap<>();
                intent.put("airline", airline);
                intent.put("isDept", isDept);
                UmeRouter.getInstance()
                    .from(context)
                    .setIntentValueMap(intent)
                    .setRequestCode(1119)
                    .open("120008");
            }
        });
        adapter = new MultiTypeAdapter();
        CityAirlineViewBinder airlineViewBinder = new CityAirlineViewBinder();
        CityIndexViewBinder indexViewBinder = new CityIndexViewBinder();
        // Both binders end the page the same way, so a city picked from the airline block or from
        // the indexed list yields an identical result.
        airlineViewBinder.setOnCityClickListener(new CityAirlineViewBinder.OnAirlineCityClickListener() {
            @Override public void onCityClick(View view, S2cCitySelect.AirlineOpenCityListBean citySelectBean) {
                finishWithCity(citySelectBean);
            }
        });
        indexViewBinder.setOnCityClickListener(new CityIndexViewBinder.OnCityIndexClickListener() {
            @Override public void onCityClick(View view, S2cCitySelect.AirlineOpenCityListBean citySelectBean) {
                finishWithCity(citySelectBean);
            }
        });
        // Rows are dispatched by class: each default city bean renders with airlineViewBinder, and
        // the single OpenCityEntity renders with indexViewBinder.
        adapter.register(S2cCitySelect.AirlineOpenCityListBean.class, airlineViewBinder);
        adapter.register(OpenCityEntity.class, indexViewBinder);
        items = new Items();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        // Called after the adapter, items and side bar are set up, because the response handler
        // fills all three.
        loadOpenCities();
    }

    public String getPageId() {
        return "120007";
    }

    private void loadOpenCities() {
        C2sCitySelect citySelect = new C2sCitySelect();
        citySelect.setAirline(airline);
        // Only the opposite end of the trip is sent: picking a departure sends the chosen
        // destination code, and picking a destination sends the departure code.
        if (isDept) {
            citySelect.setDestCode(destCode);
        } else {
            citySelect.setDeptCode(deptCode);
        }
        UmeHttp.defaultRequest()
            .pid("1201006")
            .version("2.0")
            .data(citySelect)
            .request(context, new RequestCallback<S2cCitySelect>(context) {
                @Override public void onRequestSuccess(S2cCitySelect response, boolean isMore) {
                    // If both lists are null or empty, the response is ignored and the current
                    // rows and side bar letters stay as they were.
                    if (response != null && ((response.getAirlineOpenCityList() != null && !response.getAirlineOpenCityList().isEmpty()) || (
                        response.getDefaultCityList() != null && !response.getDefaultCityList().isEmpty()))) {
                        // Cleared first so that a repeated load does not append to the old rows.
                        items.clear();
                        defaultCityList = response.getDefaultCityList();
                        airlineCityList = response.getAirlineOpenCityList();

                        //通航城市
                        if (airlineCityList != null && airlineCityList.size() > 0) {
                            OpenCityEntity openCityEntity = new OpenCityEntity(airlineCityList);
                            items.add(openCityEntity);
                        }
                        // Index labels in first-seen order: 通航 when airline cities exist, then
                        // each non-empty city index once. Defaults indexed B, B, S and one empty
                        // index, with airline cities present, give [通航, B, S].
                        List<String> indexList = new ArrayList<>();
                        if (airlineCityList != null && airlineCityList.size() > 0) {
                            indexList.add("通航");
                        }

                        //默认城市
                        List<S2cCitySelect.AirlineOpenCityListBean> defaultCityList =
                            response.getDefaultCityList();
                        if (defaultCityList != null) {
                            for (S2cCitySelect.AirlineOpenCityListBean city : defaultCityList) {
                                if (!TextUtils.isEmpty(city.getCityIndex())) {
                                    String currentCityIndex = city.getCityIndex();
                                    if (!indexList.contains(currentCityIndex)) {
                                        indexList.add(currentCityIndex);
                                    }
                                }
                            }
                        }
                        // Sized exactly so toArray fills this array rather than allocating
                        // another.
                        String[] indexArray = new String[indexList.size()];
                        if(sideBar != null){
                            sideBar.setLetters(indexList.toArray(indexArray));
                        }
                        if (defaultCityList != null) {
                            items.addAll(defaultCityList);
                        }
                        if (adapter != null){
                            // Installs the rebuilt list, with the airline block first and the
                            // default cities in server order, which is the order the side bar scan
                            // relies on.
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
    }

    private void initTitleBar() {
        String center = isDept ? "选择出发地" : "选择到达地";
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setTitleBarWhiteStyle();
        titleBar.setCenterTitle(center);
    }

    private void readIntentExtras() {
        // isDept defaults to true; the two codes may be null, and loadOpenCities sends only one of
        // them.
        isDept = getIntent().getBooleanExtra("isDept", true);
        airline = getIntent().getStringExtra("airline");
        deptCode = getIntent().getStringExtra("deptCode");
        destCode = getIntent().getStringExtra("destCode");
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the search page is forwarded; its city is passed back unchanged
        // and this page closes, so the original caller gets the search pick as if it were chosen
        // here.
        if(requestCode == 1119 && resultCode == RESULT_OK){
            Intent intent = new Intent();
            intent.putExtra("city", data.getSerializableExtra("city"));
            setResult(RESULT_OK, intent);
            this.finish();
        }
    }
}
