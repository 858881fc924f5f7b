/*
 * Search-as-you-type lookup of cities and airports. Each new text sends a match query to
 * CitySelectPresenter, which answers through showCityMatch; a response is shown only if its echoed
 * query equals the current text, so late answers to older queries are dropped. Tapping a result
 * returns it as a CityEntity in the "city" extra, stores its code as the departure or destination
 * code in TicketSearchState, and finishes.
 */
package com.norsabex.android.msky.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.ClearEditText;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.adapter.CitySearchAdapter;
import com.norsabex.android.msky.ticket.data.TicketSearchState;
import com.norsabex.android.msky.ticket.entity.CityEntity;
import com.norsabex.android.msky.ticket.contract.CitySelectContract;
import com.norsabex.android.msky.ticket.order.CitySelectPresenter;
import com.norsabex.android.msky.ticket.s2c.S2cCitySelectMatch;

/**
 * 城市搜索
 */

public class CitySearchActivity extends AbstractActivity implements CitySelectContract.View {

    /**
     * The latest text sent to the presenter, or null once the box is cleared; showCityMatch
     * compares each response against it.
     */
    String searchText = null;
    private CitySelectContract.Presenter presenter;
    private CitySearchAdapter adapter;
    private String airline;
    /**
     * Read from the "isDept" extra and true by default; it decides whether the tapped code becomes
     * the departure or the destination code.
     */
    private boolean isDepartureSearch; //是否是出发

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_search);
        airline = getIntent().getStringExtra("airline");
        isDepartureSearch = getIntent().getBooleanExtra("isDept", true);
        presenter = new CitySelectPresenter(this);

        View cancel = findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ClearEditText filterEditText = (ClearEditText) findViewById(R.id.filter_edit);
        filterEditText.setOnTextChangeListener(new ClearEditText.onTextChangeListener() {
            @Override
            public void onTextChanged(String s) {
                // Clearing the box empties the list, and repeating the same text does not query
                // again.
                if (s.isEmpty()) {
                    searchText = null;
                    adapter.setNewData(null);
                } else if (searchText == null || !searchText.equals(s)) {
                    searchText = s;
                    presenter.queryCityMatch(s, airline);
                }
            }
        });

        RecyclerView rvSearch = (RecyclerView) findViewById(R.id.rv_search);
        rvSearch.setLayoutManager(new LinearLayoutManagerWrapper(this));
        adapter = new CitySearchAdapter(null);
        rvSearch.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                S2cCitySelectMatch.CityInfo cityInfo = (S2cCitySelectMatch.CityInfo) adapter.getData().get(position);
                Intent intent = new Intent();
                CityEntity city = new CityEntity();
                // Code type 1 is treated as a city and named by its city name; any other type is
                // marked as an airport and named by its airport alias.
                city.setAirport(cityInfo.getCodeType() != 1);
                if(cityInfo.getCodeType() == 1){
                    city.setName(cityInfo.getCityName());
                }else{
                    city.setName(cityInfo.getAirportAlias());
                }
                city.setCode(cityInfo.getCityCode());
                city.setCodeType(cityInfo.getCodeType());
                city.setCityName(cityInfo.getCityName());
                // The entity's city code is taken from the history code field, while its code is
                // the plain city code.
                city.setCityCode(cityInfo.getCityCodeHistory());

                intent.putExtra("city", city);
                setResult(RESULT_OK, intent);
                if (isDepartureSearch) {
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

    @Override
    public boolean isViewActive() {
        // isDestroyed exists only from API 17, so older devices check only isFinishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//判断api版本是否不低于17
            return !isFinishing() && !isDestroyed();
        } else {
            return !isFinishing();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showCityMatch(S2cCitySelectMatch s2cCitySelectMatch) {
        // Results are shown only for a non-empty query that matches the current searchText, so an
        // answer to an outdated query is ignored.
        if (s2cCitySelectMatch != null && adapter != null && !TextUtils.isEmpty(s2cCitySelectMatch.getOutput())
                && !TextUtils.isEmpty(searchText) && s2cCitySelectMatch.getOutput().equals(searchText)) {
            adapter.setNewData(s2cCitySelectMatch.getPlaceList());
        }
    }
}
