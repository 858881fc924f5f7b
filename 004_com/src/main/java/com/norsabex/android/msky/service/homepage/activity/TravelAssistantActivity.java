/*
 * Shows a travel-assistant timeline built from the C2sGetActivityChain passed in the launching
 * Intent's "data" extra. It sends that request as "1011028" and feeds the returned
 * S2cGetActivityChain to a TimeLineAdapter with every group expanded, and pull-to-refresh repeats
 * the same request. A footer asks whether the page helped: the tick submits status 1 at once, and
 * the cross opens a dialog for a description and then submits status 2. Both go out as "1011029"
 * with parameters that initC2sData fills from the last chain response, so feedback can only be
 * sent after a chain has loaded.
 */
package com.norsabex.android.msky.service.homepage.activity;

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

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sGetActivityChain;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.common.view.RefreshableView;
import com.braranor.android.lib.common.view.pinnedheaderlistview.RefreshablePinnedHeaderExpandableListView;
import com.braranor.android.lib.common.view.pinnedheaderlistview.StickyLayout;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.homepage.adapter.TimeLineAdapter;
import com.norsabex.android.msky.service.homepage.c2s.C2sGetActivityAssistantSuggestion;
import com.norsabex.android.msky.app.module.homepage.s2c.S2cGetActivityAssistantSuggestion;
import com.norsabex.android.msky.service.homepage.s2c.S2cGetActivityChain;
import com.norsabex.android.msky.service.homepage.view.TravelAssistantDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 出行助手界面
 */
public class TravelAssistantActivity extends AbstractActivity implements RefreshablePinnedHeaderExpandableListView.OnHeaderUpdateListener, StickyLayout.OnGiveUpTouchEventListener {

    /**
     * Footer widgets stay null until initFooterHintView first inflates the footer, and they are
     * assigned only that once.
     */
    private TextView thanksTv, usefulTv, uselessTv;
    private Context context;
    private TimeLineAdapter adapter;
    /**
     * Stays null when the extra is missing or of another type; requestData then sends nothing.
     */
    private C2sGetActivityChain c2sGetActivityChain;
    private View footerView;
    private ImageView usefulIv, uselessIv;
    private LinearLayout usefulLl, uselessLl;
    private RelativeLayout usefulRl, uselessRl;
    /**
     * Rebuilt by initC2sData on every chain response; submitSuggestion sets the status on this
     * object and sends it, and the dialog's description stays on it until the next rebuild.
     */
    private C2sGetActivityAssistantSuggestion c2sGetActivityAssistantSuggestion;

    /**
     * A new dialog is created on each tap of the cross; dealWithSubmit closes whichever one was
     * created last.
     */
    private TravelAssistantDialog travelAssistantDialog;
    /**
     * 不显示调研尾部视图
     */
    private static final int STATUS_INVISIBLE = 0;
    /**
     * 运行状态已经提交了，有帮助
     */
    private static final int STATUS_USEFUL = 1;
    /**
     * 运行状态已经提交了，没帮助
     */
    private static final int STATUS_USELESS = 2;
    /**
     * Neither 0, 1 nor 2, so initInvestigatedStatus takes its default branch and leaves the footer
     * shown with no choice marked.
     */
    private static final int STATUS_NONE_SELECTED = 3;

    /**
     * Both are looked up in findView, which only works after setContentView has set the layout.
     */
    RefreshablePinnedHeaderExpandableListView expandablelist;
    RefreshableView stickyContent;

