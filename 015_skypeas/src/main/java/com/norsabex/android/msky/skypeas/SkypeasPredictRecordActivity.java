/*
 * Lists the user's prediction records in a pull-to-refresh list, 20 per page, with an empty view.
 * On the first load it can also show a statistics header with two arc progress bars. initList
 * wires the listeners, installs an empty adapter and makes the first request. Each response goes
 * through onRecordsLoaded to showRecords, which replaces the list for pullMode 0 or appends for
 * pullMode 1. page, pullMode, initialLoad and hasNextPage are shared between the listeners and the
 * callback, and the error path undoes a pull-up page step. Tapping a record builds a
 * SkypeasFlightInfo from its fields and opens the detail screen.
 */
package com.norsabex.android.msky.skypeas;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.skypeas.adapter.SkypeasPredictRecordListAdapter;
import com.norsabex.android.msky.skypeas.c2s.C2sGetGuessRecord;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasPredictRecord;
import com.norsabex.android.msky.skypeas.view.ColorArcProgressBar;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜记录
 */
public class SkypeasPredictRecordActivity extends AbstractActivity {

    CommonTitleBar titleBar;
    PullToRefreshListView listView;

    /**
     * True only until the first pull. showRecords adds the statistics header only while it is set,
     * so later pages never add another one.
     */
    private boolean initialLoad;

    /**
     * Page sent by requestRecords. Pull-down resets it to 1, pull-up increments it before
     * requesting, and onRequestError decrements it after a failed pull-up.
     */
    private int page = 1;

    /**
     * The initial load also runs with 0, so its response replaces the list.
     */
    private int pullMode = 0;// 0:下拉 ,1:上划加载
    /**
     * Updated in showRecords. After a pull-up it follows the server's flag; after a pull-down or
     * the initial load it is reset to true.
     */
    private boolean hasNextPage = true;

