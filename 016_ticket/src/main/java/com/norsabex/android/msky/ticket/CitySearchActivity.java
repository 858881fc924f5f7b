/*
 * Lets the user type a filter and pick one matching airport from a live search list, then returns
 * that pick to the caller. Each text change is passed, with the airline code, to
 * CitySelectPresenter, which answers through showCities to replace the list contents. Tapping a
 * row packs the choice into a CityData result under the "city" extra. It also stores the city code
 * in the shared TicketSearchState as either the departure or the destination code, chosen by the
 * isDept extra, and then finishes.
 */
package com.norsabex.android.msky.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.view.ClearEditText;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.ticket.adapter.CitySearchAdapter;
import com.norsabex.android.msky.ticket.data.TicketSearchState;
import com.norsabex.android.msky.ticket.presenter.CitySelectPresenter;
import com.norsabex.android.msky.ticket.s2c.S2cCitySelectMatch;

import java.util.ArrayList;
import java.util.List;

public class CitySearchActivity extends AbstractActivity implements CitySearchContract.CitySearchView {

    private CitySearchContract.CitySearchPresenterContract presenter;

    private ClearEditText filterEdit;

    private RecyclerView recyclerView;

    private CitySearchAdapter adapter;

    /**
     * Starts empty, so the list shows no rows until the first search result arrives.
     */
    private List<S2cCitySelectMatch.CityInfo> cityList = new ArrayList<>();

    private String airlineCode;

    private boolean isDept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_search);
        // May be null if the caller sent no airline; it is passed unchanged with every search.
        airlineCode = getIntent().getStringExtra("airline");
        // Defaults to true when the extra is absent. It decides whether a pick updates the
        // departure or the destination code in TicketSearchState.
        isDept = getIntent().getBooleanExtra("isDept", true);
        presenter = new CitySelectPresenter(this);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
        filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
        filterEdit.setOnTextChangeListener(new ClearEditText.onTextChangeListener() {
            /**
             * 当编辑框的文字变化时回调
             */
            @Override public void onTextChanged(String text) {
                // Each change, including clearing the box, starts a new search with the current
                // text.
                presenter.searchCity(text, airlineCode);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rv_search);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        adapter = new CitySearchAdapter(cityList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent data = new Intent();
                CityData cityData = new CityData();
                // Reads from the adapter's current data, so the position refers to whatever list
                // the latest showCities installed.
                S2cCitySelectMatch.CityInfo cityInfo = (S2cCitySelectMatch.CityInfo) adapter.getData().get(position);
                cityData.setCityCode(cityInfo.getCityCode());
                // Both the display name and the airport field take the airport alias; no separate
                // city name is used.
                cityData.setCityName(cityInfo.getAirportAlias());
                cityData.setAirport(cityInfo.getAirportAlias());
                cityData.setCodeType(cityInfo.getCodeType());
                data.putExtra("city", cityData);
                // The result is set before finish so the caller's onActivityResult receives it
                // under the "city" key.
                setResult(RESULT_OK, data);
                if(isDept){
                    TicketSearchState.getInstance().setDeptCode(cityInfo.getCityCode());
                } else {
                    TicketSearchState.getInstance().setDestCode(cityInfo.getCityCode());
                }
                finish();
            }
        });
    }

    public String getPageId() {
        return "120008";
    }

    @Override public boolean isAlive() {
        boolean alive = true;
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices fall back to
        // checking isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            alive = !isFinishing() && !isDestroyed();
        } else {
            alive = !isFinishing();
        }
        return alive;
    }

    @Override public Context getContext() {
        return this;
    }

    @Override public void showCities(S2cCitySelectMatch response) {
        // A null response, or a callback arriving before the adapter exists, leaves the current
        // list unchanged.
        if(response != null && adapter != null){
            adapter.setNewData(response.getPlaceList());
        }
    }
}
