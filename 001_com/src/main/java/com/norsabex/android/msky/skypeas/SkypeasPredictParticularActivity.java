/*
 * Shows the details of one guessing issue: a header with participant count, prize pool and a title
 * chosen by account state, above a paginated list of guess entries. initViews reads the issueId
 * extra, inflates the header and calls requestParticular. requestParticular sends the issue and
 * page through OkHttpWrapper with a ParticularDataCallback bound to this activity.
 * onParticularLoaded replaces or appends the detail rows depending on appending, and advances the
 * page counter after each response.
 */
package com.norsabex.android.msky.skypeas;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.skypeas.adapter.SkypeasParticularAdapter;
import com.norsabex.android.msky.skypeas.c2s.C2sSkypeasGuessCenter;
import com.norsabex.android.msky.skypeas.s2c.S2cPredictParticular;
import com.norsabex.android.msky.skypeas.s2c.SkypeasOrderDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜活动详情页
 */
public class SkypeasPredictParticularActivity extends AbstractActivity {


    Context context;

    /**
     * Uses the home screen's layout and list id, so both screens share the same list structure.
     */
    PullToRefreshListView listView;
    private View headerView;


    SkypeasParticularAdapter adapter;
    /**
     * Read from the "issueId" extra and sent with every page request; it is 0 when the extra is
     * absent.
     */
    private long issueId;


    /**
     * 竞猜明细集合
     */
    private List<SkypeasOrderDetail> details;

    /**
     * Next page to request; it starts at 1 and increments after each handled response.
     */
    private int page = 1;

    int nextPage = 0;

    /**
     * Unlike the home screen, showHeader is already true at declaration.
     */
    boolean appending,showHeader = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_predict_home_layout);
        initTitleBar();
        initViews();

    }


    private void initTitleBar() {
        CommonTitleBar titleBar = findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.skypeas_predict_particular));

    }


    private void initViews() {
        context = this;
        issueId = getIntent().getLongExtra("issueId", 0);
        listView = (PullToRefreshListView) findViewById(R.id.lv_skypeas_predit_home);
        headerView = View.inflate(context, R.layout.predict_particular_listview_header, null);

        requestParticular();
    }


    /**
     * 详情请求网络
     */
    final void requestParticular() {

        C2sSkypeasGuessCenter c2s = new C2sSkypeasGuessCenter();
        // Both issueId and page are sent, so the counter pages through this one issue.
        c2s.setIssueId(issueId);
        c2s.setPage(page);

        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new ParticularDataCallback(this));
        wrapper.request(S2cPredictParticular.class, "1102024", true, c2s);

    }

    /**
     * 填充头部View
     */
    final void fillHeader(S2cPredictParticular response) {

        ((TextView) headerView.findViewById(R.id.tv_predict_count)).setText(response.getParticipant()+"");
        ((TextView) headerView.findViewById(R.id.tv_prize_pool)).setText(response.getBonus()+"");
        // A hasAccount of 0 labels the figure as bet peas; any other value labels it as net peas.
        if(response.getHasAccount()==0){
            ((TextView) headerView.findViewById(R.id.tv_predict_earn_title)).setText(getResources().getString(R.string.skypeas_bet_peas));

        }else{
            ((TextView) headerView.findViewById(R.id.tv_predict_earn_title)).setText(getResources().getString(R.string.skypeas_net_peas));

        }

    }

    /**
     * 详情请求成功回调
     */
    final void onParticularLoaded(S2cPredictParticular response) {
        // Saved before branching, so both the append path and the replace path see the latest
        // value.
        nextPage = response.getNextPage();
        listView.setOnRefreshListener(refreshListener);
        if (appending) {
            appendDetails(response);
        } else {
            // A replacing load drops earlier rows; a null list becomes an empty one so the adapter
            // and later appends never receive null.
            details = response.getPredictDetails();
            if (details == null) {
                details = new ArrayList<SkypeasOrderDetail>();
            }
            // The adapter receives the same hasAccount value that fillHeader uses to pick the
            // title.
            adapter = new SkypeasParticularAdapter(context, details,response.getHasAccount());

            if (showHeader) {
                // Passing false for isSelectable keeps the header out of item selection; no item
                // click listener is set on this list.
                listView.addHeaderView(headerView, null, false);
            }

            listView.setAdapter(adapter);
        }
        page++;

    }


    Handler handler = new ParticularHandler(this);
    /**
     * 刷新监听
     */
    private PullToRefreshBase.OnRefreshListener refreshListener =new ParticularRefreshListener(this);

    /**
     * 返回数据后追加竞猜明细行
     */
    private void appendDetails(S2cPredictParticular response) {
        // A null page appends nothing, but the adapter is still notified and appending is cleared;
        // the next load replaces the list unless appending is set again.
        if (response.getPredictDetails() != null) {
            details.addAll(response.getPredictDetails());
        }
        adapter.notifyDataSetChanged();
        appending = false;
    }


}
