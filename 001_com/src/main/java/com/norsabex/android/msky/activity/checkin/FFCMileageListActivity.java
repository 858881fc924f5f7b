/*
 * Shows either the member's mileage records or their make-up records, chosen by the integer "type"
 * extra. onCreate reads the airline code, card number and type from the intent, sets the title,
 * hides the list, attaches the adapter and item click listener, and sends a single request.
 * Make-up mode adds a footer and calls service 1101075 with MileageQueryParams. The other mode
 * calls 1101074 with C2sGetMileageList carrying the airline code and card number. Both responses
 * are parsed as S2cGetMileageList and delivered to the same handler.
 */
package com.norsabex.android.msky.activity.checkin;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sGetMileageList;
import cn.hx.msky.mob.p1.s2c.data.FlightInfo;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 常客卡里程及补登相关列表
 * */
public class FFCMileageListActivity extends AbstractActivity {

    private static String TAG = FFCMileageListActivity.class.getSimpleName();

    /**
     * 类型，里程，或者补登
     */
    int listType;

    /**
     * 补登类型
     */
    static int TYPE_MAKEUP = 1;

    ListView listView;
    MileageListAdapter adapter;

    String airlineCode;
    private String ffpNo;
    /**
     * 获取的航班数据
     */
    List<FlightInfo> flights = new ArrayList<FlightInfo>();

    TextView summaryText;

    /**
     * Target for both request types, so it must cope with either list.
     */
    private Handler handler = new MileageListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffc_mileagelist_layout);

        if (getIntent().getExtras() != null) {
            airlineCode = getIntent().getExtras().getString("airlinecode");
            ffpNo = getIntent().getExtras().getString("ffpno");
            // Without the "type" key, listType stays 0 and the mileage-record mode is used. Only
            // the value 1 selects make-up mode.
            if (getIntent().getExtras().containsKey("type")) {
                listType = getIntent().getExtras().getInt("type");
            }
        }

        SystemTitle title = (SystemTitle) findViewById(R.id.systemTitle);
        title.showBackButton();
        title.setBackListener(systemBack);
        title.hideRightButton();
        title.requestFocus();
        if (listType == TYPE_MAKEUP) {
            TextView titleText = (TextView) findViewById(R.id.titlename);
            titleText.setText("补登记录");
        } else {
            TextView titleText = (TextView) findViewById(R.id.titlename);
            titleText.setText("里程记录");
        }
        listView = (ListView) findViewById(R.id.flightlist);
        // The list starts hidden, and nothing in onCreate shows it again.
        listView.setVisibility(View.GONE);
        adapter = new MileageListAdapter(this);
        listView.setAdapter(adapter);
        if (listType==TYPE_MAKEUP) {
            // The footer is inflated against listView but not attached (false), so addFooterView
            // does the attaching. Only make-up mode gets a footer.
            View footer = getLayoutInflater().inflate(R.layout.ffc_manual_mileage_footer, listView, false);
            listView.removeFooterView(footer);
            listView.addFooterView(footer);
            listView.setFooterDividersEnabled(false);
        }

        summaryText = (TextView) findViewById(R.id.summary);
        listView.setOnItemClickListener(new MileageItemClickListener(this));

        if (listType == TYPE_MAKEUP) {
            // The params object is built from the activity itself, unlike the mileage branch,
            // which sets the airline code and card number directly.
            MileageQueryParams params = new MileageQueryParams(this);
            doBusiness(new BusinessRequest("query", "1101075", params, 3),
                    new BusinessCallback(0, "获取补登列表失败", "cn.hx.msky.mob.p1.s2c.data.S2cGetMileageList", handler));
        } else {
            C2sGetMileageList param = new C2sGetMileageList();
            param.setAircode(airlineCode);
            param.setFfpno(ffpNo);
            Logger.info(TAG, "aircodeValue" + airlineCode + "ffpnoValue" + ffpNo);
            doBusiness(new BusinessRequest("query", "1101074", param, 3), new BusinessCallback(0, "获取里程列表失败",
                    "cn.hx.msky.mob.p1.s2c.data.S2cGetMileageList", handler));
        }

    }
}
