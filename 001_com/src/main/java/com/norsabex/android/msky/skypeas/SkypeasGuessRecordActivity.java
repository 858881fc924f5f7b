/*
 * Shows a pull-to-refresh list of guess records, with a statistics header above it. onCreate finds
 * the views, sets up the title bar and builds the list, and then requestRecords asks for the
 * current page. The request gets a GuessRecordCallBack built on this activity, and handleRecords
 * turns each reply into rows. The fields page, loadMode and hasNextPage carry paging state between
 * requests and replies. loadMode decides whether a reply replaces the shown records or extends
 * them.
 */
package com.norsabex.android.msky.skypeas;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.skypeas.adapter.SkypeasGuessRecordListAdapter;
import com.norsabex.android.msky.skypeas.c2s.C2sGetGuessRecord;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasGuessRecord;
import com.norsabex.android.msky.skypeas.view.ColorArcProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜记录列表界面
 */
public class SkypeasGuessRecordActivity extends AbstractActivity {

    CommonTitleBar titleBar;
    PullToRefreshListView listView;
    TextView emptyText;
    private View headerView;
    private SkypeasGuessRecordListAdapter adapter;
    S2cSkypeasGuessRecord response;

    /**
     * Rows backing the adapter. After a refresh this points at the reply's own list, so later
     * load-more appends go into that list.
     */
    private List<S2cSkypeasGuessRecord.GuessRecordListBean> records;
    /**
     * Set to true in initList and not cleared here. While it is true, each handled reply that
     * carries statistics gets a statistics header.
     */
    boolean showStatistics;
    /**
     * Page number sent by requestRecords, starting at 1.
     */
    int page = 1;
    // 0: 刷新, 1: 加载更多
    int loadMode = 0;
    /**
     * Set by handleRecords: after a load-more it comes from the reply, and after a refresh it goes
     * back to true.
     */
    boolean hasNextPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_guess_record_layout);
        // initViews must run first because initTitleBar and initList use the views it looks up.
        // initList also sends the first request.
        initViews();
        initTitleBar();
        initList();
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        listView = (PullToRefreshListView) findViewById(R.id.lv);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.skypeas_guess_records));
    }

    private void initList() {
        showStatistics = true;
        // The inflated layout is shown in place of the list when it has no rows, with its icon
        // swapped for the empty-record image.
        View head = LayoutInflater.from(this).inflate(R.layout.skypeas_detail_list_empty_view, null);
        emptyText = (TextView) head.findViewById(R.id.tv_empty_des);
        ImageView imageView = (ImageView) head.findViewById(R.id.iv_icon);
        imageView.setImageResource(R.drawable.skypeas_guessrecord_empty);
        listView.setEmptyView(head);
        listView.setOnRefreshListener(new GuessRecordRefreshListener(this));
        records = new ArrayList<>();
        // The adapter starts on the same list object as records. handleRecords passes it the new
        // list through setGuessRecords whenever records is replaced.
        adapter = new SkypeasGuessRecordListAdapter(this, records);
        listView.setAdapter(adapter);
        requestRecords();
    }

    /**
     * 展示竞猜统计信息头部
     *
     * @param guessStatistics 统计数据
     */
    private void showStatistics(final S2cSkypeasGuessRecord.GuessStatisticsBean guessStatistics) {
        headerView = View.inflate(this, R.layout.skypeas_guess_statistics_header, null);
        // Added as a non-selectable header. Each call inflates and adds one more header view.
        listView.addListHeaderView(headerView, null, false);
        ColorArcProgressBar colorArcProgressBar = (ColorArcProgressBar) headerView.findViewById(R.id.circle_bar);
        TextView tv_percentDesc = (TextView) headerView.findViewById(R.id.tv_percentDesc);
        TextView tv_countDesc = (TextView) headerView.findViewById(R.id.tv_countDesc);
        TextView tv_count = (TextView) headerView.findViewById(R.id.tv_count);
        TextView tv_winDesc = (TextView) headerView.findViewById(R.id.tv_winDesc);
        TextView tv_win = (TextView) headerView.findViewById(R.id.tv_win);
        TextView tv_totalDesc = (TextView) headerView.findViewById(R.id.tv_totalDesc);
        TextView tv_total = (TextView) headerView.findViewById(R.id.tv_total);
        TextView tv_shareDesc = (TextView) headerView.findViewById(R.id.tv_shareDesc);

        tv_percentDesc.setText(guessStatistics.getPercentDesc());
        tv_countDesc.setText(guessStatistics.getCountDesc());
        // If getCount returns an int, appending an empty string makes it text; an int passed to
        // setText would be read as a string resource id.
        tv_count.setText(guessStatistics.getCount() + "");
        tv_winDesc.setText(guessStatistics.getWinDesc());
        tv_win.setText(guessStatistics.getWin());
        tv_totalDesc.setText(guessStatistics.getTotalDesc());
        tv_total.setText(guessStatistics.getTotal());

        if (!TextUtils.isEmpty(guessStatistics.getShareDesc())) {
            tv_shareDesc.setVisibility(View.VISIBLE);
            tv_shareDesc.setText(guessStatistics.getShareDesc());
        } else {
            tv_shareDesc.setVisibility(View.GONE);
        }
        // The percent arrives as text. "42.5" sets the arc to 42.5, while text that fails to parse
        // is logged and leaves the arc at 0.
        float percent = 0f;
        try {
            percent = Float.valueOf(guessStatistics.getPercent());
        } catch (NumberFormatException e) {
            Logger.error("SkypeasGuessRecordActivity",e );
        }
        colorArcProgressBar.setCurrentValues(percent);
    }

    final void requestRecords() {
        C2sGetGuessRecord c2s = new C2sGetGuessRecord();
        c2s.setPage(page);
        // Each request asks for the current page with a page size of 20.
        c2s.setLimit(20);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new GuessRecordCallBack(this));
        wrapper.request(S2cSkypeasGuessRecord.class, "1102029", true, c2s, 3);
    }

    void handleRecords(S2cSkypeasGuessRecord response2){
        if(showStatistics ){
            if(response2.getGuessStatistics() !=null)
                showStatistics(response2.getGuessStatistics());
        }
        // A refresh (loadMode 0) replaces the rows with the reply's list, using an empty list for
        // null so a later load-more has something to append to. A load-more appends and skips a
        // null list.
        if(loadMode == 0 ){
            records = response2.getGuessRecordList();
            if(records == null){
                records = new ArrayList<>();
            }
        }else if(response2.getGuessRecordList() != null){
            records.addAll(response2.getGuessRecordList());
        }
        adapter.setGuessRecords(records);
        adapter.notifyDataSetChanged();
        //设置是否有下一页
        if(loadMode ==1 ){
            hasNextPage = response2.getHasNextPage() ==1;
        }else{
            hasNextPage = true;
        }
    }


}
