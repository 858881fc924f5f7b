/*
 * Shows travel records in two tabs, loading each tab's list from the server into a RecyclerView.
 * onCreate registers for EventBus, builds the title bar and views, then selects the first tab,
 * which requests record type 1. The second tab requests type 2. Each response refills the single
 * list shared with the adapter. EventBus events either change one row's currency or reload the tab
 * that is currently selected.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.s2c.S2cAddTravelRecord;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.adapter.TravelRecordAdapter;
import com.norsabex.android.msky.journey.myjourney.model.NamedCountHolder.NamedCount;
import com.norsabex.android.msky.journey.myjourney.model.MyJourneyData.Reserved;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description：
 * 添加记录.
 */


public class AddTravelRecordActivity extends AbstractActivity implements View.OnClickListener {

    private CommonTitleBar titleBar;
    private Context context;
    private TextView failedTab;
    private TextView successTab;
    private TextView failedSwitch;
    private TextView successSwitch;
    RecyclerView recordList;
    private TravelRecordAdapter adapter;
    /**
     * The same list instance is passed to the adapter in initViews and is only cleared and
     * refilled, never replaced, so notifyDataSetChanged shows the new contents.
     */
    private List<S2cAddTravelRecord.AddTravelRecordList> records;
    /**
     * Holds the type last requested (1 or 2), so a Reserved event can reload the same tab.
     */
    private int recordType;//记录类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtravel_record_activity);
        // Registration is paired with the unregister in onDestroy, so events reach this activity
        // only while it exists.
        EventBus.getDefault().register(this);
        initTitleBar();
        initViews();
        // Must run after initViews because switchTab reads the tab views and loadRecords fills the
        // adapter's list; opening on position 0 loads type 1.
        switchTab(0);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("添加记录");
        titleBar.setTitleBarWhiteStyle();
    }


    private void initViews() {
        context = this;
        records = new ArrayList<>();
        failedTab = (TextView) findViewById(R.id.tv_faild);
        failedSwitch = (TextView) findViewById(R.id.tv_faild_switch);
        successTab = (TextView) findViewById(R.id.tv_success);
        successSwitch = (TextView) findViewById(R.id.tv_success_switch);
        recordList = (RecyclerView) findViewById(R.id.rv_record_list);
        adapter = new TravelRecordAdapter(context, records);
        recordList.setLayoutManager(new com.braranor.android.lib.common.view.LinearLayoutManagerWrapper(this));
        recordList.setAdapter(adapter);
        failedTab.setOnClickListener(this);
        successTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_faild) {
            switchTab(0);
        } else if (id == R.id.tv_success) {
            switchTab(1);
        }
    }

    /**
     * Position 0 maps to record type 1 and any other position to type 2. The chosen tab gets the
     * green_39 text color and a visible switch view, and the other tab gets form_back and an
     * invisible switch view.
     */
    private void switchTab(int position) {
        if (position == 0) {
            recordType = 1;
            loadRecords(1);
            failedTab.setTextColor(getResources().getColor(R.color.green_39));
            successTab.setTextColor(getResources().getColor(R.color.form_back));
            failedSwitch.setVisibility(View.VISIBLE);
            successSwitch.setVisibility(View.INVISIBLE);
        } else {
            recordType = 2;
            loadRecords(2);
            failedTab.setTextColor(getResources().getColor(R.color.form_back));
            successTab.setTextColor(getResources().getColor(R.color.green_39));
            failedSwitch.setVisibility(View.INVISIBLE);
            successSwitch.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Sends the type under the key recordType, and the response replaces the list contents through
     * showRecords.
     */
    private void loadRecords(int type) {
        Map<String, Integer> param = new HashMap<>();
        param.put("recordType", type);
        UmeHttp.defaultRequest().pid("1011105").data(param).request(new RequestCallback<S2cAddTravelRecord>(this, true) {

            public void onRequestSuccess(S2cAddTravelRecord bean, boolean netConnect) {
                showRecords(bean, netConnect);
            }

            public void showRecords(S2cAddTravelRecord data, boolean netConnect) {
                // Clearing first means a null response, a null list or an empty list leaves no
                // rows instead of the previous tab's records.
                records.clear();
                if (data != null && data.getMakeUpList() != null && data.getMakeUpList().size() > 0) {
                    records.addAll(data.getMakeUpList());
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Subscribe
    public void onEventMainThread(NamedCount event) {
        if (event != null) {
            // The event's count is used as a row position in records, and its name becomes that
            // row's currency; one full redraw then follows.
            records.get(event.count).setCurrency(event.name);
            adapter.notifyDataSetChanged();
        }
    }


    @Subscribe
    public void onEventMainThread(Reserved event) {
        // Reloads with the stored recordType rather than a fixed type, so the tab on screen is
        // refreshed.
        loadRecords(recordType);
    }

    public String getPageId() {
        return "101303";
    }
}
