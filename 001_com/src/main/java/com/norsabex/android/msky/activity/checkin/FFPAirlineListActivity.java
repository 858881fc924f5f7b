/*
 * Lists the airlines whose frequent-flyer cards are supported, loading them from service 1050030
 * on create and again whenever a child activity returns. The adapter gets the airlines list before
 * any data arrives, and the response is routed to handler. handler is a field initializer, so it
 * exists before onCreate calls loadAirlines. The static instance field points to the most recently
 * created activity, so other code can reach it.
 */
package com.norsabex.android.msky.activity.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sAdvdata;
import com.braranor.android.lib.common.s2c.S2cSupportFFPAirline;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.checkin.checkin.adapter.FfpCorpAdapter;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 常客卡航空公司列表
 * */
public class FFPAirlineListActivity extends AbstractActivity {
    /**
     * 本界面上下文
     */
    Context context;

    /**
     * 实例对象
     */
    static FFPAirlineListActivity instance;

    private ListView listView;

    // 当前航空公司列表
    List<S2cSupportFFPAirline> airlines = new ArrayList<S2cSupportFFPAirline>();
    FfpCorpAdapter airlineAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_select_airline_layout);

        // Overwritten by each new creation, so it always refers to the latest instance.
        instance = this;
        context = this;
        // 标题栏
        SystemTitle title = (SystemTitle) findViewById(R.id.systemTitle);
        title.showBackButton();
        title.setBackListener(systemBack);
        title.hideRightButton();
        title.requestFocus();

        // 标题文字
        TextView titlename = (TextView) findViewById(R.id.titlename);
        titlename.setText("常客卡航空公司");

        listView = (ListView) findViewById(R.id.chooseairline_listview);

        // Copies the list's current layout params into FrameLayout params so a 30-pixel top margin
        // can be added. setMargins takes pixels, not dp.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(listView.getLayoutParams());
        layoutParams.setMargins(0, 30, 0, 0);
        listView.setLayoutParams(layoutParams);

        airlineAdapter = new FfpCorpAdapter(this);
        airlineAdapter.setAirlines(airlines);
        listView.setAdapter(airlineAdapter);

        listView.setOnItemClickListener(new AirlineItemClickListener(this));

        // 加载航空公司列表
        loadAirlines();

    }

    private void loadAirlines() {

        C2sAdvdata params = new C2sAdvdata();
        // Requests no future-trip data and passes the screen size kept in UserSession.
        params.setHaveFutureTrip(0);
        params.setScreenHeight(UserSession.screenHeight);
        params.setScreenWidth(UserSession.screenWidth);
        doBusiness(new BusinessRequest("query", "1050030", params, 3), new BusinessCallback(0,
                "获取常客卡航空公司列表失败", "com.norsabex.android.msky.checkin.checkin.s2c.S2cGetFFCCardAirlineList", handler));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads whatever the request code, result code or data, so returning from any child
        // activity refreshes the list.
        loadAirlines();
    }

    private Handler handler = new AirlineListHandler(this);

}
