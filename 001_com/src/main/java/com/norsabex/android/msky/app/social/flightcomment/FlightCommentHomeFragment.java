/*
 * Fragment that lists flight or airport comments for one flight in a RecyclerView, with
 * swipe-to-refresh and load-more. The host must call setParam and setMode before the view is
 * built, because onCreateView sets up the adapter with the mode and immediately calls
 * loadCommentList, which reads both. Requests are built from param and sent through OkHttpWrapper,
 * each with a callback object that holds this fragment. onCommentLoaded turns a list response into
 * the header, the label row and the list, and advances pageNum for load-more. EventBus events
 * reload the list or patch like counts in commentData, and long presses open delete or report
 * dialogs.
 */
package com.norsabex.android.msky.app.social.flightcomment;

import android.content.Context;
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

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.app.social.flightcomment.adapter.FlightCommentAdapter;
import com.norsabex.android.msky.app.social.flightcomment.event.FlightCommentEvent;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sCommentDisplayRuler;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sCommentReport;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sDeleteFlightCommentRuler;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sInitFlightCommentRuler;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cCommentDisplayRuler;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cDeleteFlightCommentRuler;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cFlightCommentDelete;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cInitFlightCommentRuler;
import com.norsabex.android.msky.app.social.flightcomment.view.AutoNextLineLl;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.social.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * Implements the refresh, click and load-more callbacks; onRefresh and onLoadMoreRequested both
 * end in a comment-list request.
 */
