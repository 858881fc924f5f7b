/*
 * Travel assistant screen: it shows one trip's timeline in a pinned-header expandable list and
 * asks whether the advice was useful. The chain request comes from the intent extra "data" and is
 * sent through OkHttpWrapper with an ActivityChainCallback. setupList fills the list from a chain
 * response, builds the suggestion request from it, and adds the feedback footer. submitSuggestion
 * sends that request with a status, and handleSuggestionResult updates the footer from the reply.
 * setupList must run before submitSuggestion, because suggestionRequest is only built there.
 */
package com.norsabex.android.msky.app.module.homepage.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.common.view.RefreshableView;
import com.braranor.android.lib.common.view.pinnedheaderlistview.RefreshablePinnedHeaderExpandableListView;
import com.braranor.android.lib.common.view.pinnedheaderlistview.StickyLayout;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.service.homepage.adapter.TimeLineAdapter;
import com.norsabex.android.msky.app.module.homepage.c2s.C2sGetActivityAssistantSuggestion;
import com.norsabex.android.msky.app.module.homepage.c2s.C2sGetActivityChain;
import com.norsabex.android.msky.app.module.homepage.s2c.S2cGetActivityAssistantSuggestion;
import com.norsabex.android.msky.service.homepage.s2c.S2cGetActivityChain;
import com.norsabex.android.msky.service.homepage.view.TravelAssistantDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 出行助手
 */
