/*
 * Shows the user's guess records in a pull-to-refresh list, fetched twenty per page. Pull-down
 * resets to page 1 and replaces the list, while pull-up increments the page and appends. The pull
 * listener and the request callback coordinate through the shared page, loadMode, firstLoad and
 * hasNextPage fields. A statistics header with an arc progress bar is added from the initial load.
 */
package com.norsabex.android.msky.skypeas;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.skypeas.adapter.SkypeasGuessRecordListAdapter;
import com.norsabex.android.msky.skypeas.c2s.C2sGetGuessRecord;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasGuessRecord;
import com.norsabex.android.msky.skypeas.view.ColorArcProgressBar;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * Record for guess
 */
public class SkypeasGuessRecordActivity extends AbstractActivity {

    CommonTitleBar titleBar;
    PullToRefreshListView recordListView;

    private SkypeasGuessRecordListAdapter recordAdapter;
    private List<S2cSkypeasGuessRecord.GuessRecordListBean> guessRecords;
    private S2cSkypeasGuessRecord guessRecord;
    private TextView emptyTextView;
    private View statisticsHeaderView;
    /**
     * Both pull handlers clear this flag, and the statistics header is added only while it is
     * still true.
     */
    private boolean firstLoad;
    /**
     * One-based page number sent with each request; a failed load-more steps it back.
     */
    private int page = 1;
    private int loadMode = 0; // 0 refresh , 1 more
    private boolean hasNextPage = true;//是否还有下一页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_guess_record_layout);

