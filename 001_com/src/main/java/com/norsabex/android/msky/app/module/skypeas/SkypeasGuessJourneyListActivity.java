/*
 * Lists the flights the user can bet on and returns the chosen one's activity id to the caller.
 * initViews starts the list request, bindJourneyList fills the ListView from the answer's
 * available activities, and a tap sets RESULT_OK with an "activityId" extra and finishes, which
 * SkypeasGuessCenterActivity reads for request code 1.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braranor.android.lib.common.c2s.LoginParam;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.GuessFlightListAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSkypeasRecList;
import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.List;

/**
 * 可以进行投注的航班列表中心
 */
public class SkypeasGuessJourneyListActivity extends AbstractActivity {
    private ListView travelListView;
    /**
     * 适配器，用来展示可以进行投注的航班
     */
    private GuessFlightListAdapter journeyAdapter;
    private Context mContext;
    /**
     * Same list given to the adapter; the click listener reads it by row position.
     */
    List<SkypeasFlightInfo> availableActivities;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_travel_list_layout);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.skypeas_journey_list));
    }

    private void initViews() {
        mContext = this;
        travelListView = (ListView) findViewById(R.id.lv_skypeas_travel);
        // The list is requested once, on create, and never reloaded.
        requestJourneyList();
    }

    /**
     * 获得可进行投注的航班列表
     */
    private void requestJourneyList() {
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new OkRequestCallBack() {

            // Network errors are ignored, which leaves the list empty; OkHttpWrapper shows the
            // server's own error text.
            @Override
            public void onError(String url, Exception e, String... body) {
            }

            @Override
            public void onSuccess(Object message, String url, String... body) {
                S2cSkypeasRecList data = (S2cSkypeasRecList) message;
                bindJourneyList(data);
            }

        });
        // onSuccess casts the answer to S2cSkypeasRecList, so the class passed here must match.
        wrapper.request(S2cSkypeasRecList.class, "1102023",
                true, new LoginParam() {
                });
    }

    /**
     * 点击列表项时回传所选活动的activityId并关闭页面
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        // position indexes availableActivities directly, so rows must appear in list order with no
        // header rows.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //1.把选中的activityID回传至上一个页面
            setResult(RESULT_OK, new Intent().putExtra("activityId", availableActivities.get(position).getActivityId()));
            //2.关闭自己，因为向上一个页面传递了result数据
            finish();

        }
    };

    final void bindJourneyList(S2cSkypeasRecList data) {
        // A null list sets no adapter and no click listener, so the page stays empty and no tap
        // reaches the list.
        availableActivities = data.getAvailableActivitys();
        if (availableActivities != null) {
            journeyAdapter = new GuessFlightListAdapter(mContext, availableActivities);
            travelListView.setAdapter(journeyAdapter);
            travelListView.setOnItemClickListener(itemClickListener);
        }
    }
}