public class FlightCommentHomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener
,com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener{
    Context context;
    private int screenWidth;
    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    FlightCommentAdapter adapter;
    private View header;
    private TextView totalCountView;
    private LinearLayout myCommentLayout;
    private TextView myCommentDesc;
    private FrameLayout immContainer;
    private Button submitButton;
    private TextView overallRatingView;
    private TextView scoreDescView;
    private TextView csiTipsView;
    LinearLayout emptyLayout;
    LinearLayout notEmptyLayout;
    private View rootView;
    //请求点评列表的对象
    private C2sCommentDisplayRuler displayRuler;
    /**
     * Set once the view exists; load-more requests that arrive before then are ignored.
     */
    boolean initialized = false;
    /**
     * With labelSelected at 1, addLabels highlights the label at selectedLabelIndex; the defaults
     * highlight the first label.
     */
    int labelSelected = 1;
    int selectedLabelIndex = 0;
    /**
     * Page to request next: loadCommentList takes it from param, and onCommentLoaded raises it by
     * one for every non-null response, so load-more asks for the following page.
     */
    int pageNum = 1;
    /**
     * Label filter sent with every list request.
     */
    int labelId = 0;
    /**
     * Starts as an empty response so setupRecyclerView can hand its otherComment list to the
     * adapter before any data arrives; each successful response replaces it entirely.
     */
    S2cCommentDisplayRuler commentData = new S2cCommentDisplayRuler();
    FlightCommentParam param;
    CommentFragmentMode mode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, which bounds when the @Subscribe handlers
        // below receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.flight_comment_fragment, null);
        // rootView must be set before setupRecyclerView, which finds the submit button and
        // container through it; initHeaderViews must run before any response reaches
        // bindHeaderData.
        rootView = view;
        initialized = true;
        // Screen width in pixels, sent as a string with each request.
        screenWidth = this.getActivity().getWindowManager().getDefaultDisplay().getWidth();
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        emptyLayout = (LinearLayout)view.findViewById(R.id.comment_empty_ll);
        notEmptyLayout = (LinearLayout)view.findViewById(R.id.comment_not_empty_ll);
        setupRecyclerView();
        showTabFlag(view, mode);
        initHeaderViews();
        loadCommentList();
        return view;
    }

    /**
     * The mode index picks which child of the flag container to reveal: FLIGHT_MODE 0,
     * DEPT_AIRPORT_MODE 1, DEST_AIRPORT_MODE 2; a null mode reveals none.
     */
    private void showTabFlag(View view, CommentFragmentMode param) {
        if (null != param){
            LinearLayout flagContainer =  (LinearLayout)view.findViewById(R.id.header_tab_flag_ll);
            flagContainer.getChildAt(param.getIndex()).setVisibility(View.VISIBLE);
        }
    }

    //将当前点评举报给后台
    private void reportComment(Long topicId) {
        // Sends the comment's topicId with the current session id; the reply goes to a callback
        // built with this fragment.
        C2sCommentReport ruler = new C2sCommentReport();
        ruler.topicId = topicId;
        ruler.sid = AppContext.getSid();
        DeleteCommentCallback callback = new DeleteCommentCallback(this);
        OkHttpWrapper equest = new OkHttpWrapper(context);
        equest.setCallBack(callback);
        equest.request(S2cFlightCommentDelete.class, "1800012", true, ruler);
    }

    /**
     * Deletes by topicId; the reply is handled by DeleteRulerCallback2 with this fragment.
     */
    private void deleteComment(long topicId) {
        C2sDeleteFlightCommentRuler ruler = new C2sDeleteFlightCommentRuler();
        ruler.setTopicId(topicId);
        DeleteRulerCallback2 callback = new DeleteRulerCallback2(this);
        OkHttpWrapper equest = new OkHttpWrapper(getActivity());
        equest.setCallBack(callback);
        equest.request(S2cDeleteFlightCommentRuler.class, "1800007", true, ruler,3,"2.0");
    }

    @Override
    public void onClick(View v) {
        // Only the empty-state submit button is handled; it requests the data needed to write a
        // comment.
        if (v.getId() == R.id.btn_nullcomm_submit){
            requestInitComment();
        }
    }

    /**
     * Does nothing while param is null. Each call rebuilds the request from param, so pageNum is
     * set from param.getPageNum() here. tabType is the mode index plus one, e.g. DEPT_AIRPORT_MODE
     * sends 2.
     */
    final void loadCommentList() {
        if (param != null){
            pageNum = param.getPageNum();
            displayRuler = new C2sCommentDisplayRuler();
            displayRuler.setFlightNo(param.getFlightNo());
            displayRuler.setFlightDate(param.getFlightDate());
            displayRuler.setDept(param.getDeptCityCode());
            displayRuler.setDest(param.getDestCityCode());
            displayRuler.setLabelId(labelId);
            displayRuler.setPageNum(pageNum);
            displayRuler.setScreenWidth(screenWidth+"");
            displayRuler.setTktStatus(param.getTktStatus());
            displayRuler.setTabType(mode.getIndex()+1);

            CommentListCallback callback = new CommentListCallback(this);
            OkHttpWrapper equest = new OkHttpWrapper(context);
            equest.setCallBack(callback);
            equest.request(S2cCommentDisplayRuler.class, "1800014", true, displayRuler,3);
        }
    }

    /**
     * 根据筛选点评标签加载更多点评数据
     */
    private void loadMoreComments(){
        // Same request as loadCommentList with the same labelId, but keeps the current pageNum
        // instead of reading it from param: after a first page loaded as 1, pageNum is 2 here. The
        // reply goes to CommentMoreCallback, and the boolean argument is false where
        // loadCommentList passes true.
        displayRuler = new C2sCommentDisplayRuler();
        displayRuler.setFlightNo(param.getFlightNo());
        displayRuler.setFlightDate(param.getFlightDate());
        displayRuler.setDept(param.getDeptCityCode());
        displayRuler.setDest(param.getDestCityCode());
        displayRuler.setLabelId(labelId);
        displayRuler.setPageNum(pageNum);
        displayRuler.setScreenWidth(screenWidth+"");
        displayRuler.setTktStatus(param.getTktStatus());
        displayRuler.setTabType(mode.getIndex()+1);

        CommentMoreCallback callback = new CommentMoreCallback(this);
        OkHttpWrapper equest = new OkHttpWrapper(context);
        equest.setCallBack(callback);
        equest.request(S2cCommentDisplayRuler.class, "1800014",false, displayRuler,3);
    }

    private boolean isCommentEmpty(S2cCommentDisplayRuler data) {
        return data == null || data.otherComment == null || data.otherComment.size() == 0;
    }

    /**
     * Builds the request from param's flight fields; the reply is handled by InitCommentCallback.
     */
    final void requestInitComment(){
        C2sInitFlightCommentRuler ruler = new C2sInitFlightCommentRuler();
        ruler.setFlightNo(param.getFlightNo());
        ruler.setFlightDate(param.getFlightDate());
        ruler.setDept(param.getDeptCityCode());
        ruler.setDest(param.getDestCityCode());
        ruler.setTktStatus(param.getTktStatus());
        ruler.setScreenWidth(screenWidth+"");

        InitCommentCallback callback = new InitCommentCallback(this);
        OkHttpWrapper equest = new OkHttpWrapper(getActivity());
        equest.setCallBack(callback);
        equest.request(S2cInitFlightCommentRuler.class, "1800003", true, ruler,3,"3.0");

    }

    /**
     * A null result is ignored. errCode 1 shows a tip dialog with the server's message, or a fixed
     * fallback text when that message is empty. Any other code opens the publish activity with the
     * result and param under request code 1.
     */
    private void openPublishPage(S2cInitFlightCommentRuler result) {
        if(result != null){
            if(result.getErrCode() == 1){
                DialogUtil2.showDialog(this.getActivity(), context.getResources().getString(R.string.tip), !StringUtils.isEmpty(result.getErrMsg()) ? result.getErrMsg() : "暂时无法点评", context.getResources().getString(R.string.dialog_ok),
                        null, null, null);
            }else{
                Intent intent = new Intent();
                intent.setClass(this.getActivity(), FlightCommentPublishNewActivity.class);
                intent.putExtra("data", result);
                displayRuler = new C2sCommentDisplayRuler();
                displayRuler.setFlightNo(param.getFlightNo());
                displayRuler.setFlightDate(param.getFlightDate());
                displayRuler.setDept(param.getDeptCityCode());
                displayRuler.setDest(param.getDestCityCode());
                displayRuler.setScreenWidth(screenWidth+"");
                displayRuler.setTktStatus(param.getTktStatus());
                intent.putExtra("FlightCommentParam",param);
                startActivityForResult(intent, 1);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the adapter around commentData's current list and the mode, so setMode must already
     * have been called; the refresh layout reports to this fragment's onRefresh.
     */
    private void setupRecyclerView() {
        adapter = new FlightCommentAdapter(commentData.otherComment,context,mode);
        adapter.setScreenWidth(screenWidth);
        recyclerView.a(new CommentScrollListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.a(new CommentItemListener());
        adapter.b(false);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.a(this);

        // Found through rootView, which onCreateView sets before calling this method.
        immContainer = (FrameLayout)rootView.findViewById(R.id.fr_flight_comment_imm);
        submitButton = (Button)rootView.findViewById(R.id.btn_submit);

    }


    /**
     * A null response is ignored and pageNum is left alone. Any other response advances pageNum.
     * An error response is then shown as a toast and the previous data is kept; a successful one
     * replaces commentData and rebuilds the screen.
     */
    private void onCommentLoaded(S2cCommentDisplayRuler data) {
        if (data == null){
            return;
        }
        pageNum += 1;

        if (data.errCode != 0){
            ToastUtil.showToast(context,data.errMsg);
        }
        else{
            commentData = data;
            //发送航班信息事件
            EventBus.getDefault().post(new FlightCommentEvent.PublishCommentEvent(data.flightNo,data.deptCityName,data.destCityName));

            //无点评时显示空布局
            if (!hasMyComment(data.myComment) && data.otherComment == null) {
            	// Reached only when myComment has neither flag 2 nor 3 and otherComment is null;
            	// an empty but non-null list takes the else branch and shows the list layout.
            	emptyLayout.setVisibility(View.VISIBLE);
            	notEmptyLayout.setVisibility(View.GONE);
            } else {
            	emptyLayout.setVisibility(View.GONE);
            	notEmptyLayout.setVisibility(View.VISIBLE);
            }
            int  markVisiable = data.markVisiable;
            // The mark flag is stored in preferences under "markVisiable" and also passed to the
            // adapter with its image URL.
            PreferenceStorage.putInt("markVisiable", markVisiable);
            adapter.setMarkInfo(markVisiable,data.markImgUrl);
            // A new listener object is attached on every successful load.
            submitButton.setOnClickListener(new SubmitClickListener(this));
            adapter.i();
            adapter.a(data.otherComment);
            bindHeaderData(data.myComment, data.csi);
            // The bottom container shows only when there is no own comment at all, meaning
            // myComment is null or its flag is 0.
            if (isMyCommentAbsent(data)) {
                immContainer.setVisibility(View.VISIBLE);
            } else {
                immContainer.setVisibility(View.GONE);
            }
            // The label row is added only for a non-null list, and addLabels reads labelList from
            // the commentData assigned above.
            if (data.otherComment != null) {
                addLabels();
            }
        }
    }

    /**
     * A null csi leaves the previous score texts in place, and an empty scoreNumDesc hides the
     * count. The own-comment row shows only for flag 2 or 3; the header is then handed to the
     * adapter.
     */
    private void bindHeaderData(S2cCommentDisplayRuler.MyComment myComment, S2cCommentDisplayRuler.Csi csi) {
        if (csi != null) {
            overallRatingView.setText(csi.score+"");
            scoreDescView.setText(csi.scoreDesc);
            if (!TextUtils.isEmpty(csi.scoreNumDesc)){
                totalCountView.setText(csi.scoreNumDesc);
                totalCountView.setVisibility(View.VISIBLE);
            }else {
                totalCountView.setVisibility(View.GONE);
            }
            csiTipsView.setText(csi.desc);
        }
        if(hasMyComment(myComment)){
            myCommentLayout.setVisibility(View.VISIBLE);
            myCommentDesc.setText(myComment.desc);
            bindMyCommentClick(myComment);
        }else {
            myCommentLayout.setVisibility(View.GONE);
        }

        adapter.a(header,1);
    }

    /**
     * Flag 2 attaches MyCommentClickListener, and flag 3 attaches MyCommentDeleteListener with the
     * comment; the only caller checks hasMyComment first, so no other flag reaches here.
     */
    private void bindMyCommentClick(final S2cCommentDisplayRuler.MyComment myComment) {
        if(myComment.myCommentFlag == 2){
            myCommentLayout.setOnClickListener(new MyCommentClickListener(this));
        }else if(myComment.myCommentFlag == 3){
            myCommentLayout.setOnClickListener(new MyCommentDeleteListener(this,myComment));
        }
    }

    private boolean hasMyComment(S2cCommentDisplayRuler.MyComment myComment ){
        return myComment != null && (myComment.myCommentFlag == 2 || myComment.myCommentFlag == 3);
    }

    /**
     * Not the negation of hasMyComment. A null myComment or flag 0 shows the bottom container, and
     * flags 2 and 3 show the own-comment row. Flag 1 is neither, so with flag 1 both the row and
     * the container are hidden.
     */
    private boolean isMyCommentAbsent(S2cCommentDisplayRuler data) {
        return data == null || data.myComment == null || data.myComment.myCommentFlag == 0;
    }

    /**
     * Inflates the list header once per view; bindHeaderData fills its text views later.
     */
    private void initHeaderViews() {

        header = View.inflate(context, R.layout.flightcomment_home_listview_header_new, null);

        //综合评分
        overallRatingView = (TextView)header.findViewById(R.id.tv_overall_rating);
        scoreDescView = (TextView)header.findViewById(R.id.score_desc_tv);
        csiTipsView = (TextView)header.findViewById(R.id.csi_tips);
        //点评次数
        totalCountView = (TextView)header.findViewById(R.id.tv_total_count);
        //自己点评
        myCommentLayout = (LinearLayout)header.findViewById(R.id.tips_my_comment_ll);
        myCommentDesc = (TextView)header.findViewById(R.id.top_my_comment_desc);
    }

    /**
     * Builds a fresh label header from commentData.labelList on each successful load and gives it
     * to the adapter. Each label's tag is its index as a string, which LabelClickListener can read
     * back.
     */
    private void addLabels() {
        View view = View.inflate(context, R.layout.layout_flight_label_header, null) ;
        TextView commentFlag = (TextView)view.findViewById(R.id.comment_flag_tv);
        commentFlag.setText(mode.getDesc());
        AutoNextLineLl label = (AutoNextLineLl)view.findViewById(R.id.label_top);
        TextView textView;

        if (commentData.labelList != null) {
            for (int i = 0; i < commentData.labelList.size(); i++) {
                textView = new TextView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                layoutParams.setMargins(10, 0, 0, 0);      //设置layout_setMargins
                textView.setLayoutParams(layoutParams);
                // A hot count of 0 shows the keyword alone; otherwise the count follows in
                // brackets, e.g. keyword "Food" with hot 12 reads "Food(12)".
                if (commentData.labelList.get(i).hot == 0) {
                    textView.setText(commentData.labelList.get(i).keyword);
                } else {
                    textView.setText(commentData.labelList.get(i).keyword + "(" + commentData.labelList.get(i).hot + ")");
                }
                textView.setTextSize(13);
                textView.setTextColor(AppContext.getContext().getResources().getColor(R.color.fligt_plan_info_text));//设置字体颜色
                textView.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.selector_comment_label));//设置背景
                textView.setTag(i + "");

                textView.setOnClickListener(new LabelClickListener(this,label));

                // The selected style is applied after the default one, so it overrides it.
                if (labelSelected == 1 && selectedLabelIndex == i) {

                    textView.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.shape_red_con));//设置选中背景
                    textView.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));//设置选中字体颜色

                }
                label.addView(textView);
            }
        }
        adapter.a(view,3);
    }

    /**
     * pageNum is reset to 1, and loadCommentList then sets it from param when param is present.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        loadCommentList();
    }


    @Override
    public void onLoadMoreRequested() {
        // Ignored until onCreateView has run.
        if (initialized){
            loadMoreComments();
        }
    }



    /**
     * Posting to the refresh layout runs RefreshRunnable later on the UI thread, after the
     * layout's pending work.
     */
    final void startRefreshDelayed() {
        refreshLayout.post(new RefreshRunnable(this));
    }


    /**
     * Any RefreshHomeEvent reloads the list from param.
     */
    @Subscribe
    public void onEventMainThread(FlightCommentEvent.RefreshHomeEvent event) {
        com.a.a.LogUtils.debug("onEventMainThread RefreshHomeData");
        loadCommentList();
    }

    /**
     * Patches the like state in memory through updatePraiseState.
     */
    @Subscribe
    public void onEventMainThread(FlightCommentEvent.PraiseChangedEvent event) {
        updatePraiseState(event.isAdd, event.topicId);
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.d();
    }

    /**
     * Updates every comment whose topicId matches. Adding sets pFlag to 1 and raises pCount, e.g.
     * 4 becomes 5; removing sets pFlag to 0 and lowers it. Only commentData is changed here.
     */
    private void updatePraiseState(boolean isAdd, long topicId) {
        if (commentData != null && commentData.otherComment != null) {
            for (S2cCommentDisplayRuler.OtherComment comment : commentData.otherComment) {
                if (comment.topicId == topicId) {
                    if (isAdd) {
                        comment.pFlag = 1;
                        comment.pCount++;
                    }
                    else{
                        comment.pFlag = 0;
                        comment.pCount--;
                    }
                }
            }
        }
    }



    /**
     * A null param is replaced by an empty FlightCommentParam, so after this call loadCommentList
     * sends a request every time.
     */
    public void setParam(FlightCommentParam param) {
        if (param == null){
            this.param = new FlightCommentParam();
        } else {
            this.param = param;
        }
    }

    /**
     * Must be called before the view is created; the adapter, the tab flag, the label title and
     * every list request read it.
     */
    public void setMode(CommentFragmentMode mode) {
        this.mode = mode;
    }

    /**
     * A long press on an item asks to delete it when it is the user's own comment (ownCommentType 1), and
     * to report it otherwise.
     */
    class CommentItemListener extends com.chad.library.adapter.base.listener.OnItemLongClickListener {
        private CommentItemListener() {}

        /**
         * The size and null checks make any position past the end of the list, or a null entry,
         * count as another user's comment, which leads to the report dialog.
         */
        private boolean isOwnComment(List<S2cCommentDisplayRuler.OtherComment> data, int position) {
            if (data != null && data.size() != 0 && data.size() > position && data.get(position) != null) {
                return data.get(position).ownCommentType == 1;
            }
            return false;
        }

        /**
         * Each dialog's confirm listener receives the adapter's current list and the pressed
         * position.
         */
        @Override
        public void onSimpleItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
            final List<S2cCommentDisplayRuler.OtherComment> data = adapter.getData();
            //如果是自己点评
            if(isOwnComment(data,position)){
                DialogUtil2.showDialog(getActivity(), null,
                        "是否删除该条点评？", "确定", "取消", new DeleteConfirmListener(this,data,position), null);
            }
            //别人点评
            else {
                DialogUtil2.showDialog(getActivity(), null,
                        "是否举报该条点评？", "确定", "取消", new ReportConfirmListener(this,data,position), null);
            }
        }
    }

}
