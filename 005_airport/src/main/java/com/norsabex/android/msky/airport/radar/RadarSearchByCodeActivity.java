/*
 * Lets the user type a flight number for the airport radar and asks the server (pid 1060026) about
 * that flight. The search button runs searchFlight, which checks the input with isInputValid,
 * upper-cases it and sends the request; the reply uses the same S2cGetFlightPathByRegionRuler type
 * as the area search. Every reply is stored in the static GdRadarActivity.regionRuler, but the
 * page returns RESULT_OK and closes only when that reply has no error text.
 */
package com.norsabex.android.msky.airport.radar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.airport.radar.c2s.C2sGetFlightPosByFlightNoRuler;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

/**
 * 
 * @Description:机场雷达按航班号查询
 */
public class RadarSearchByCodeActivity extends AbstractActivity implements View.OnClickListener {
    /** 标题 */
    private CommonTitleBar titleBar;
    /** 输入框 */
    private EditText codeEditText;

    /** 页面入口函数 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.radar_serch_code_layout);
        initViews();
    }

    /** 初始化 */
    private void initViews() {
        codeEditText = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.btn_search).setOnClickListener(this);
        // 标题设置
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("机场雷达");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_search) {
            // 搜索按钮事件回调
            searchFlight();
        }
    }

    /** 查询航班，发送网络请求 */
    private void searchFlight() {
        /** 判断输入是否合法 */
        String input = codeEditText.getText().toString();
        // TextUtils.isEmpty rejects only an empty string, so input made of spaces passes and is
        // sent as typed apart from case.
        if (isInputValid(input)) {
            // 设置HTTP查询请求参数
            C2sGetFlightPosByFlightNoRuler requestBody = new C2sGetFlightPosByFlightNoRuler();
            // Upper-casing turns input such as "ca1234" into "CA1234" before it is sent.
            requestBody.setFlightNo(input.toUpperCase());
            // 发送简单HTTP请求
            UmeHttp.defaultRequest().pid("1060026").data(requestBody).request(new RequestCallback<S2cGetFlightPathByRegionRuler>(this) {
                @Override
                public void onRequestSuccess(S2cGetFlightPathByRegionRuler response, boolean isFromLocal) {
                    handleFlightResult(response, isFromLocal);
                }

                public void handleFlightResult(S2cGetFlightPathByRegionRuler flightPathByRegion, boolean isLocaldata) {
                    // Stored before the error check, so even a failed lookup replaces the earlier
                    // result that GdRadarActivity reads.
                    GdRadarActivity.regionRuler = flightPathByRegion;
                    // 判断航线是否合法
                    if (flightPathByRegion != null && TextUtils.isEmpty(flightPathByRegion.getError())) {
                        // 返回上一个界面
                        Intent intent = new Intent();
                        // The Intent carries no extras; the caller gets the data through
                        // GdRadarActivity.regionRuler.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (flightPathByRegion != null) {
                        // A reply with error text keeps this page open and shows that text as a
                        // toast; a null reply does neither.
                        Toast.makeText(getApplicationContext(), flightPathByRegion.getError(), Toast.LENGTH_SHORT).show();
                    }
                }

            });

        }
    }

    /**
     * 输入是否合法
     */
    private boolean isInputValid(String input) {
        // Returns false and shows a prompt toast for empty input, and true for anything else.
        boolean result = false;
        if (TextUtils.isEmpty(input)) {
            Toast.makeText(this, "请输入航班号", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public String getPageId() {
        return "103007";
    }
}
