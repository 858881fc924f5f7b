/*
 * Shows the notices and weather entries for one airport in a list. getTemplateParam works out the
 * airport code and index, either from an intent extra or from the JSON template string. onCreate
 * then binds the views and sends one request carrying both values. The success callback passes the
 * response to showWeatherInfo, which builds a fresh adapter each time. A missing code or a failed
 * request ends in a toast.
 */
package com.norsabex.android.msky.airport;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.airport.adapter.AirportWeatherAdapter;
import com.norsabex.android.msky.airport.c2s.AirportParam;
import com.norsabex.android.msky.airport.c2s.C2sGetAirportWeatherInfo;
import com.norsabex.android.msky.airport.s2c.AirportWeatherInfo;
import com.norsabex.android.msky.airport.s2c.S2cGetAirportWeatherInfo;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class AirPortNotice extends AbstractActivity {
    private ListView listView;
    private AirportWeatherAdapter adapter;
    private List<AirportWeatherInfo> weatherInfos;
    private LinearLayout nullDataLayout;
    private ImageView backgroundLine;
    private Context context;
    /**
     * Starts as the 'AirportCode' intent extra and is replaced by the template values when jsonStr
     * parses. A null or empty value stops the request before it is sent.
     */
    private String airportCode; // 机场三字码
    /**
     * Stays 0 unless a parsed template supplies a value, and is sent with the request unchanged.
     */
    private int index;
    private AirportParam param;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airport_notice_activity);
        initViews();
        requestAirportNotice();
    }

    private void initViews() {
        // context must be set before requestAirportNotice runs, because that method uses it for
        // the toast shown when no airport code is known.
        context = this;
        PreferenceData.putMQCBoolean("AirportNoticeFlag", false);
        CommonTitleBar commonTitle = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitle.setReturnOrRefreshClick(systemBack);
        commonTitle.setReturn(true);
        commonTitle.setLogoVisible(false);
        commonTitle.setTitle("机场通知");

        listView = (ListView) findViewById(R.id.lv_airport_notice);
        backgroundLine = (ImageView) findViewById(R.id.bglineIV);
        nullDataLayout = (LinearLayout) findViewById(R.id.ll_null_data);
    }

    @Override protected void getTemplateParam() {
        super.getTemplateParam();
        // The extra is only a starting value. A parsed template overwrites it, so a template with
        // neither code field leaves airportCode null even when the extra was present.
        airportCode = getIntent().getStringExtra("AirportCode");
        if (!TextUtils.isEmpty(jsonStr)) {
            Gson gson = new GsonBuilder().create();
            SystemLog.debug("AirPortNotice", "jsonStr:" + jsonStr);
            try {
                param = gson.fromJson(jsonStr, AirportParam.class);
                if (param != null) {
                    airportCode = param.getAirportCode();
                    // getAirportCode takes priority, and getAirPort is used only when the first
                    // value is null or empty.
                    if (airportCode == null || "".equals(airportCode)) {
                        airportCode = param.getAirPort();
                    }
                    index = param.getIndex();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads airportCode and index, which only getTemplateParam fills in, so that method must have
     * run before onCreate calls this one.
     */
    private void requestAirportNotice() {
        if (Tools.isEmptyString(airportCode)) {
            Toast.makeText(context, "操作失败，请稍后再试", Toast.LENGTH_LONG).show();
        } else {
            C2sGetAirportWeatherInfo c2s = new C2sGetAirportWeatherInfo();
            c2s.setAirPort(airportCode);
            c2s.setIndex(index);
            // Sends a single request. The callback hands the parsed response to showWeatherInfo,
            // and any error only shows a toast, with no retry.
            UmeHttp.defaultRequest().pid("1150001").data(c2s).request(new RequestCallback<S2cGetAirportWeatherInfo>(this) {
                @Override public void onRequestSuccess(S2cGetAirportWeatherInfo s2c, boolean needRequestToken) {
                    showWeatherInfo(s2c);
                }

                @Override public void onRequestError(int errorCode, String msg) {
                    UmeSystem.showToast(AirPortNotice.this, "失败了，稍后再试吧！");
                }
            });
        }
    }

    /**
     * A null response gets a short toast. A response whose list is null or empty still shows the
     * divider line, reveals the empty-data layout and binds an empty list, so the adapter never
     * receives null.
     */
    private void showWeatherInfo(S2cGetAirportWeatherInfo s2c) {
        if (s2c != null) {
            backgroundLine.setVisibility(View.VISIBLE);
            weatherInfos = s2c.getWeatherInfo();
            if (weatherInfos == null || weatherInfos.size() == 0) {
                nullDataLayout.setVisibility(View.VISIBLE);
                weatherInfos = new ArrayList<AirportWeatherInfo>();
            }
            // Each response builds a new adapter instead of updating the old one, so repeated
            // calls replace the whole list.
            adapter = new AirportWeatherAdapter(context, weatherInfos);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getApplicationContext(), "操作失败,请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override public String getPageId() {
        return "115000";
    }
}
