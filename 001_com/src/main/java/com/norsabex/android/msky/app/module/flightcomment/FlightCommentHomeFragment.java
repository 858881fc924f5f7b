/*
 * Shows one tab of flight comments. Each instance fetches the comment page for its tab, fills a
 * pull-to-refresh list and its two headers, and lets the user delete their own comments or report
 * other people's. onCreateView builds the list and header views and then calls loadComments to
 * send the display request. handleDisplayResult applies the answer: it replaces displayResult,
 * toggles the empty and non-empty containers, and rebuilds the summary and label headers. Both
 * request builders share pageNum, labelId and the selected-label fields. Starting a new comment
 * goes through initPublish, and handleInitResult either shows the server's refusal or opens the
 * publish screen.
 */
package com.norsabex.android.msky.app.module.flightcomment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.CommentListAdapter;
import com.braranor.android.lib.common.entity.CommentFragmentMode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.norsabex.android.msky.app.social.flightcomment.model.event.FlightInfoEvent;
import com.norsabex.android.msky.app.social.flightcomment.model.event.RefreshHomeDataEvent;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.social.flightcomment.view.AutoNextLineLl;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sCommentDisplayRuler;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sCommentReport;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sDeleteFlightCommentRuler;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sInitFlightCommentRuler;
import com.braranor.android.lib.common.entity.FlightCommentParam;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cCommentDisplayRuler;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cDeleteFlightCommentRuler;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlightCommentDelete;
import com.braranor.android.lib.common.s2c.S2cInitFlightCommentRuler;
import com.norsabex.android.msky.app.social.flightcomment.FlightCommentPublishNewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * One page of the comment ViewPager, showing comments for a single CommentFragmentMode (tab). setTab and
 * setParam must be called before the view is created, because onCreateView and loadComments
 * dereference both.
 */
