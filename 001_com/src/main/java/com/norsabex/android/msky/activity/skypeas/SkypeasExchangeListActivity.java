/*
 * Shows the user's list of exchange records. onCreate sets up the title, hides the empty-state
 * layout and attaches a click listener for list items. Each onResume sends request code "1102007"
 * without a progress indicator, and ExchangeRecordHandler receives the S2cExchangeRecord response.
 * The records list, adapter and paging counters are shared with the helper classes that take this
 * activity in their constructors.
 */
package com.norsabex.android.msky.activity.skypeas;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.ExchangeRecord;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名称：SkypeasExchangeListActivity
 * 
 * 文件描述：兑换记录列表
 * 
 */
public class SkypeasExchangeListActivity extends AbstractActivity {

    /** ListView */
    ListView mListView;

    /** 兑换列表数据 */
    ExchangeRecordAdapter mAdapter;

    /** 兑换记录集 */
    List<ExchangeRecord> records = new ArrayList<ExchangeRecord>();

    /** LinearLayout */
    LinearLayout mLinearLayout;

    /** PageCount */
    int pageCount;

    /** PageIndex */
    int pageIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        this.setContentView(R.layout.skypeas_exchange_list_fragment);
        initTitle();
        // The empty-state layout starts hidden; it is kept apart from the list so one of the two
        // can be shown.
        this.mLinearLayout = (LinearLayout) this.findViewById(R.id.record_empty_show);
        this.mListView = (ListView) this.findViewById(R.id.exchange_list);
        this.mLinearLayout.setVisibility(View.GONE);
        this.mListView
                .setOnItemClickListener(new ExchangeRecordClickListener(this));
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        // The right button is hidden and then set INVISIBLE, so it keeps its layout space but
        // never shows.
        SystemTitle systemTitle = (SystemTitle) findViewById(R.id.system_title);
        systemTitle.showBackButton();
        systemTitle.setBackListener(new ExchangeListBackListener(this));
        systemTitle.hideRightButton();
        systemTitle.requestFocus();
        ((TextView) findViewById(R.id.tvHeaderTitle)).setText("兑换记录");
        systemTitle.rightButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 请求兑换记录
     */
    void requestExchangeRecord() {
        // The request object is built from this activity, so it can read the activity's paging
        // state when the request is made.
        final ExchangeRecordRequest c2sObj = new ExchangeRecordRequest(this);
        final BusinessRequest br = new BusinessRequest(
                "query", "1102007", c2sObj, 3);

        doBusinessNoProgress(br,
                new BusinessCallback(0,
                        null, "cn.hx.msky.mob.p1.s2c.data.S2cExchangeRecord",
                        responseHandler));
    }

    /** 兑换记录消息通知对象 */
    private final Handler responseHandler = new ExchangeRecordHandler(this);

    /**
     * 兑换记录滚动监听
     */
    AbsListView.OnScrollListener scrollListener = new RecordScrollListener(this);

    @Override
    protected void onResume() {
        // Runs on every resume, including the first right after onCreate, so the list reloads each
        // time the activity comes back to the front.
        requestExchangeRecord();
        super.onResume();
    }
}
