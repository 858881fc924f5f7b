/*
 * Lists the user's guess records under an optional statistics header with two arc gauges, and
 * shows an empty view when there are no records. onCreate binds the views, sets up the title bar
 * and calls initList. initList attaches an empty adapter and the refresh and item listeners, then
 * fires requestRecords for the current page with a limit of 20, and RecordDataCallback receives
 * the response. onRecordsLoaded adds the statistics header while firstLoad is set, replaces or
 * appends rows depending on loadedCount, and sets hasNextPage. records, page, loadedCount and
 * hasNextPage are state shared between requests and responses.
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
import com.norsabex.android.msky.skypeas.adapter.SkypeasPredictRecordListAdapter;
import com.norsabex.android.msky.skypeas.c2s.C2sGetGuessRecord;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasPredictRecord;
import com.norsabex.android.msky.skypeas.view.ColorArcProgressBar;

import java.util.ArrayList;
import java.util.List;

public class SkypeasPredictRecordActivity extends AbstractActivity {
    CommonTitleBar titleBar;
    PullToRefreshListView listView;

    private SkypeasPredictRecordListAdapter adapter;

    List<S2cSkypeasPredictRecord.PredictOrderVOListBean> records;

    S2cSkypeasPredictRecord recordResponse;

    TextView emptyText;
    private View statisticsHeader;

    /**
     * Gates the statistics header; initList sets it to true before the first request.
     */
    boolean firstLoad;

    int page = 1;

    /**
     * A value of 0 makes onRecordsLoaded replace the list, and any other value appends. Only a
     * value of 1 lets hasNextPage follow the server flag.
     */
    int loadedCount = 0;

    /**
     * Starts true and is forced back to true for every loadedCount other than 1.
     */
    boolean hasNextPage = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_guess_record_layout);
        bindViews();
        initTitleBar();
        initList();
    }


    private void bindViews() {
        titleBar = findViewById(R.id.common_toolbar);
        listView = (PullToRefreshListView) findViewById(R.id.lv);
    }

    private void initTitleBar() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.skypeas_guess_record));
    }

    private void initList() {
        firstLoad = true;

        // The list shows this view whenever the adapter has no rows, with the guess-record empty
        // image.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.skypeas_detail_list_empty_view, null);
        emptyText = emptyView.findViewById(R.id.tv_empty_des);
        ImageView emptyImg = emptyView.findViewById(R.id.iv_icon);
        emptyImg.setImageResource(R.drawable.skypeas_guessrecord_empty);
        listView.setEmptyView(emptyView);
        listView.setOnRefreshListener(new RecordRefreshListener(this));
        listView.setOnItemClickListener(new RecordItemClickListener(this));
        // The adapter starts with an empty list and is attached before the request, so the empty
        // view shows until data arrives.
        records = new ArrayList<>();
        adapter = new SkypeasPredictRecordListAdapter(this, records);
        listView.setAdapter(adapter);
        requestRecords();
    }


    /**
     * 获取竞猜列表
     */
    final void requestRecords() {
        C2sGetGuessRecord c2sGetGuessRecord = new C2sGetGuessRecord();
        c2sGetGuessRecord.setPage(page);
        // Each request asks for at most 20 records of the current page.
        c2sGetGuessRecord.setLimit(20);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new RecordDataCallback(this));

        wrapper.request(S2cSkypeasPredictRecord.class, "1102030", true, c2sGetGuessRecord, 3);
    }

    /**
     * 胜算概率统计
     */
    private void showStatistics(S2cSkypeasPredictRecord.PredictStatisticsBean statistics) {
        statisticsHeader = View.inflate(this, R.layout.skypeas_predict_statistics_header, null);
        // Each call inflates and adds another header; onRecordsLoaded calls it only while
        // firstLoad is set and statistics are present.
        listView.addHeaderView(statisticsHeader, null, false);
        ColorArcProgressBar cabCorrectPercent = statisticsHeader.findViewById(R.id.circle_correctPercent);
        ColorArcProgressBar cabBigBangPercent = statisticsHeader.findViewById(R.id.circle_bigBangPercent);

        TextView tvCorrectTitle = (TextView) statisticsHeader.findViewById(R.id.tv_correctTitle);
        TextView tvCorrectRule = (TextView) statisticsHeader.findViewById(R.id.tv_correctRule);
        TextView tvCountDesc = (TextView) statisticsHeader.findViewById(R.id.tv_countDesc);
        TextView tvCount = (TextView) statisticsHeader.findViewById(R.id.tv_count);

        TextView tvBigBangTitle = (TextView) statisticsHeader.findViewById(R.id.tv_bigBangTitle);
        TextView tvBigBangRule = (TextView) statisticsHeader.findViewById(R.id.tv_bigBangRule);
        TextView tvWinDesc = (TextView) statisticsHeader.findViewById(R.id.tv_winDesc);
        TextView tvWin = (TextView) statisticsHeader.findViewById(R.id.tv_win);

        tvCorrectTitle.setText(statistics.getCorrectTitle());
        tvCorrectRule.setText(statistics.getCorrectRule());
        tvCountDesc.setText(statistics.getCountDesc());
        tvCount.setText(statistics.getCount() + "");

        tvBigBangTitle.setText(statistics.getBigBangTitle());
        tvBigBangRule.setText(statistics.getBigBangRule());
        tvWinDesc.setText(statistics.getWinDesc());
        tvWin.setText(statistics.getWin());


        // A percentage that fails to parse is logged and leaves this gauge at 0, e.g. "abc" shows
        // 0.
        float correctPercent = 0;
        try {
            correctPercent = Float.valueOf(statistics.getCorrectPercent());
        } catch (NumberFormatException e) {
            Logger.error("SkypeasPredictRecordActivity", e);
        }
        cabCorrectPercent.setCurrentValues(correctPercent);

        // Defaults to the parsed correct percentage, so an unparsable big-bang value mirrors the
        // first gauge: "62.5" and "n/a" show 62.5 on both.
        float bigBangPercent = correctPercent;
        try {
            bigBangPercent = Float.valueOf(statistics.getBigBangPercent());
        } catch (NumberFormatException e) {
            Logger.error("SkypeasPredictRecordActivity", e);
        }
        cabBigBangPercent.setCurrentValues(bigBangPercent);

        TextView tvShareDesc = (TextView) statisticsHeader.findViewById(R.id.tv_shareDesc);
        // The share line is GONE, taking no space, when its text is null or empty.
        if (!TextUtils.isEmpty(statistics.getShareDesc())) {
            tvShareDesc.setVisibility(View.VISIBLE);
            tvShareDesc.setText(statistics.getShareDesc());
        } else {
            tvShareDesc.setVisibility(View.GONE);
        }
    }


    private void onRecordsLoaded(S2cSkypeasPredictRecord response) {
        if (firstLoad && response.getPredictStatistics() != null) {
            showStatistics(response.getPredictStatistics());
        }

        // At count 0, records becomes the response's list, or a new empty list if that is null;
        // otherwise a non-null page is appended.
        if(loadedCount==0){
            records=response.getPredictOrderVOList();
            if(records==null){
                records=new ArrayList<>();
            }
        }else if(response.getPredictOrderVOList()!=null){
            records.addAll(response.getPredictOrderVOList());
        }
        // Rebinds because records may now be a different list object from the one given to the
        // adapter in initList.
        adapter.setPredictRecords(records);
        adapter.notifyDataSetChanged();

        if(loadedCount==1){
            // A server flag of 1 means more pages; any other value, e.g. 0, gives false.
            hasNextPage=response.getHasNextPage()== 1;
        }else{
            hasNextPage=true;
        }
    }


}