        initViews();
        setupToolbar();
        setupList();
    }

    /**
     * init all views
     */
    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        recordListView = (PullToRefreshListView) findViewById(R.id.lv);
    }

    /**
     * setup toolbar
     */
    private void setupToolbar() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.skypeas_guess_records));
    }

    /**
     * setup list
     */
    private void setupList() {
        firstLoad = true;

        // The empty view's text is replaced by the server's no-record description on each non-null
        // response.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.skypeas_detail_list_empty_view, null);
        emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty_des);
        ImageView iv_emptyview = (ImageView) emptyView.findViewById(R.id.iv_icon);
        iv_emptyview.setImageResource(R.drawable.skypeas_guessrecord_empty);
        recordListView.setEmptyView(emptyView);
        recordListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                firstLoad = false;
                loadMode = 0;
                page = 1;
                requestRecords();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                firstLoad = false;
                loadMode = 1;
                // Incremented before the request, so from page 3 the request asks for page 4; the
                // error callback returns it to 3.
                page++;
                // Both branches send the request; hasNextPage only decides whether the no-more
                // toast is shown as well.
                if (hasNextPage) {
                    requestRecords();
                } else {
                    requestRecords();
                    UmeSystem.showToast(SkypeasGuessRecordActivity.this, "没有更多记录");
                }
            }
        });
        guessRecords = new ArrayList<>();
        recordAdapter = new SkypeasGuessRecordListAdapter(this, guessRecords);
        recordListView.setAdapter(recordAdapter);
        // Initial request, sent while firstLoad is still true and loadMode is 0.
        requestRecords();
    }

    /**
     * show statistics
     */
    private void showStatistics(S2cSkypeasGuessRecord.GuessStatisticsBean guessStatistics) {
        // A new header is inflated and added on each call; handleRecords calls this only while
        // firstLoad is true.
        statisticsHeaderView = View.inflate(this, R.layout.skypeas_guess_statistics_header, null);
        recordListView.addHeaderView(statisticsHeaderView, null, false);

        ColorArcProgressBar circleBar = (ColorArcProgressBar) statisticsHeaderView.findViewById(R.id.circle_bar);

        TextView percentDesc = (TextView) statisticsHeaderView.findViewById(R.id.tv_percentDesc);
        TextView countDesc = (TextView) statisticsHeaderView.findViewById(R.id.tv_countDesc);
        TextView countView = (TextView) statisticsHeaderView.findViewById(R.id.tv_count);

        TextView winDesc = (TextView) statisticsHeaderView.findViewById(R.id.tv_winDesc);
        TextView winView = (TextView) statisticsHeaderView.findViewById(R.id.tv_win);

        TextView totalDesc = (TextView) statisticsHeaderView.findViewById(R.id.tv_totalDesc);
        TextView totalView = (TextView) statisticsHeaderView.findViewById(R.id.tv_total);

        TextView shared = (TextView) statisticsHeaderView.findViewById(R.id.tv_shareDesc);

        percentDesc.setText(guessStatistics.getPercentDesc());
        countDesc.setText(guessStatistics.getCountDesc());
        countView.setText(guessStatistics.getCount() + "");

        winDesc.setText(guessStatistics.getWinDesc());
        winView.setText(guessStatistics.getWin());

        totalDesc.setText(guessStatistics.getTotalDesc());
        totalView.setText(guessStatistics.getTotal());

        String shareDesc = guessStatistics.getShareDesc();
        if (!TextUtils.isEmpty(shareDesc)) {
            shared.setVisibility(View.VISIBLE);
            shared.setText(shareDesc);
        } else {
            shared.setVisibility(View.GONE);
        }

        // Stays 0 if the percent string doesn't parse as a float; for example, "62.5" gives 62.5.
        float value = 0;
        try {
            value = Float.valueOf(guessStatistics.getPercent());
        } catch (NumberFormatException e) {
            SystemLog.error("SkypeasGuessRecordActivity", e);
        }
        circleBar.setCurrentValues(value);
    }

    /**
     * Request guess records
     */
    private void requestRecords() {
        C2sGetGuessRecord param = new C2sGetGuessRecord();
        param.setPage(page);
        // Fixed page size of 20 records.
        param.setLimit(20);

        UmeHttp.requestFor(3)
                .pid("1102029")
                .data(param)
                .request(new RequestCallback<S2cSkypeasGuessRecord>(this, true) {

                    @Override
                    public void onRequestSuccess(final S2cSkypeasGuessRecord baseEntity, final boolean asynRequest) {
                        handleResult(baseEntity, asynRequest);
                    }

                    public void handleResult(S2cSkypeasGuessRecord resultRecord, boolean assynRequest) {
                        // Ends the pull animation before the response is handled.
                        recordListView.onRefreshComplete();
                        guessRecord = resultRecord;
                        if (guessRecord != null) {
                            emptyTextView.setText(guessRecord.getNoRecordDesc());
                            handleRecords(guessRecord);
                        }
                    }

                    @Override
                    public void onRequestError(final int requestTag, final String message) {
                        // Undoes the page++ from the pull-up handler so the next pull-up requests
                        // the same page again.
                        if (loadMode == 1) {
                            page--;
                        }
                        recordListView.onRefreshComplete();
                    }
                });
    }

    /**
     * handle records
     */
    private void handleRecords(S2cSkypeasGuessRecord record) {
        if (firstLoad && record.getGuessStatistics() != null) {
            showStatistics(record.getGuessStatistics());
        }

        if (loadMode == 0) {
            // A refresh replaces the list reference with the server's list, using an empty list
            // for null; a load-more appends to the current list instead.
            guessRecords = record.getGuessRecordList();
            if (guessRecords == null) {
                guessRecords = new ArrayList<>();
            }
        } else if (record.getGuessRecordList() != null) {
            guessRecords.addAll(record.getGuessRecordList());
        }

        // The adapter is handed the list again because a refresh may have swapped in a new object.
        recordAdapter.setGuessRecords(guessRecords);
        recordAdapter.notifyDataSetChanged();

        // 判断是否有下一页
        if (loadMode == 1) {
            // Only load-more responses read the server's flag, where 1 means more pages; a refresh
            // resets it to true.
            hasNextPage = record.getHasNextPage() == 1;
        } else {
            hasNextPage = true;
        }
    }

    @Override
    public String getPageId() {
        return "110208";
    }

}