public class FlightCommentHomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Set in onAttach and used to inflate views and to create the HTTP wrappers for the list
     * requests, so those requests need the fragment to be attached.
     */
    Context context;
    /**
     * Assigned by the hosting activity through setTab. Its index picks the visible tab flag, and
     * the index plus one is sent as the request's tab type.
     */
    CommentFragmentMode tab;
    /**
     * Never null once setParam has run, because setParam substitutes an empty FlightCommentParam
     * for null.
     */
    FlightCommentParam param;
    @Bind(R.id.comment_empty_ll)
    LinearLayout commentEmptyLl;
    @Bind(R.id.comment_not_empty_ll)
    LinearLayout commentNoEmptyLl;
    /**
     * Default display width in pixels, read in onCreateView, sent as a string with every request
     * and given to the adapter.
     */
    private int screenWidth;
    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    CommentListAdapter adapter;
    private View headerView;
    private TextView totalCountTv, myCommentDescTv;
    private LinearLayout myCommentLl;
    private FrameLayout immLayout;
    private Button submitBtn;
    private TextView overallRatingTv, scoreDescTv, csiTipsTv;
    private View rootView;
    private C2sCommentDisplayRuler displayRuler;
    boolean loaded = false;

    private class CommentItemChildClickListener extends OnItemChildClickListener {
        private CommentItemChildClickListener() {
        }

        /**
         * True only for a non-null item whose ownCommentType is 1; a null or empty list, or a null
         * item, counts as someone else's comment. pos must be a valid index into the list.
         */
        private boolean isOwnComment(List<S2cCommentDisplayRuler.OtherComment> dataList, int pos) {
            return dataList != null && dataList.size() != 0 && dataList.get(pos) != null && dataList.get(pos).ownCommentType == 1;
        }

        @Override
        public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
            // The list and position are captured by the dialog listeners, so the topic id is read
            // only when the user confirms. For example, a row with ownCommentType 1 opens the
            // delete question, and any other row opens the report question.
            final List<S2cCommentDisplayRuler.OtherComment> dataList = adapter.getData();
            if (isOwnComment(dataList, position)) {
                DialogUtils.showDialog(getActivity(), null, "是否删除该条点评？", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteComment(dataList.get(position).topicId);
                    }
                }, null);
            } else {
                DialogUtils.showDialog(getActivity(), null, "是否举报该条点评？", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reportComment(dataList.get(position).topicId);
                    }
                }, null);
            }
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for RefreshHomeDataEvent until the unregister in onDestroy, so each tab
        // instance alive in that span reloads on the event.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so inflation does not apply the root's XML layout
        // parameters; ButterKnife then binds the empty and non-empty containers from this view.
        View view = inflater.inflate(R.layout.flight_comment_fragment, null);
        ButterKnife.bind(this, view);
        // rootView must be set before setupList, which looks up immLayout and submitBtn in it.
        rootView = view;
        // onLoadMoreRequested reloads only while this flag is false.
        loaded = true;
        // Relies on getActivity() being non-null, which holds while the view is being created.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The order matters: setupList needs recyclerView and refreshLayout, showTabFlag needs
        // tab, and initHeader must create the header views before loadComments so that an answer
        // can fill them.
        setupList();
        showTabFlag(view, tab);
        initHeader();
        loadComments();
        return view;
    }

    /**
     * Makes the child at tab.getIndex() visible in the tab flag row; the index must be below that
     * row's child count, or getChildAt returns null.
     */
    private void showTabFlag(View view, CommentFragmentMode tab) {
        LinearLayout headerTabFlagLl = (LinearLayout) view.findViewById(R.id.header_tab_flag_ll);
        headerTabFlagLl.getChildAt(tab.getIndex()).setVisibility(View.VISIBLE);
    }

    /**
     * Reports the topic together with the session id. The answer is parsed as
     * S2cFlightCommentDelete and handed to a ReportCommentCallback that holds this fragment.
     */
    private void reportComment(Long commentId) {
        C2sCommentReport param = new C2sCommentReport();
        param.topicId = commentId;
        param.sid = UserSession.getSid();
        ReportCommentCallback callback = new ReportCommentCallback(this);
        OkHttpWrapper httpUtil = new OkHttpWrapper(context);
        httpUtil.setCallBack(callback);
        httpUtil.request(S2cFlightCommentDelete.class, "1800012", true, param);
    }

    /**
     * Runs after the user confirms deleting their own comment. The request carries only the topic
     * id, and its answer goes to a DeleteCommentCallback holding this fragment.
     */
    void deleteComment(long commentId) {
        C2sDeleteFlightCommentRuler param = new C2sDeleteFlightCommentRuler();
        param.setTopicId(commentId);
        DeleteCommentCallback callback = new DeleteCommentCallback(this);
        OkHttpWrapper httpUtil = new OkHttpWrapper(getActivity());
        httpUtil.setCallBack(callback);
        httpUtil.request(S2cDeleteFlightCommentRuler.class, "1800007", true, param, 3, "2.0");
    }

    @Override
    public void onClick(View v) {
        final View view = v;
        switch (view.getId()) {
            // Only btn_nullcomm_submit starts the publish flow; clicks on other ids are ignored.
            case R.id.btn_nullcomm_submit:
                initPublish();
                break;
            default:
                break;
        }
    }

    /**
     * 发送加载点评的请求
     */
    final void loadComments() {
        // Each full load restarts from param's page number, which replaces whatever onRefresh or
        // earlier answers left in pageNum.
        pageNum = param.getPageNum();
        displayRuler = new C2sCommentDisplayRuler();
        displayRuler.setFlightNo(param.getFlightNo()); //--航班号
        displayRuler.setFlightDate(param.getFlightDate()); //--航班日期
        displayRuler.setDept(param.getDeptCityCode());
        displayRuler.setDest(param.getDestCityCode());
        // No method of this class changes labelId from its initial 0.
        displayRuler.setLabelId(labelId);
        displayRuler.setPageNum(pageNum); //--  评论页码
        displayRuler.setScreenWidth("" + screenWidth);
        displayRuler.setTktStatus(param.getTktStatus());
        // The tab type is one-based: tab index 0 is sent as 1, and index 2 as 3.
        displayRuler.setTabType(tab.getIndex() + 1);

        // The callback is handed this fragment; handleDisplayResult is not called from within this
        // class.
        DisplayRulerCallback callback = new DisplayRulerCallback(this);
        OkHttpWrapper httpUtil = new OkHttpWrapper(context);
        httpUtil.setCallBack(callback);
        httpUtil.request(S2cCommentDisplayRuler.class, "1800014", true, displayRuler, 3);
    }


    /**
     * Builds the same request as loadComments but keeps the current pageNum, so after the answer
     * to page 1 it asks for page 2. It also differs in its callback and in passing false instead
     * of true as the third request argument.
     */
    private void reloadComments() {
        displayRuler = new C2sCommentDisplayRuler();
        displayRuler.setFlightNo(param.getFlightNo()); //--航班号
        displayRuler.setFlightDate(param.getFlightDate()); //--航班日期
        displayRuler.setDept(param.getDeptCityCode());
        displayRuler.setDest(param.getDestCityCode());
        displayRuler.setLabelId(labelId);
        displayRuler.setPageNum(pageNum); //--  评论页码
        displayRuler.setScreenWidth("" + screenWidth);
        displayRuler.setTktStatus(param.getTktStatus());
        displayRuler.setTabType(tab.getIndex() + 1);

        RefreshDisplayCallback callback = new RefreshDisplayCallback(this);
        OkHttpWrapper httpUtil = new OkHttpWrapper(context);
        httpUtil.setCallBack(callback);
        httpUtil.request(S2cCommentDisplayRuler.class, "1800014", false, displayRuler, 3);
    }

    private boolean isOtherCommentEmpty(S2cCommentDisplayRuler result) {
        // True for a null answer, a null other-comment list or an empty one.
        return result == null || result.otherComment == null || result.otherComment.size() == 0;
    }

    /**
     * 发送发表点评的请求
     */
    final void initPublish() {
        // Copies the flight fields from the fragment's param into the init request; the local name
        // shadows the field, hence this.param.
        C2sInitFlightCommentRuler param = new C2sInitFlightCommentRuler();
        param.setFlightNo(this.param.getFlightNo());
        param.setFlightDate(this.param.getFlightDate());
        param.setDept(this.param.getDeptCityCode());
        param.setDest(this.param.getDestCityCode());
        param.setTktStatus(this.param.getTktStatus());
        param.setScreenWidth(screenWidth + "");

        InitRulerCallback callback = new InitRulerCallback(this);
        OkHttpWrapper httpUtil = new OkHttpWrapper(getActivity());
        httpUtil.setCallBack(callback);
        httpUtil.request(S2cInitFlightCommentRuler.class, "1800003", true, param, 3, "3.0");
    }

    /**
     * 处理发表点评的返回结果
     */
    void handleInitResult(S2cInitFlightCommentRuler initRuler) {
        // A null answer does nothing. errCode 1 shows the server message, or a fixed "cannot
        // comment for now" text when that message is blank. Any other code opens
        // FlightCommentPublishNewActivity.
        if (initRuler != null) {
            if (initRuler.getErrCode() == 1) {
                DialogUtils.showDialog(getActivity(), context.getResources().getString(R.string.tip), AppUtils.isBlank(initRuler.getErrMsg()) ? "暂时无法点评" : initRuler.getErrMsg(), context.getResources().getString(R.string.dialog_ok), null, null, null);
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FlightCommentPublishNewActivity.class);
                // The init answer travels as the extra "data" and the flight parameter as
                // "FlightCommentParam", and the activity starts with request code 1.
                intent.putExtra("data", initRuler);

                displayRuler = new C2sCommentDisplayRuler();
                displayRuler.setFlightNo(param.getFlightNo()); //--航班号
                displayRuler.setFlightDate(param.getFlightDate()); //--航班日期
                displayRuler.setDept(param.getDeptCityCode());
                displayRuler.setDest(param.getDestCityCode());
                displayRuler.setScreenWidth("" + screenWidth);
                displayRuler.setTktStatus(param.getTktStatus());

                intent.putExtra("FlightCommentParam", param);
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the subscription lasts the fragment's whole
        // life, including while no view exists.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts as an empty answer so that setupList can give the adapter its otherComment list
     * before any request returns; handleDisplayResult replaces it on success.
     */
    S2cCommentDisplayRuler displayResult = new S2cCommentDisplayRuler();

    private void setupList() {
        adapter = new CommentListAdapter(displayResult.otherComment, context, tab);
        adapter.setScreenWidth(screenWidth);
        recyclerView.addOnScrollListener(new ListScrollListener(this));
        recyclerView.setAdapter(adapter);
        // Attached as an item touch listener, so taps on row children lead to the delete or report
        // dialog.
        recyclerView.addOnItemTouchListener(new CommentItemChildClickListener());
        // Load more starts disabled, and no method of this class enables it.
        adapter.setLoadMoreEnabled(false);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        immLayout = (FrameLayout) rootView.findViewById(R.id.fr_flight_comment_imm);
        submitBtn = (Button) rootView.findViewById(R.id.btn_submit);
    }

    /**
     * Read by addLabels: a label is highlighted only when selectedLabelType is 1 and its index
     * equals selectedLabelIndex, so with these defaults the first label starts highlighted.
     */
    int selectedLabelType = 1;
    int selectedLabelIndex = 0;//选中的位置
    /**
     * The next page to request. loadComments resets it from param, and each non-null answer
     * increments it.
     */
    int pageNum = 1;        //页码，"1"
    int labelId = 0;

    /**
     * 处理返回结果
     */
    void handleDisplayResult(S2cCommentDisplayRuler result) {
        if (result != null) {
            // Advances for every non-null answer, including an error answer, so a later
            // reloadComments asks for the following page either way.
            pageNum++;
            if (result.errCode != 0) {
                AppUtils.showToast(context, result.errMsg);
            } else {
                // The header and the labels are read from displayResult, so it holds this answer.
                displayResult = result;
                EventBus.getDefault().post(new FlightInfoEvent(result.flightNo, result.deptCityName, result.destCityName));

                // The empty page shows only when my comment is hidden (a flag other than 2 or 3)
                // and the other-comment list is null. For example, flag 1 with a null list gives
                // the empty page, but flag 1 with an empty list does not.
                boolean isEmpty = !isMyCommentVisible(result.myComment) && result.otherComment == null;
                if (isEmpty) {//所有评论都为null才显示空白页
                    commentEmptyLl.setVisibility(View.VISIBLE);
                    commentNoEmptyLl.setVisibility(View.GONE);
                } else {
                    commentEmptyLl.setVisibility(View.GONE);
                    commentNoEmptyLl.setVisibility(View.VISIBLE);
                }
                int markVisible = result.markVisiable;
                // The server's mark visibility is stored under the key "markVisiable" and then
                // passed to the adapter.
                PreferenceUtils.putInt("markVisiable", markVisible);
                adapter.setMarkVisible(markVisible);
                // Each successful answer sets a new SubmitClickListener, which replaces the
                // previous one.
                submitBtn.setOnClickListener(new SubmitClickListener(this));

                // Clearing before setNewData drops the earlier rows, so each full load shows only
                // the returned page.
                adapter.clearData();
                adapter.setNewData(result.otherComment);

                //head部分：csi对象，我的点评对象
                bindHeader(result.myComment, result.csi);
                // Flag 0 or a missing myComment shows immLayout. Flags 2 and 3 show the my-comment
                // row instead, and flag 1 hides both.
                if (isNoMyComment(result)) {//如果我没有点评
                    immLayout.setVisibility(View.VISIBLE);
                } else {
                    immLayout.setVisibility(View.GONE);
                }
                // Labels are added as a header whenever the list is non-null, even if it is empty.
                if (result.otherComment != null) {//如果点评列表不为空，则显示点评标签
                    addLabels();
                }
            }
        }
    }

    /**
     * The csi argument only decides whether the block runs. The values come from
     * displayResult.csi, which is the same object once handleDisplayResult has assigned
     * displayResult. The header is placed at header index 1 after its fields are set.
     */
    private void bindHeader(S2cCommentDisplayRuler.MyComment sdrmc, S2cCommentDisplayRuler.Csi csi) {
        if (csi != null) {
            overallRatingTv.setText("" + displayResult.csi.score);
            scoreDescTv.setText(displayResult.csi.scoreDesc);
            if (!TextUtils.isEmpty(displayResult.csi.scoreNumDesc)) {
                totalCountTv.setText(displayResult.csi.scoreNumDesc);
                totalCountTv.setVisibility(View.VISIBLE);
            } else {
                totalCountTv.setVisibility(View.GONE);
            }
            csiTipsTv.setText(displayResult.csi.desc);
        }

        //我的点评flag为2或3时显示我的点评
        if (isMyCommentVisible(sdrmc)) {
            myCommentLl.setVisibility(View.VISIBLE);
            myCommentDescTv.setText(sdrmc.desc);
            bindMyCommentClick(sdrmc);
        } else {
            myCommentLl.setVisibility(View.GONE);
        }
        adapter.setHeaderView(headerView, 1);
    }

    private void bindMyCommentClick(S2cCommentDisplayRuler.MyComment sdrmc) {
        // Called only for flags 2 and 3: flag 2 attaches MyCommentClickListener, and flag 3
        // attaches MyCommentDeleteClickListener with the comment.
        if (sdrmc.myCommentFlag == 2) {
            myCommentLl.setOnClickListener(new MyCommentClickListener(this));
        } else if (sdrmc.myCommentFlag == 3) {
            myCommentLl.setOnClickListener(new MyCommentDeleteClickListener(this, sdrmc));
        }
    }

    private boolean isMyCommentVisible(S2cCommentDisplayRuler.MyComment sdrmc) {
        return sdrmc != null && (sdrmc.myCommentFlag == 2 || sdrmc.myCommentFlag == 3);
    }

    private boolean isNoMyComment(S2cCommentDisplayRuler result) {
        return result == null || result.myComment == null || result.myComment.myCommentFlag == 0;
    }

    private void initHeader() {
        // Inflated once per view creation; every later bindHeader call refills and re-places these
        // same views.
        headerView = View.inflate(context, R.layout.flightcomment_home_listview_header_new, null);
        overallRatingTv = (TextView) headerView.findViewById(R.id.tv_overall_rating);
        scoreDescTv = (TextView) headerView.findViewById(R.id.score_desc_tv);
        csiTipsTv = (TextView) headerView.findViewById(R.id.csi_tips);
        totalCountTv = (TextView) headerView.findViewById(R.id.tv_total_count);
        myCommentLl = (LinearLayout) headerView.findViewById(R.id.tips_my_comment_ll);
        myCommentDescTv = (TextView) headerView.findViewById(R.id.top_my_comment_desc);
    }


    /**
     * Inflates a fresh label header on each successful answer, titled with the tab. It adds one
     * TextView per label, each tagged with its index as a string for LabelClickListener.
     */
    private void addLabels() {
        View labelView = View.inflate(context, R.layout.layout_flight_label_header, null);
        TextView magFlagTv = (TextView) labelView.findViewById(R.id.comment_flag_tv);
        magFlagTv.setText(tab.getTitle());
        AutoNextLineLl labelContainer = (AutoNextLineLl) labelView.findViewById(R.id.label_top);
        if (displayResult.labelList != null) {
            for (int i = 0; i < displayResult.labelList.size(); i++) {
                TextView txtView = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                // setMargins takes pixels, so the left margin of 10 does not scale with screen
                // density; setTextSize(13) below is in sp.
                params.setMargins(10, 0, 0, 0);
                txtView.setLayoutParams(params);
                // A hot count of 0 shows the keyword alone; otherwise the count is appended, so
                // keyword Clean with hot 12 reads Clean(12).
                if (displayResult.labelList.get(i).hot == 0) {
                    txtView.setText(displayResult.labelList.get(i).keyword);
                } else {
                    txtView.setText(displayResult.labelList.get(i).keyword + "(" + displayResult.labelList.get(i).hot + ")");
                }
                txtView.setTextSize(13);
                txtView.setTextColor(getResources().getColor(R.color.fligt_plan_info_text));
                txtView.setBackground(getResources().getDrawable(R.drawable.selector_comment_label));
                txtView.setTag(i + "");
                txtView.setOnClickListener(new LabelClickListener(this, labelContainer));
                if (selectedLabelType == 1 ) {
                    if( selectedLabelIndex == i){
                        txtView.setBackground(getResources().getDrawable(R.drawable.shape_red_con));
                        txtView.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                labelContainer.addView(txtView);
            }
        }
        // Placed at header index 3, after the summary header's index 1.
        adapter.setHeaderView(labelView, 3);
    }

    @Override
    public void onRefresh() {
        // Resets pageNum, although loadComments then takes the page number from param.
        pageNum = 1;
        loadComments();
    }

    @Override
    public void onLoadMoreRequested() {
        if (!loaded) {
            reloadComments();
        }
    }

    final void postRefresh() {
        // Posting to refreshLayout puts PostRefreshRunnable on the view's message queue instead of
        // running it at once.
        refreshLayout.post(new PostRefreshRunnable(this));
    }

    @Subscribe
    public void onEventMainThread(RefreshHomeDataEvent event) {
        com.a.a.LogUtils.debug("onEventMainThread RefreshHomeData");
        loadComments();
    }

    public void setParam(FlightCommentParam param) {
        // A null param is replaced by an empty FlightCommentParam, so later reads of param cannot
        // fail on null.
        if (param == null) {
            this.param = new FlightCommentParam();
        } else {
            this.param = param;
        }
    }

    public void setTab(CommentFragmentMode tab) {
        this.tab = tab;
    }
}