    private void findView() {
        stickyContent = (RefreshableView) findViewById(R.id.sticky_content);
        expandablelist = (RefreshablePinnedHeaderExpandableListView) findViewById(R.id.expandablelist);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_assistant_layout);
        context = this;
        // Must run before initTitleBar and initView, which use the views found here.
        findView();
        CountlyHelper.recordEvent(getString(R.string.assistant_page));
        initTitleBar();
        initView();
    }

    /**
     * Created while the activity is constructed, so it posts to the main thread's looper.
     */
    private Handler myHandler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Re-sends the same request object that was read from the Intent.
            requestData(c2sGetActivityChain);
        }
    };

    private void initView() {
        try {
            // A wrong type is caught here and leaves the field null instead of crashing onCreate.
            c2sGetActivityChain = (C2sGetActivityChain) getIntent().getSerializableExtra("data");
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        stickyContent.setRefreshListener(new RefreshableView.RefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh callback only queues the reload, and the request runs later from the
                // handler.
                myHandler.post(runnable);
            }
        }, 1);
        // The first load starts right away rather than waiting for a pull.
        requestData(c2sGetActivityChain);
    }

    private void initTitleBar() {
        CommonTitleBar common_Toolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        common_Toolbar.setReturn(true);
        common_Toolbar.setReturnOrRefreshClick(systemBack);
        common_Toolbar.setLogoVisible(false);
        common_Toolbar.setTitle("出行助手");
    }

    /**
     * 请求初始数据
     */
    private void requestData(C2sGetActivityChain c2s) {
        // A null request sends no network call at all.
        if (c2s != null) {
            OkRequestCallBack callBack = new OkRequestCallBack() {
                @Override
                public void onSuccess(Object result, String resultCode, String... args) {
                    // Both onSuccess and onError call finishRefresh, so the pull indicator stops
                    // on either outcome.
                    stickyContent.finishRefresh(true);
                    S2cGetActivityChain s2c = (S2cGetActivityChain) result;
                    // A null body leaves the list as it was.
                    if (s2c != null) {
                        initTimeLineView(s2c);
                    }
                }

                @Override
                public void onError(String reason, Exception e, String... args) {
                    stickyContent.finishRefresh(true);
                }
            };
            OkHttpWrapper wrapper = new OkHttpWrapper(this);
            wrapper.setCallBack(callBack);
            wrapper.request(S2cGetActivityChain.class, "1011028", true, c2s);
        }
    }

    /**
     * 处理列表，变成时间线视图
     */
    private void initTimeLineView(S2cGetActivityChain s2c) {
        // Each response gets a new adapter over a one-element list, which replaces the old
        // contents instead of appending to them.
        List<S2cGetActivityChain> loadedDatas = new ArrayList<S2cGetActivityChain>();
        loadedDatas.add(s2c);
        adapter = new TimeLineAdapter(this, s2c.getPointBeanList(), loadedDatas);
        expandablelist.setAdapter(adapter);
        int count = adapter.getGroupCount();
        // Every group is expanded so the timeline shows without taps.
        for (int i = 0; i < count; i++) {
            expandablelist.expandGroup(i);
        }
        // Passing null turns off paging, so the list has no load-more.
        expandablelist.setonLoadMoreListener(null);
        expandablelist.setOnHeaderUpdateListener(this);
        int investigatedStatus = s2c.getInvestigatedStatus();
        //请求调研数据的参数
        initC2sData(s2c);
        //加载调研提示尾部视图
        initFooterHintView(investigatedStatus);
        // Called after the footer is set up so the list redraws with it.
        adapter.notifyDataSetChanged();
    }

    /**
     * 向接口1011029发送请求的参数
     */
    private void initC2sData(S2cGetActivityChain s2c) {
        // A fresh object each time, so a description from an earlier submit does not carry over.
        c2sGetActivityAssistantSuggestion = new C2sGetActivityAssistantSuggestion();
        c2sGetActivityAssistantSuggestion.setActivityId(s2c.getActivityInfo().getActivityId());
        c2sGetActivityAssistantSuggestion.setCoupon(s2c.getActivityInfo().getCoupon());
        c2sGetActivityAssistantSuggestion.setDeptCode(s2c.getActivityInfo().getDeptCityCode());
        c2sGetActivityAssistantSuggestion.setDeptDate(s2c.getActivityInfo().getDeptDate());
        c2sGetActivityAssistantSuggestion.setDeptDateLocal(s2c.getActivityInfo().getDeptFlightDate());
        // The only field taken from the response itself; the others come from getActivityInfo().
        c2sGetActivityAssistantSuggestion.setDeptTime(s2c.getDeptTime());
        c2sGetActivityAssistantSuggestion.setDeptTimeLocal(s2c.getActivityInfo().getStd());
        c2sGetActivityAssistantSuggestion.setDestCode(s2c.getActivityInfo().getDestCityCode());
        c2sGetActivityAssistantSuggestion.setFlightNo(s2c.getActivityInfo().getFlightNo());
        c2sGetActivityAssistantSuggestion.setTktNo(s2c.getActivityInfo().getTktNo());

    }

    /**
     * 调研尾部视图：点击对勾直接提交，点击× 弹出输入建议的对话框
     */
    private void initFooterHintView(int status) {
        expandablelist.finishLoadMore();
        // The footer is inflated only once. On refresh the new investigated status is not applied
        // again, and a footer that status 0 removed is not added back.
        if (footerView == null) {
            footerView = LayoutInflater.from(this).inflate(R.layout.footerview_travel_assistant, null);
            usefulLl = (LinearLayout) footerView.findViewById(R.id.ll_useful);
            uselessLl = (LinearLayout) footerView.findViewById(R.id.ll_useless);
            usefulRl = (RelativeLayout) footerView.findViewById(R.id.rl_useful);
            uselessRl = (RelativeLayout) footerView.findViewById(R.id.rl_useless);
            usefulTv = (TextView) footerView.findViewById(R.id.tv_useful);
            uselessTv = (TextView) footerView.findViewById(R.id.tv_useless);
            usefulIv = (ImageView) footerView.findViewById(R.id.iv_useful);
            uselessIv = (ImageView) footerView.findViewById(R.id.iv_useless);
            thanksTv = (TextView) footerView.findViewById(R.id.tv_thanks);
            usefulLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tick sends feedback at once, with no dialog.
                    submitSuggestion(STATUS_USEFUL);
                }
            });
            uselessLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    travelAssistantDialog = new TravelAssistantDialog(TravelAssistantActivity.this) {
                        @Override
                        public void onSubmit(String desc) {
                            // The description is stored before submitting, so it goes out with
                            // status 2.
                            c2sGetActivityAssistantSuggestion.setDesc(desc);
                            submitSuggestion(STATUS_USELESS);
                        }
                    };
                    DialogUtil.showDialog(context, travelAssistantDialog);
                }
            });
            // Added before initInvestigatedStatus so that status 0 can remove it again.
            expandablelist.addFooterView(footerView);
            initInvestigatedStatus(status);
        }
    }

    /**
     * Sets the footer from the server's status: 0 removes it, and 1 or 2 show that answer as
     * already given.
     */
    private void initInvestigatedStatus(int status) {
        switch (status) {
            case STATUS_INVISIBLE:
                expandablelist.removeFooterView(footerView);
                break;
            case STATUS_USEFUL:
                setUsefulViewStatus();
                break;
            case STATUS_USELESS:
                setUselessViewStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the cross row, marks the tick in green, shows the thanks line and blocks further taps
     * on the tick.
     */
    private void setUsefulViewStatus() {
        uselessRl.setVisibility(View.GONE);
        usefulTv.setTextColor(getResources().getColor(R.color.green_useful_text));
        usefulIv.setImageResource(R.drawable.useful_clicked);
        thanksTv.setVisibility(View.VISIBLE);
        usefulLl.setClickable(false);
    }

    private void setUselessViewStatus() {
        usefulRl.setVisibility(View.GONE);
        uselessTv.setTextColor(getResources().getColor(R.color.red_useless_text));
        uselessIv.setImageResource(R.drawable.useless_clicked);
        thanksTv.setVisibility(View.VISIBLE);
        // Only this path sets the thanks text in code; the useful path keeps the layout's text.
        thanksTv.setText("感谢您的建议");
        uselessLl.setClickable(false);
    }

    private void submitSuggestion(final int status) {
        // The status is written onto the shared request just before sending.
        c2sGetActivityAssistantSuggestion.setStatus(status);
        OkRequestCallBack callBack = new OkRequestCallBack() {
            @Override
            public void onSuccess(Object result, String resultCode, String... args) {
                S2cGetActivityAssistantSuggestion s2c = (S2cGetActivityAssistantSuggestion) result;
                dealWithSubmit(s2c, status);
            }

            // A failed request leaves the footer unchanged, so the user can tap again.
            @Override
            public void onError(String reason, Exception e, String... args) {

            }
        };
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callBack);
        wrapper.request(S2cGetActivityAssistantSuggestion.class, "1011029", true, c2sGetActivityAssistantSuggestion);
    }

    private void dealWithSubmit(S2cGetActivityAssistantSuggestion s2c, int status) {
        // A null response is ignored with no message.
        if (s2c != null) {
            // Only rcode 1 updates the footer; any other code shows a failure toast and leaves it
            // unchanged.
            if (s2c.getRcode() == 1) {
                if (status == STATUS_USELESS) {
                    setUselessViewStatus();
                    // The keyboard is closed before the dialog is dismissed.
                    travelAssistantDialog.closeKeyboard();
                    DialogUtil.dismissDialog(context, travelAssistantDialog);
                } else {
                    setUsefulViewStatus();
                }
            } else {
                ToastUtil.showLongToast(context, "提交失败");
            }
        }
    }

    @Override
    public View getPinnedHeader() {
        // Inflates a new header each call and returns null if inflation throws.
        View headerView = null;
        try {
            headerView = getLayoutInflater().inflate(R.layout.flight_status_view, null);
            headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
            e.printStackTrace();
            headerView = null;
        }
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        try {
            // Before the first load the adapter is null, and any exception from this lookup or a
            // wrong type is caught, which leaves the header as it was.
            S2cGetActivityChain data = (S2cGetActivityChain) adapter.getGroup(firstVisibleGroupPos);
            if (data != null) {
                ((TextView) headerView.findViewById(R.id.flight_status_title_tv)).setText(data.getFlightStatusTitle());
                ((TextView) headerView.findViewById(R.id.dept_terminal_tv)).setText(data.getDeptTerminal());
                ((TextView) headerView.findViewById(R.id.dest_terminal_tv)).setText(data.getDestTerminal());
                ((TextView) headerView.findViewById(R.id.dept_time_flag_tv)).setText(data.getDeptTimeType());
                ((TextView) headerView.findViewById(R.id.dept_time_tv)).setText(data.getDeptTime());
                ((TextView) headerView.findViewById(R.id.flight_status_tv)).setText(data.getFlightStatus());
                ((TextView) headerView.findViewById(R.id.dest_time_flag_tv)).setText(data.getDestTimeType());
                ((TextView) headerView.findViewById(R.id.dest_time_tv)).setText(data.getDestTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean giveUpTouchEvent(MotionEvent ev) {
        // Returns true only when the first row is visible and its top is not above the list's
        // edge, meaning the list is scrolled fully up; only then does the sticky layout get to
        // handle the touch.
        if (expandablelist.getFirstVisiblePosition() == 0) {
            View view = expandablelist.getChildAt(0);
            if (view != null && view.getTop() >= 0) {
                return true;
            }
        }
        return false;
    }
}
