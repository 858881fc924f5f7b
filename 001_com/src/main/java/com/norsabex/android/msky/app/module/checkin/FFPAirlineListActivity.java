/*
 * Lets the user pick an airline for a new frequent-flyer card. It requests the supported-airline
 * list, keeps only entries whose function ID string equals "1", and shows them through
 * FFPAirlineAdapter. Tapping a row opens FFPCardTypeListActivity with the chosen airline as a
 * serializable extra. The activity listens on the default EventBus from onCreate until onDestroy
 * and closes itself when a TypeEvent of type 1 arrives.
 */
package com.norsabex.android.msky.app.module.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.braranor.android.lib.common.network.AbstractOkhttpCallback;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.FFPAirlineAdapter;
import com.braranor.android.lib.common.events.AppEvents;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.constant.AppState;
import cn.hx.msky.mob.p1.c2s.param.C2sAdvdata;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetFFCCardAirlineList;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSupportFFPAirline;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择添加常旅客卡的航空公司页面
 */
public class FFPAirlineListActivity extends AbstractActivity {
    private ListView listView;
    private CommonTitleBar titleBar;
    FFPAirlineAdapter airlineAdapter;
    /**
     * The same list instance is given to the adapter in initViews() and refilled in loadAirlines(),
     * so position indexes match in the click handler.
     */
    List<S2cSupportFFPAirline> airlines = new ArrayList<S2cSupportFFPAirline>();
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listlayout);
        // Balanced by the unregister in onDestroy, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().register(this);
        // initViews() must create airlineAdapter before loadAirlines() sends the request whose
        // callback uses it.
        initViews();
        loadAirlines();
    }

    private void loadAirlines() {
        C2sAdvdata mC2sAdvdata = new C2sAdvdata();
        // The request carries a zero future-trip flag and the screen size held in AppState.
        mC2sAdvdata.setHaveFutureTrip(0);
        mC2sAdvdata.setScreenHeight(AppState.screenHeight);
        mC2sAdvdata.setScreenWidth(AppState.screenWidth);
        OkHttpWrapper mOkHttpWrapper = new OkHttpWrapper(this);
        mOkHttpWrapper.setCallBack(new AbstractOkhttpCallback() {
            @Override
            public void onSuccess(Object result) {
                int[] headerCode = ((S2cGetFFCCardAirlineList) result).getHead().getCode();
                StringBuffer resultMessage = new StringBuffer();
                for (int i = 0; i < headerCode.length; i++) {
                    resultMessage.append(headerCode[i]);
                }
                // The header code digits are joined and compared with "123000"; for example
                // {1,2,3,0,0,0} passes. Any other code leaves the list as it was.
                if ("123000".equalsIgnoreCase(resultMessage.toString())) {
                    List<S2cSupportFFPAirline> tempFlyLists = ((S2cGetFFCCardAirlineList) result).getBody().getS2cSupportFFPAirline();
                    // Cleared before refilling, so a repeated success does not duplicate rows.
                    airlines.clear();
                    Iterator<S2cSupportFFPAirline> iterator = tempFlyLists.iterator();
                    while (iterator.hasNext()) {
                        S2cSupportFFPAirline next = iterator.next();
                        // Entries whose function ID is anything other than the exact string "1",
                        // including null, are dropped.
                        if ("1".equals(next.getFunctionIDs())) {
                            airlines.add(next);
                        }
                    }
                    // Passes the same list instance again, so the adapter is handed the refilled
                    // contents.
                    airlineAdapter.setData(airlines);
                }

            }

            @Override
            public void onError(String result) {

            }
        });
        mOkHttpWrapper.request(S2cGetFFCCardAirlineList.class, "1050030", true, mC2sAdvdata);
    }

    private void initViews() {
        context = this;
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("常客卡航空公司");
        listView = (ListView) findViewById(R.id.listview);
        // Copies the list's current layout params into FrameLayout params and adds a top margin of
        // 30. setMargins takes pixels, so the gap varies with screen density.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(listView.getLayoutParams());
        params.setMargins(0, 30, 0, 0);
        listView.setLayoutParams(params);

        airlineAdapter = new FFPAirlineAdapter(this);
        airlineAdapter.setData(airlines);
        listView.setAdapter(airlineAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 展示支持卡种列表
                Intent intent = new Intent(FFPAirlineListActivity.this, FFPCardTypeListActivity.class);
                Bundle bundle = new Bundle();
                // The extra is stored under "s2cSupportFFPAirline", so any reader of this intent
                // needs that exact key.
                bundle.putSerializable("s2cSupportFFPAirline", airlines.get(position));
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    @Subscribe
    public void onEventMainThread(AppEvents.TypeEvent event) {
        // Null events and events of any type other than 1 are ignored.
        if (null == event) return;
        int type = event.getType();
        if (1 == type) {
            this.finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy(), while the activity is still fully alive.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
