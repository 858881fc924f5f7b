/*
 * Lets the user pick a departure and an arrival city for the airport radar, keeps both choices in
 * preferences across visits, and on search asks the server (pid 1060027) for flight paths between
 * them. onCreate restores the saved names and codes before initViews writes the names into the two
 * text views. Each city row opens SelectCityActivity with request code 1 or 2, and
 * onActivityResult uses that code to pick which field, preference pair and view to update. A
 * successful search stores the response in the static GdRadarActivity.regionRuler, returns both
 * codes with RESULT_OK and closes the page.
 */
package com.norsabex.android.msky.airport.radar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.airport.R;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightPathBySegRuler;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;
import com.norsabex.android.msky.business.SelectCityActivity;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

/**
 * 机场雷达 按航线搜索
 *
 */
public class RadarSearchByAreaActivity extends AbstractActivity implements View.OnClickListener {

    private CommonTitleBar titleBar;
    /**
     * Names are only displayed and default to empty strings; codes are what the request sends and
     * what goes back to the caller.
     */
    private String startCityName, endCityName;
    private TextView startCityView, endCityView;
    private String startCityCode, endCityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.radar_search_area_layout);
        loadSavedCityNames();
        initViews();
    }

    /**
     * 加载保存的城市名称
     */
    private void loadSavedCityNames() {
        // The names and the codes saved under RadarStartCityCode and RadarEndCityCode are
        // restored here, so startCityCode and endCityCode stay null only if no city was saved.
        startCityName = PreferenceData.getMQCString("RadarStartCityName", "");
        endCityName = PreferenceData.getMQCString("RadarEndCityName", "");
        startCityCode = PreferenceData.getMQCString("RadarStartCityCode", null);
        endCityCode = PreferenceData.getMQCString("RadarEndCityCode", null);
    }

    /**
     * 初始化视图及事件
     */
    private void initViews() {
        // 标题设置
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("机场雷达");

        findViewById(R.id.ll_startCity).setOnClickListener(this);
        findViewById(R.id.ll_endCity).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        startCityView = (TextView) findViewById(R.id.tv_startCityName);
        endCityView = (TextView) findViewById(R.id.tv_endCityName);
        startCityView.setText(startCityName);
        endCityView.setText(endCityName);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_startCity) {
            // 跳转到城市选择界面
            Intent intent1 = new Intent(this, SelectCityActivity.class);
            startActivityForResult(intent1, 1);
        } else if (id == R.id.ll_endCity) {
            // 跳转到城市选择界面
            Intent intent2 = new Intent(this, SelectCityActivity.class);
            startActivityForResult(intent2, 2);
        } else if (id == R.id.btn_search) {
            // 查询航线
            searchFlightPath();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled pick, keeps the previous city, preferences
        // and view unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Expects the returned Intent to carry a CityData under "city"; getAirport gives
                // the shown and saved name, and getCityCode gives the code later sent as the
                // departure airport code.
                CityData startCity = (CityData) data.getSerializableExtra("city");
                // 保存起始城市名称
                startCityName = startCity.getAirport();
                startCityCode = startCity.getCityCode();
                // Name and code are saved together, so the pair restored on the next visit stays
                // consistent.
                PreferenceData.putMQCString("RadarStartCityName", startCityName);
                PreferenceData.putMQCString("RadarStartCityCode", startCityCode);
                // 更改视图
                startCityView.setText(startCity.getAirport());
            } else if (requestCode == 2) {
                // Mirrors the departure branch but writes the arrival field, the RadarEnd
                // preferences and endCityView.
                CityData endCity = (CityData) data.getSerializableExtra("city");
                endCityName = endCity.getAirport();
                endCityCode = endCity.getCityCode();
                // 保存到达城市名称
                PreferenceData.putMQCString("RadarEndCityName", endCityName);
                PreferenceData.putMQCString("RadarEndCityCode", endCityCode);
                // 更改视图
                endCityView.setText(endCity.getAirport());
            }
        }
    }

    /**
     * 查询航线
     */
    private void searchFlightPath() {
        // 设置HTTP查询请求参数
        C2sGetFlightPathBySegRuler requestBody = new C2sGetFlightPathBySegRuler();
        // Either code may still be null here if that city was never chosen. It is sent
        // unchanged.
        requestBody.setDeptAirportCode(startCityCode);
        requestBody.setDestAirportCode(endCityCode);
        // 发送简单HTTP请求
        UmeHttp.defaultRequest().pid("1060027").data(requestBody).request(new RequestCallback<S2cGetFlightPathByRegionRuler>(this) {
            @Override
            public void onRequestSuccess(S2cGetFlightPathByRegionRuler response, boolean isFromLocal) {
                handleRegionResult(response, isFromLocal);
            }

            // Called only from onRequestSuccess above; any response, even one carrying error text,
            // is stored and the page is closed.
            public void handleRegionResult(S2cGetFlightPathByRegionRuler regionRuler, boolean isLoaclData) {
                // 保存航线数据
                GdRadarActivity.regionRuler = regionRuler;
                Intent intent = new Intent();
                intent.putExtra("startCity", startCityCode);
                intent.putExtra("endCity", endCityCode);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public String getPageId() {
        // Fixed page id for this screen, distinct from 103007 used by the flight-number search.
        return "103008";
    }
}