    private SkypeasPredictRecordListAdapter adapter;
    private S2cSkypeasPredictRecord recordResponse;
    private TextView emptyText;
    private View statisticsHeader;
    /**
     * A pull-down can swap this for the response's own list, so showRecords passes it to the
     * adapter again each time.
     */
    private List<S2cSkypeasPredictRecord.PredictOrderVOListBean> records;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_guess_record_layout);
        // initViews must run first, because initTitleBar uses the titleBar field it assigns.
        // initList comes last because it sends the first request.
        initViews();
        initTitleBar();
        initList();
    }

    public String getPageId() {
        return "110219";
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        listView = (PullToRefreshListView) findViewById(R.id.lv);
    }

    private void initTitleBar() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.skypeas_guess_record));
    }

    private void initList() {
        initialLoad = true;
        View emptyView = LayoutInflater.from(this).inflate(R.layout.skypeas_detail_list_empty_view, null);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty_des);
        ImageView iv_icon = (ImageView) emptyView.findViewById(R.id.iv_icon);
        iv_icon.setImageResource(R.drawable.skypeas_guessrecord_empty);
        // The empty view shows while the adapter has no rows. Its text is later set from the
        // response's no-record description.
        listView.setEmptyView(emptyView);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                initialLoad = false;
                pullMode = 0;
                page = 1;
                requestRecords();
            }

            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                initialLoad = false;
                pullMode = 1;
                // The page rises before the check. For example, after page 1, a pull-up requests
                // page 2 even when hasNextPage is false, and in that case it also shows the
                // no-more-records toast.
                page++;
                if (hasNextPage) {
                    requestRecords();
                } else {
                    requestRecords();
                    UmeSystem.showToast(SkypeasPredictRecordActivity.this, "没有更多记录");
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int clickedPosition, long id) {
                // 列表含两个头部视图，需减去偏移
                int position = clickedPosition - 2;
                // The bounds check skips taps that do not land on a loaded record.
                if (records != null && position >= 0 && position < records.size()) {

                    Intent intent = new Intent();
                    intent.setClass(SkypeasPredictRecordActivity.this, SkypeasPredictDetailActivity.class);
                    intent.putExtra("issueId", records.get(position).getIssueId());
                    // Builds a minimal flight info from the record: departure date, flight number,
                    // and departure and destination codes. Other fields keep their defaults.
                    SkypeasFlightInfo skypeasFlightInfo = new SkypeasFlightInfo();
                    skypeasFlightInfo.setDeptFlightDate(records.get(position).getDeptFlightDate());
                    skypeasFlightInfo.setFlightNo(records.get(position).getFlightNo());
                    skypeasFlightInfo.setDeptAirportCode(records.get(position).getDept());
                    skypeasFlightInfo.setDestAirportCode(records.get(position).getDest());
                    intent.putExtra("flightInfo", skypeasFlightInfo);
                    startActivity(intent);
                }

            }
        });
        // An empty list and adapter are installed before the first request, so the list and empty
        // view work before any data arrives.
        records = new ArrayList<S2cSkypeasPredictRecord.PredictOrderVOListBean>();
        adapter = new SkypeasPredictRecordListAdapter(this, records);
        listView.setAdapter(adapter);
        requestRecords();
    }

    private void requestRecords() {
        C2sGetGuessRecord c2s = new C2sGetGuessRecord();
        c2s.setPage(page);
        // The limit of 20 is the page size, so page n covers records 20(n-1)+1 through 20n.
        c2s.setLimit(20);
        UmeHttp.requestFor(3).pid("1102030").data(c2s)
                .request(new RequestCallback<S2cSkypeasPredictRecord>(this, true) {

                    @Override
                    public void onRequestSuccess(S2cSkypeasPredictRecord response, boolean isDataObsoleteError) {
                        onRecordsLoaded(response, isDataObsoleteError);
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        // On error the indicator closes and a pull-up page step is undone; the list
                        // is left as it is.
                        if (pullMode == 1) {
                            page--;
                        }
                        listView.onRefreshComplete();
                    }

                    void onRecordsLoaded(S2cSkypeasPredictRecord predictRecord, boolean isDataObsoleteError) {
                        // Closed before the null check, so the indicator stops even when the
                        // response is null.
                        listView.onRefreshComplete();
                        recordResponse = predictRecord;
                        if (recordResponse != null) {
                            // The empty-view text is refreshed from every non-null response before
                            // the rows are updated.
                            emptyText.setText((recordResponse.getNoRecordDesc()));
                            showRecords(recordResponse);
                        }
                    }

                });

    }

    private void showStatistics(S2cSkypeasPredictRecord.PredictStatisticsBean predictStatistics) {
        // A new header is inflated and added on each call. Only initialLoad keeps it to a single
        // call.
        statisticsHeader = View.inflate(this, R.layout.skypeas_predict_statistics_header, null);
        listView.addHeaderView(statisticsHeader, null, false);
        ColorArcProgressBar rightCircle = (ColorArcProgressBar) statisticsHeader
                .findViewById(R.id.circle_correctPercent);
        ColorArcProgressBar bigBangCircle = (ColorArcProgressBar) statisticsHeader
                .findViewById(R.id.circle_bigBangPercent);
        TextView correctTitle = (TextView) statisticsHeader.findViewById(R.id.tv_correctTitle);
        TextView correctRule = (TextView) statisticsHeader.findViewById(R.id.tv_correctRule);
        TextView countDesc = (TextView) statisticsHeader.findViewById(R.id.tv_countDesc);
        TextView countValue = (TextView) statisticsHeader.findViewById(R.id.tv_count);
        TextView bigBangTitle = (TextView) statisticsHeader.findViewById(R.id.tv_bigBangTitle);
        TextView bigBangRul = (TextView) statisticsHeader.findViewById(R.id.tv_bigBangRule);
        TextView winDesc = (TextView) statisticsHeader.findViewById(R.id.tv_winDesc);
        TextView winValue = (TextView) statisticsHeader.findViewById(R.id.tv_win);
        correctTitle.setText(predictStatistics.getCorrectTitle());
        correctRule.setText(predictStatistics.getCorrectRule());
        countDesc.setText(predictStatistics.getCountDesc());
        countValue.setText(predictStatistics.getCount() + "");
        bigBangTitle.setText(predictStatistics.getBigBangTitle());
        bigBangRul.setText(predictStatistics.getBigBangRule());
        winDesc.setText(predictStatistics.getWinDesc());
        winValue.setText(predictStatistics.getWin());
        float correctPercent = 0;
        try {
            // The percentage arrives as a string and is parsed to a float. For example, "62.5"
            // becomes 62.5f; a string that fails to parse is logged and the bar shows 0.
            correctPercent = Float.valueOf(predictStatistics.getCorrectPercent()).floatValue();
        } catch (NumberFormatException ex) {
            SystemLog.error("SkypeasPredictRecordActivity", ex);
        }
        rightCircle.setCurrentValues(correctPercent);

        float winPercent = 0;
        try {
            winPercent = Float.valueOf(predictStatistics.getBigBangPercent()).floatValue();
        } catch (NumberFormatException ex) {
            SystemLog.error("SkypeasPredictRecordActivity", ex);
        }
        bigBangCircle.setCurrentValues(winPercent);

        TextView tv_shareDesc = (TextView) statisticsHeader.findViewById(R.id.tv_shareDesc);
        // Hidden when the share text is null or empty, and shown with the text otherwise.
        if (!TextUtils.isEmpty(predictStatistics.getShareDesc())) {
            tv_shareDesc.setVisibility(View.VISIBLE);
            tv_shareDesc.setText(predictStatistics.getShareDesc());
        } else {
            tv_shareDesc.setVisibility(View.GONE);
        }

    }

    private void showRecords(S2cSkypeasPredictRecord predictRecord) {

        // Needs initialLoad and statistics in the response. If the first response has no
        // statistics, the header is never added.
        if (initialLoad && predictRecord.getPredictStatistics() != null) {// 首次加载
            showStatistics(predictRecord.getPredictStatistics());
        }
        // Pull-down and the initial load take the response's list as the new backing list. A null
        // list becomes an empty one.
        if (pullMode == 0) {
            records = predictRecord.getPredictOrderVOList();
            if (records == null) {
                records = new ArrayList<S2cSkypeasPredictRecord.PredictOrderVOListBean>();
            }
        } else if (predictRecord.getPredictOrderVOList() != null) {
            // Pull-up appends to the current list. A null page adds nothing.
            records.addAll(predictRecord.getPredictOrderVOList());
        }
        // Passed again because records may now be a different object after a replace.
        adapter.setPredictRecords(records);
        adapter.notifyDataSetChanged();
        if (pullMode == 1) {
            // Only a flag of exactly 1 keeps hasNextPage true. For example, a flag of 0 makes the
            // next pull-up show the no-more-records toast.
            hasNextPage = predictRecord.getHasNextPage() == 1 ? true : false;
        } else {
            hasNextPage = true;
        }
    }

}