public class TravelAssistantActivity extends AbstractActivity implements
        RefreshablePinnedHeaderExpandableListView.OnHeaderUpdateListener,
        StickyLayout.OnGiveUpTouchEventListener {

    /**
     * Both fields are package-visible so that the generated ViewBinder can assign them.
     */
    @Bind({R.id.expandablelist}) RefreshablePinnedHeaderExpandableListView expandablelist;
    @Bind({R.id.sticky_content}) RefreshableView stickyContent;

    private View footerView;
    private LinearLayout uselessLayout;
    private LinearLayout usefulLayout;
    private RelativeLayout uselessRect;
    private RelativeLayout usefulRect;
    private TextView uselessText;
    private TextView usefulText;
    private ImageView uselessIcon;
    private ImageView usefulIcon;
    private TextView thanksText;
    private TimeLineAdapter adapter;
    Handler handler = new Handler();
    Runnable pendingTask = new TravelAssistantTask(this);
    C2sGetActivityChain chainRequest;
    C2sGetActivityAssistantSuggestion suggestionRequest;
    Context context;
    TravelAssistantDialog feedbackDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_assistant_layout);
        context = this;
        // Binding comes after setContentView so that the ids resolve, and before initIntentData,
        // which uses stickyContent.
        ButterKnife.bind(this);
        CountlyHelper.recordEvent(getString(R.string.assistant_page));
        initTitleBar();
        initIntentData();
    }

    private void initTitleBar() {
        CommonTitleBar bar = (CommonTitleBar)findViewById(R.id.common_toolbar);
        bar.setReturn(true);
        bar.setReturnOrRefreshClick(systemBack);
        bar.setLogoVisible(false);
        bar.setTitle("出行助手");
    }

    private void initIntentData() {
        try {
            // An extra of the wrong type is caught here and leaves chainRequest null, just as a
            // missing extra does. requestChain then sends nothing and the list stays empty.
            chainRequest = (C2sGetActivityChain)getIntent().getSerializableExtra("data");
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        stickyContent.setRefreshListener(new TravelAssistantRefreshListener(this), 1);
        requestChain(chainRequest);
    }

    // request the travel assistant chain by C2sGetActivityChain
    void requestChain(C2sGetActivityChain chainRequest) {
        if (chainRequest != null) {
            ActivityChainCallback callBack = new ActivityChainCallback(this);
            OkHttpWrapper requestWrapper = new OkHttpWrapper(this);
            requestWrapper.setCallBack(callBack);
            requestWrapper.request(S2cGetActivityChain.class, "1011028", true,
                    chainRequest);
        }
    }

    void setupList(S2cGetActivityChain response) {
        // The adapter gets a group list holding only this one response, so there is one group; the
        // loop below expands it.
        List<S2cGetActivityChain> arrays = new ArrayList<S2cGetActivityChain>();
        arrays.add(response);
        adapter = new TimeLineAdapter(this, response.getPointBeanList(), arrays);
        expandablelist.setAdapter(adapter);
        // 展开所有group
        for (int i = 0, count = adapter.getGroupCount(); i < count; i++) {
            expandablelist.expandGroup(i);
        }
        // Loading more is switched off, because the whole chain arrives in one response.
        expandablelist.setonLoadMoreListener(null);
        expandablelist.setOnHeaderUpdateListener(this);
        int investigatedStatus = response.getInvestigatedStatus();
        // The suggestion request is built before the footer's buttons are set up, so it exists
        // before a feedback click can submit it.
        buildSuggestionRequest(response);
        setupFooter(investigatedStatus);
        adapter.notifyDataSetChanged();
    }

    private void buildSuggestionRequest(S2cGetActivityChain response) {
        suggestionRequest = new C2sGetActivityAssistantSuggestion();
        // Every field except deptTime comes from getActivityInfo(); deptTime comes from the
        // response itself. A null activity info throws NullPointerException here.
        suggestionRequest.setActivityId(response.getActivityInfo().getActivityId());
        suggestionRequest.setCoupon(response.getActivityInfo().getCoupon());
        suggestionRequest.setDeptCode(response.getActivityInfo().getDeptCityCode());
        suggestionRequest.setDeptDate(response.getActivityInfo().getDeptDate());
        suggestionRequest.setDeptDateLocal(response.getActivityInfo().getDeptFlightDate());
        suggestionRequest.setDeptTime(response.getDeptTime());
        suggestionRequest.setDeptTimeLocal(response.getActivityInfo().getStd());
        suggestionRequest.setDestCode(response.getActivityInfo().getDestCityCode());
        suggestionRequest.setFlightNo(response.getActivityInfo().getFlightNo());
        suggestionRequest.setTktNo(response.getActivityInfo().getTktNo());
    }

    // depend on investigated status
    private void setupFooter(int investigatedStatus) {
        expandablelist.finishLoadMore();
        // The footer is inflated and its status applied only once. Later setupList calls, such as
        // after a refresh, keep the footer and the state from the first response.
        if (footerView == null) {
            footerView = LayoutInflater.from(this).inflate(R.layout.footerview_travel_assistant,
                    null);
            usefulLayout = (LinearLayout)footerView.findViewById(R.id.ll_useful);
            uselessLayout = (LinearLayout)footerView.findViewById(R.id.ll_useless);
            usefulRect = (RelativeLayout)footerView.findViewById(R.id.rl_useful);
            uselessRect = (RelativeLayout)footerView.findViewById(R.id.rl_useless);
            usefulText = (TextView)footerView.findViewById(R.id.tv_useful);
            uselessText = (TextView)footerView.findViewById(R.id.tv_useless);
            usefulIcon = (ImageView)footerView.findViewById(R.id.iv_useful);
            uselessIcon = (ImageView)footerView.findViewById(R.id.iv_useless);
            thanksText = (TextView)footerView.findViewById(R.id.tv_thanks);
            usefulLayout.setOnClickListener(new UsefulClickListener(this));
            uselessLayout.setOnClickListener(new UselessClickListener(this));
            expandablelist.addFooterView(footerView);
            applyInvestigatedStatus(investigatedStatus);
        }
    }

    private void applyInvestigatedStatus(int status) {
        switch (status) {
            // 0 removes the footer, 1 shows the useful choice and 2 shows the useless choice. Any
            // other value leaves both choices active.
            case 0:
                expandablelist.removeFooterView(footerView);
                break;
            case 1:
                showUsefulState();
                break;
            case 2:
                showUselessState();
                break;
        }
    }

    /**
     * The other choice is hidden and this one is recoloured and made unclickable, so feedback can
     * only be given once. Only the useless state replaces the thanks text.
     */
    private void showUsefulState() {
        uselessRect.setVisibility(View.GONE);
        usefulText.setTextColor(getResources().getColor(R.color.green_useful_text));
        usefulIcon.setImageResource(R.drawable.useful_clicked);
        thanksText.setVisibility(View.VISIBLE);
        usefulLayout.setClickable(false);
    }

    private void showUselessState() {
        usefulRect.setVisibility(View.GONE);
        uselessText.setTextColor(getResources().getColor(R.color.red_useless_text));
        uselessIcon.setImageResource(R.drawable.useless_clicked);
        thanksText.setVisibility(View.VISIBLE);
        thanksText.setText("感谢您的建议");
        uselessLayout.setClickable(false);
    }

    final void submitSuggestion(int status) { // 2-- useless 1 -- useful
        // If setupList has not run yet, suggestionRequest is null and this throws
        // NullPointerException.
        suggestionRequest.setStatus(status);
        SuggestionCallback callBack = new SuggestionCallback(this, status);
        OkHttpWrapper requestWrapper = new OkHttpWrapper(this);
        requestWrapper.setCallBack(callBack);
        requestWrapper.request(S2cGetActivityAssistantSuggestion.class,
                "1011029", true, suggestionRequest);
    }

    void handleSuggestionResult(S2cGetActivityAssistantSuggestion response, int status) {
        // A null response is ignored with no message; rcode 1 counts as success and any other code
        // shows a failure toast.
        if (response != null) {
            if (response.getRcode() == 1) {
                if (status == 2) {
                    // On the useless path feedbackDialog must already be set, because its keyboard
                    // is closed and it is dismissed here.
                    showUselessState();
                    feedbackDialog.closeKeyboard();
                    DialogUtil.dismissDialog(context, feedbackDialog);
                } else {
                    showUsefulState();
                }
            } else {
                ToastUtil.showToast(context, "提交失败");
            }
        }
    }

    @Override
    public View getPinnedHeader() {
        View mHead = null;
        try {
            // A new header is inflated on each call; if inflation fails, null is returned.
            mHead = getLayoutInflater().inflate(R.layout.flight_status_view, null);
            mHead.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
            e.printStackTrace();
            mHead = null;
        }
        return mHead;
    }

    @Override
    public void updatePinnedHeader(View inflate, final int groupPosition) {
        try {
            // If the adapter is not set yet, or any lookup fails, the exception is printed and the
            // header keeps its old texts.
            S2cGetActivityChain group = (S2cGetActivityChain)adapter.getGroup(groupPosition);
            if (group != null) {
                ((TextView)inflate.findViewById(R.id.flight_status_title_tv)).setText(group
                        .getFlightStatusTitle());
                ((TextView)inflate.findViewById(R.id.dept_terminal_tv)).setText(group
                        .getDeptTerminal());
                ((TextView)inflate.findViewById(R.id.dest_terminal_tv)).setText(group
                        .getDestTerminal());
                ((TextView)inflate.findViewById(R.id.dept_time_flag_tv)).setText(group
                        .getDeptTimeType());
                ((TextView)inflate.findViewById(R.id.dept_time_tv)).setText(group.getDeptTime());
                ((TextView)inflate.findViewById(R.id.flight_status_tv)).setText(group
                        .getFlightStatus());
                ((TextView)inflate.findViewById(R.id.dest_time_flag_tv)).setText(group
                        .getDestTimeType());
                ((TextView)inflate.findViewById(R.id.dest_time_tv)).setText(group.getDestTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean giveUpTouchEvent(MotionEvent ev) {
        boolean atTop = false;
        // The list gives up the touch only when it is scrolled to the very top: the first item is
        // visible and its top is not above the list. An empty list has no child, so this returns
        // false.
        if (expandablelist.getFirstVisiblePosition() == 0) {
            View view = expandablelist.getChildAt(0);
            if (view != null && view.getTop() >= 0) {
                atTop = true;
            }
        }
        return atTop;
    }
}
