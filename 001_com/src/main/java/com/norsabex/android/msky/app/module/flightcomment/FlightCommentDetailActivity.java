/*
 * Shows one flight comment with its scores, pictures, praising users and reply list, and lets the
 * user reply, praise, report, delete or start a new comment. onCreate binds the views, builds the
 * header views once and then calls loadDetail. handleDetail takes the parsed response and, on
 * success, refills those headers and re-adds them above the replies. Each user action builds a
 * request object, attaches a callback and sends it through a new OkHttpWrapper. Pull-to-refresh or
 * any CommentChangedEvent posted on EventBus calls loadDetail again, and the EventBus registration
 * made in onCreate is undone in onDestroy.
 */
package com.norsabex.android.msky.app.module.flightcomment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.social.flightcomment.FlightCommentPublishNewActivity;
import com.norsabex.android.msky.app.social.flightcomment.adapter.CommentImageGridAdapter;
import com.norsabex.android.msky.app.social.flightcomment.adapter.FlightCommentUserPraiseAdapter;
import com.norsabex.android.msky.app.common.adapter.SubCommentAdapter;
import com.norsabex.android.msky.app.social.flightcomment.model.event.CommentChangedEvent;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyGridView;
import com.braranor.android.lib.common.view.RatingBar;
import com.braranor.android.lib.common.s2c.CommentImage;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sCommentReport;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sDeleteFlightCommentRuler;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sFlightCommentDelete;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sFlightCommentDetailReply;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sFlightCommentPraise;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sInitFlightCommentRuler;
import com.norsabex.android.msky.app.entity.c2s.param.C2sUserCommentDetailRuler;
import com.braranor.android.lib.common.entity.FlightCommentParam;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cCommentDisplayRuler;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cDeleteFlightCommentRuler;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlightCommentDelete;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlightCommentPraise;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cFlightCommentPublish;
import com.braranor.android.lib.common.s2c.S2cInitFlightCommentRuler;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cUserCommentDetailRuler;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh listener for the swipe layout and its own click listener for the publish
 * button, both set during onCreate.
 */
public class FlightCommentDetailActivity extends AbstractActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Stays 0 when the intent carries no "topic_id", because parseIntent treats -1 as "absent".
     */
    long topicId;

    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    SubCommentAdapter subCommentAdapter;
    Context context;
    private LinearLayout deleteLayout;
    private LinearLayout recycleLayout;

    EditText replyEdit;
    TextView countText;
    private LinearLayout inputLayout;
    /**
     * replyType and subId are copied into every reply request built by publishReply.
     */
    int replyType = 1;
    Long subId = 0L;
    private View headerView;
    private MyGridView detailGrid;
    private TextView userNameText;
    private TextView commentTimeText;
    TextView praiseCountText;
    private ImageView flagImage;
    private TextView commentCountText;
    private ImageView userHeadImage;
    private MyGridView picGrid;
    private ImageView commentImage;
    ImageView praiseImage;
    private ImageView moreIcon;
    private LinearLayout moreLayout;
    /**
     * Starts as an empty response object; initRecyclerView builds the reply adapter from its
     * subComments list.
     */
    S2cUserCommentDetailRuler detailRuler = new S2cUserCommentDetailRuler();
    private LinearLayout noReplyLayout;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private LinearLayout scoreContainer;
    private View           scoreDivider;
    /**
     * Raw display width in pixels, sent with detail and publish-init requests and used to size the
     * pictures in fillComment.
     */
    private int            screenWidth;
    private TextView       contentText;
    private RatingBar      overallRatingBar;
    private TextView       flightNoText;
    private TextView       flightDateText;
    private TextView       tagText;
    private FlightCommentParam commentParam;
    /**
     * Read from the "markVisiable" preference, defaulting to 0; the high-quality flag is shown
     * only when this is 1.
     */
    private int markVisible;
    /**
     * Set by getTemplateParam; when true, loadDetail keeps the topic id from the template JSON
     * instead of overwriting it with the intent's topicId.
     */
    private boolean            fromExternal;
    /**
     * Reused across every loadDetail call, so the refresh type set from a template stays on later
     * refreshes.
     */
    private C2sUserCommentDetailRuler request;
    private RelativeLayout topHeadLayout;
    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;

    View praiseBarView;
    RecyclerView praiseRecyclerView;
    FlightCommentUserPraiseAdapter praiseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_comment_detail_new);
        // ButterKnife must bind before initRecyclerView, which uses the bound recyclerView and
        // refreshLayout.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        context = this;
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // parseIntent must run before loadDetail so that topicId is set when the first request is
        // built.
        parseIntent();
        inputLayout = (LinearLayout) findViewById(R.id.ll_flight_comment_imm);
        initRecyclerView();
        initTitleBar();
        initHeaderViews();
        initPraiseBar();
        initNoReplyLayout();
        initInputViews();
        loadDetail();
        markVisible = PreferenceUtils.getInt("markVisiable", 0);
    }

    private void parseIntent() {
        // A missing extra returns the -1 default and leaves topicId unchanged; any other value,
        // including 0, is taken as given.
        if (getIntent().getLongExtra("topic_id", -1) != -1){
            topicId = getIntent().getLongExtra("topic_id",-1);
        }
        // Without a passed FlightCommentParam an empty one is used, so commentParam is never null
        // after this method.
        if (getIntent().getSerializableExtra("FlightCommentParam") != null) {
            commentParam = (FlightCommentParam) getIntent().getSerializableExtra("FlightCommentParam");
        } else {
            commentParam = new FlightCommentParam();
        }
    }

    /**
     * Builds the request on first use only. A request created by getTemplateParam already holds
     * its topic id, so that id is kept when fromExternal is true.
     */
    final void loadDetail() {
        if (request == null){
            request = new C2sUserCommentDetailRuler();
        }
        if (!fromExternal){
            request.setTopicId(topicId);
        }
        request.setScreenWidth(String.valueOf(screenWidth));
        final OkHttpWrapper detailHttp = new OkHttpWrapper(this);
        DetailCallback detailCallback = new DetailCallback(this);
        detailHttp.setCallBack(detailCallback);
        detailHttp.request(S2cUserCommentDetailRuler.class, "1800009", true,
                request, 3, "2.0");
    }

    /**
     * setDetail runs for every non-null response, whatever its errCode. Code 0 fills the page,
     * code 1 shows the message and closes the activity, and code 2 swaps the list and input bar
     * for the deleted-comment layout. Any other code changes nothing else.
     */
    void handleDetail(S2cUserCommentDetailRuler ruler) {
        if (ruler != null){
            subCommentAdapter.setDetail(ruler);
            if (ruler.errCode == 0){
                bindDetail(ruler);
            }else if (ruler.errCode == 1){
                AppUtils.showToast(context, ruler.errMsg);
                finish();
            }else if (ruler.errCode == 2){
                recycleLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.GONE);
                AppUtils.showToast(context,ruler.errMsg);
            }
        }
    }

    /**
     * Only a zero-length reply is rejected with a toast, so a reply of spaces is still sent.
     * majorId is the commented topic's id; subId and replyType come from the fields.
     */
    private void publishReply(String content, Long majorId) {
        boolean isReplyEmpty = content.length() == 0;
        if (isReplyEmpty) {
            AppUtils.showToast(context, "回复内容不能为空");
        } else {
            C2sFlightCommentDetailReply request = new C2sFlightCommentDetailReply();
            request.content = content;
            request.majorId = majorId;
            request.subId = subId;
            request.type = replyType;
            final OkHttpWrapper publishHttp = new OkHttpWrapper(this);
            PublishReplyCallback publishCallback = new PublishReplyCallback(this);
            publishHttp.setCallBack(publishCallback);
            publishHttp.request(S2cFlightCommentPublish.class, "1800011", true,
                    request, 3);
        }
    }

    /**
     * Sends the comment id together with the current session id.
     */
    void reportComment(Long majorId) {
        C2sCommentReport request = new C2sCommentReport();
        request.id = majorId;
        request.sid = UserSession.getSid();
        final OkHttpWrapper reportHttp = new OkHttpWrapper(this);
        ReportCallback reportCallback = new ReportCallback(this);
        reportHttp.setCallBack(reportCallback);
        reportHttp.request(S2cFlightCommentDelete.class, "1800008", true,
                request);
    }

    /**
     * Removes the comment with the given id.
     */
    void deleteComment(long majorId) {
        C2sFlightCommentDelete request = new C2sFlightCommentDelete();
        request.id = majorId;
        final OkHttpWrapper reportHttp = new OkHttpWrapper(this);
        DeleteCallback deleteCallback = new DeleteCallback(this);
        reportHttp.setCallBack(deleteCallback);
        reportHttp.request(S2cFlightCommentPublish.class, "1800013", true,
                request,3);

    }

    private void initInputViews() {
        Button publish = (Button) findViewById(R.id.bt_publish);
        replyEdit = (EditText) findViewById(R.id.et_reply);
        countText = (TextView) findViewById(R.id.count);
        replyEdit.addTextChangedListener(new ReplyTextWatcher(this));
        publish.setOnClickListener(this);
    }

    /**
     * Only the publish button is handled. The input is cleared and the hint reset right after the
     * request is sent, whatever the server later replies.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_publish:
                try {
                    // Any exception here, such as a null comment in detailRuler, is caught and
                    // logged, so the input is not cleared in that case.
                    publishReply(replyEdit.getText().toString(), detailRuler.comment.topicId);
                    replyEdit.setText("");
                    replyEdit.setHint("写点评论吧");
                    hideKeyboard();
                } catch (Exception e) {
                    LogUtils.error("flightcommentdetail", e.toString());
                }
                break;
            default:
                break;
        }
    }


    private void initTitleBar() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("点评详情");
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        // Opened from a template: topic and refresh type come from jsonStr
        if (!AppUtils.isEmpty(jsonStr)){
            fromExternal = true;
            request = new C2sUserCommentDetailRuler();
            String refreshType = AppUtils.getJsonValue(jsonStr, "refreshType");
            LogUtils.d("TESTLONG",refreshType);
            String topicStr = AppUtils.getJsonValue(jsonStr, "topicId");
            LogUtils.d("TESTLONG",topicStr);
            request.setRefreshType(refreshType);
            // Long.parseLong throws NumberFormatException when the topicId value is missing or not
            // numeric.
            request.setTopicId(Long.parseLong(topicStr));
        }else {
            fromExternal = false;
        }
    }

    /**
     * needPraiseUsersFlag is set to 1 on every praise request built here.
     */
    void praiseComment(long id) {
        C2sFlightCommentPraise request = new C2sFlightCommentPraise();
        request.topicId = id;
        request.needPraiseUsersFlag = 1;
        final OkHttpWrapper praiseHttp = new OkHttpWrapper(this);
        PraiseCallback praiseCallback = new PraiseCallback(this);
        praiseHttp.setCallBack(praiseCallback);
        praiseHttp.request(S2cFlightCommentPraise.class, "1800010", false,
                request, 3);
    }

    /**
     * True only for a non-null response whose praiseUsers list is non-null and non-empty.
     */
    private boolean hasPraiseUsers(S2cUserCommentDetailRuler ruler) {
        boolean has = false;
        if (ruler!=null&&
            ruler.praiseUsers!=null&&
            ruler.praiseUsers.size()!=0){
            has = true;
        }
        return has;
    }


    private void initRecyclerView() {
        // The adapter gets detailRuler's list and object before any response arrives, and
        // bindDetail later swaps in the loaded sub-comments with setData.
        subCommentAdapter = new SubCommentAdapter(detailRuler.subComments,this,detailRuler);
        View footer = LayoutInflater.from(this).inflate(R.layout.flight_comment_detail_recycleview_footer, null);
        // The footer is added once here; bindDetail removes and re-adds only header views, so the
        // footer stays in place across refreshes.
        subCommentAdapter.addFooterView(footer);
        deleteLayout = (LinearLayout) findViewById(R.id.ll_delete);
        recycleLayout = (LinearLayout) findViewById(R.id.recycle);
        recyclerView.setAdapter(subCommentAdapter);
        subCommentAdapter.setAnimationEnabled(false);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this));
    }

    /**
     * Headers are removed first so that each refresh does not stack another copy of them. They are
     * added back in this order: comment, praise bar, then the no-reply notice, which sets their
     * order above the replies.
     */
    private void bindDetail(S2cUserCommentDetailRuler ruler) {
        subCommentAdapter.setData(ruler.subComments);
        subCommentAdapter.removeAllHeaderViews();
        fillComment(ruler);
        updateNoReplyVisibility(ruler);
        fillPraiseBar(ruler);
        subCommentAdapter.addHeaderView(headerView);
        subCommentAdapter.addHeaderView(praiseBarView);
        subCommentAdapter.addHeaderView(noReplyLayout);
    }

    /**
     * The header is inflated once and reused on every bind, so fillComment only updates its child
     * views.
     */
    private void initHeaderViews() {
        headerView = View.inflate(this, R.layout.item_comment_home, null);
        headerView.setOnClickListener(new HeaderClickListener(this));
        moreIcon = (ImageView) headerView.findViewById(R.id.ic_more);
        moreLayout = (LinearLayout) headerView.findViewById(R.id.ll_more);
        leftLayout = (LinearLayout) headerView.findViewById(R.id.ll_left);
        rightLayout = (LinearLayout) headerView.findViewById(R.id.ll_right);
        moreIcon.setOnClickListener(new MoreClickListener(this));
        leftLayout.setOnClickListener(new LeftClickListener(this));
        rightLayout.setOnClickListener(new RightClickListener(this));
        scoreContainer = (LinearLayout) headerView.findViewById(R.id.score_container_ll);
        scoreDivider = headerView.findViewById(R.id.score_container_divider);
        flightNoText = (TextView) headerView.findViewById(R.id.comment_flight_no_tv);
        contentText = (TextView) headerView.findViewById(R.id.simple_content);
        overallRatingBar = (RatingBar) headerView.findViewById(R.id.rb_flightcomment_overall);
        detailGrid = (MyGridView) headerView.findViewById(R.id.gv_flightcomment_detail);
        detailGrid.setVisibility(View.GONE);
        userNameText = (TextView) headerView.findViewById(R.id.tv_user_name);
        commentTimeText = (TextView) headerView.findViewById(R.id.tv_comment_time);
        praiseCountText = (TextView) headerView.findViewById(R.id.tv_praise);
        flightDateText = (TextView) headerView.findViewById(R.id.tv_flight_date);
        tagText = (TextView) headerView.findViewById(R.id.tv_tag);
        flagImage = (ImageView) headerView.findViewById(R.id.flight_comment_flag_iv);
        commentCountText = (TextView) headerView.findViewById(R.id.tv_commentcount);
        userHeadImage = (ImageView) headerView.findViewById(R.id.iv_userhead);
        picGrid = (MyGridView) headerView.findViewById(R.id.gv_flightcomment_pic);
        commentImage = (ImageView) headerView.findViewById(R.id.iv_comment);
        praiseImage = (ImageView) headerView.findViewById(R.id.iv_praise);
        View divider = headerView.findViewById(R.id.divider);
        divider.setVisibility(View.GONE);
    }

    /**
     * The delete icon is shown only for ownCommentType 1. Labels are joined with commas and no
     * trailing comma, for example ["a","b","c"] becomes "a,b,c".
     */
    private void fillComment(S2cUserCommentDetailRuler ruler) {
        if (ruler == null || ruler.comment == null ){
            return;
        }
        overallRatingBar.setVisibility(View.GONE);
        S2cUserCommentDetailRuler.Comment comment = ruler.comment;
        if (1== comment.ownCommentType) {
            moreIcon.setVisibility(View.VISIBLE);
        }else {
            moreIcon.setVisibility(View.GONE);
        }
        flightNoText.setText(comment.flightNo);
        contentText.setText(comment.content);
        headerView.setOnLongClickListener(new CommentLongClickListener(comment));
        fillScores(scoreContainer, comment.items);
        final int DISPLAY_MARGIN = AppUtils.dipToPx(this, 20f);
        // Example: with DISPLAY_MARGIN at 40 px and screenWidth at 1000 px, ALL_MARGIN
        // is 1000 - 70 - 240 = 690 and each picture is 230 px, three per row.
        final int ALL_MARGIN = screenWidth - 70 - 6 * DISPLAY_MARGIN;
        final int PIC_SIZE = ALL_MARGIN / 3;
        StringBuilder tagBuilder = new StringBuilder("");
        // The labels list must be non-null, since size() is called on it directly.
        for (int i = 0; i < comment.labels.size(); i++) {
            if (i < comment.labels.size() - 1) {
                tagBuilder.append(comment.labels.get(i) + ",");
            } else {
                tagBuilder.append(comment.labels.get(i));
            }
        }
        userNameText.setText(comment.userSocialInfo.nickName);
        commentTimeText.setText(comment.createTime);
        praiseCountText.setText(""+comment.pCount);
        flightDateText.setText(comment.flightDate);
        tagText.setText(tagBuilder.toString());
        if (comment.highqualityFlag == 1 && markVisible == 1) {
            flagImage.setVisibility(View.VISIBLE);
        } else {
            flagImage.setVisibility(View.GONE);
        }
        commentCountText.setText(comment.cCount);
        ImageLoader.getInstance().displayImage(comment.userSocialInfo.headImg, userHeadImage, DisplayOptions.getDefault(), null);
        // Small and big image lists are paired by index, so bigImgs needs at least as many entries
        // as smallImgs. The grid's tag holds the same list, and the shared itemClickListener is
        // attached to the grid.
        if (comment.smallImgs != null) {
            List<CommentImage> list = new ArrayList<>();
            for (int i = 0; i < comment.smallImgs.size(); i++) {
                CommentImage commentItem = new CommentImage();
                commentItem.setDisplayImagePath(comment.bigImgs.get(i));
                commentItem.setImageSmallKey(comment.smallImgs.get(i));
                commentItem.setImageBigKey(comment.bigImgs.get(i));
                commentItem.setType(1);
                list.add(commentItem);

            }
            CommentImageGridAdapter adapter = new CommentImageGridAdapter(this, list, PIC_SIZE);
            picGrid.setAdapter(adapter);
            picGrid.setTag(list);
            picGrid.setOnItemClickListener(itemClickListener);
        }
        commentImage.setOnClickListener(new CommentClickListener(this));
        // pFlag 1 shows the praised icon and 0 the unpraised one; any other value leaves the icon
        // as it was.
        if (comment.pFlag==1){
            praiseImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_praised));
        }else if (comment.pFlag==0){
            praiseImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_praise));
        }
        praiseImage.setOnClickListener(new PraiseClickListener(this, comment));

    }

    private void initPraiseBar() {
        praiseBarView = View.inflate(this, R.layout.user_prise_bar_layout, null);
        praiseRecyclerView = (RecyclerView) praiseBarView.findViewById(R.id.user_praise_rv);
        topHeadLayout = (RelativeLayout) praiseBarView.findViewById(R.id.top_head);
    }

    /**
     * The bar is hidden when no user has praised. When there are praising users but no replies,
     * the bar gets fully rounded corners; when replies follow, only its top corners are rounded. A
     * new adapter is built on each call, even for a null list.
     */
    private void fillPraiseBar(S2cUserCommentDetailRuler ruler) {
        if (ruler!=null){
            List<S2cUserCommentDetailRuler.PraiseUsers> userList = ruler.praiseUsers;
            int commentCount = 0;
            if (ruler.subComments!=null&&ruler.subComments.size()!=0){
                commentCount = ruler.subComments.size();
            }
            if (userList!=null&&userList.size()!=0){
                praiseBarView.setVisibility(View.VISIBLE);
                if (commentCount == 0){
                    topHeadLayout.setBackground(getResources().getDrawable(R.drawable.gray_all_round_conner_bg));
                }else{
                    topHeadLayout.setBackground(getResources().getDrawable(R.drawable.gray_top_round_conner_bg));
                }
            }else {
                praiseBarView.setVisibility(View.GONE);
                topHeadLayout.setBackground(getResources().getDrawable(R.drawable.gray_all_round_conner_bg));
            }
            praiseAdapter = new FlightCommentUserPraiseAdapter(userList,this);
            praiseRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            praiseRecyclerView.setAdapter(praiseAdapter);
        }
    }

    private void initNoReplyLayout() {
        noReplyLayout = (LinearLayout) View.inflate(this, R.layout.flight_comment_no_reply_layout, null);
    }

    /**
     * The "no reply" notice shows when the reply list is null or empty, and is hidden otherwise.
     */
    private void updateNoReplyVisibility(S2cUserCommentDetailRuler ruler) {
        if (ruler!=null){
            int commentCount = 0;
            if (ruler.subComments!=null&&ruler.subComments.size()!=0){
                commentCount = ruler.subComments.size();
            }
            if (commentCount<1) {
                noReplyLayout.setVisibility(View.VISIBLE);
            } else {
                noReplyLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 根据数据加载评分信息
     *
     * @param scoreContainer 容器
     */
    private void fillScores(ViewGroup scoreContainer, List<S2cCommentDisplayRuler.Items> items) {
        // With no items, both the divider and the container are hidden. Otherwise the container is
        // cleared first, so a refresh does not add the scores twice.
        if (scoreContainer == null || items == null || items.size() == 0) {
            scoreDivider.setVisibility(View.GONE);
            scoreContainer.setVisibility(View.GONE);
            return;
        }
        scoreDivider.setVisibility(View.VISIBLE);
        scoreContainer.setVisibility(View.VISIBLE);
        scoreContainer.removeAllViews();
        // Every score item is given the container's own LayoutParams object, with its weight set
        // to 1.
        LinearLayout.LayoutParams LayoutParameter = (LinearLayout.LayoutParams) scoreContainer.getLayoutParams();
        for (S2cCommentDisplayRuler.Items item : items) {
            LinearLayout scoreItem = (LinearLayout) getLayoutInflater()
                    .inflate(R.layout.flight_comment_detail_score_item, null);
            TextView titleT = (TextView) scoreItem.findViewById(R.id.score_title_tv);
            TextView scoreT = (TextView) scoreItem.findViewById(R.id.score_tv);
            if (!AppUtils.isAnyNull(titleT, scoreT)) {
                titleT.setText(item.title);
                scoreT.setText(item.starScore+"");
            }
            LayoutParameter.weight = 1;
            scoreItem.setLayoutParams(LayoutParameter);
            // With three items the alignments are left, center, right; with two they are left,
            // right; a single item is aligned left.
            if (items.indexOf(item) == 0) {//第一个
                scoreItem.setGravity(Gravity.LEFT);//左靠齐
            } else if (items.indexOf(item) == items.size() - 1) {//最后一个
                scoreItem.setGravity(Gravity.RIGHT);  //右靠齐
            } else {//中间
                scoreItem.setGravity(Gravity.CENTER);
            }
            scoreContainer.addView(scoreItem);
        }
    }

    /**
     * Built by fillComment for the loaded comment. A long press offers deletion when
     * ownCommentType is 1 and reporting when it is 0.
     */
    class CommentLongClickListener implements View.OnLongClickListener {

        S2cUserCommentDetailRuler.Comment comment;

        public CommentLongClickListener(S2cUserCommentDetailRuler.Comment comment) {
            this.comment = comment;
        }

        /**
         * Gives access to the enclosing activity.
         */
        FlightCommentDetailActivity activity() {
            return FlightCommentDetailActivity.this;
        }

        @Override
        public boolean onLongClick(View view) {
            // Returns true for any non-null comment, even one with another type, which consumes
            // the long press so no normal click follows it.
            boolean handle;
            if ( comment == null){
                handle = false;
            }else {
                if (1 == comment.ownCommentType){
                    DialogUtils.showDialog(FlightCommentDetailActivity.this, null, "是否删除当前评论",
                            "确定",
                            "取消",
                            new DeleteCommentDialogListener(this), null );
                }else if (0 == comment.ownCommentType){
                    DialogUtils.showDialog(FlightCommentDetailActivity.this, null, "是否举报当前评论",
                            "确定",
                            "取消",
                            new ReportCommentDialogListener(this), null );
                }
                handle = true;
            }
            return handle;
        }
    }

    /**
     * isShown is also false when an ancestor is hidden, in which case this makes the layout
     * visible.
     */
    final void toggleMore(){
        if (moreLayout.isShown()) {
            moreLayout.setVisibility(View.GONE);
        } else {
            moreLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collapses the menu, then asks the server whether a new comment may be written for this
     * flight, using the route, date, number and ticket status from detailRuler's comment.
     */
    final void startPublish(){
        moreLayout.setVisibility(View.GONE);
        if ( detailRuler != null && detailRuler.comment != null ){
            S2cUserCommentDetailRuler.Comment comment = detailRuler.comment;
            C2sInitFlightCommentRuler request = new C2sInitFlightCommentRuler();
            request.setDept(comment.dept);
            request.setDest(comment.dest);
            request.setFlightDate(comment.flightDate);
            request.setFlightNo(comment.flightNo);
            request.setScreenWidth(screenWidth+"");
            request.setTktStatus(comment.tktStatus);
            requestPublishInit(request);
        }
    }

    /**
     * Collapses the menu before showing the delete confirmation dialog.
     */
    final void showDeleteConfirm(){
        moreLayout.setVisibility(View.GONE);
        DialogUtils.showDialog(context, context.getResources().getString(R.string.tip),
                context.getResources().getString(R.string.flight_comment_delete_confirm),
                context.getResources().getString(R.string.dialog_ok), context
                        .getResources().getString(R.string.dialog_cancel),
                new DeleteConfirmListener(this), null);
    }

    /**
     * Deletes the whole topic, as opposed to deleteComment, which sends a single comment id.
     */
    void deleteTopic(long topicId){
        C2sDeleteFlightCommentRuler request = new C2sDeleteFlightCommentRuler();
        request.setTopicId(topicId);
        final OkHttpWrapper deleteHttp = new OkHttpWrapper(this);
        DeleteTopicCallback deleteCallback = new DeleteTopicCallback(this);
        deleteHttp.setCallBack(deleteCallback);
        deleteHttp.request(S2cDeleteFlightCommentRuler.class, "1800007", true,
                request, 3, "2.0");
    }


    private void requestPublishInit(C2sInitFlightCommentRuler request) {
        final OkHttpWrapper initHttp = new OkHttpWrapper(this);
        InitCallback initCallback = new InitCallback(this);
        initHttp.setCallBack(initCallback);
        initHttp.request(S2cInitFlightCommentRuler.class, "1800003", true,
                request, 3, "3.0");
    }

    /**
     * Any errCode other than 1 opens the publish screen with request code 1 and the init response
     * as "data". The screen opens only when buildParam finds a comment. Code 1 shows a dialog with
     * the server message, or a fixed fallback when that message is empty.
     */
    void handleInit(S2cInitFlightCommentRuler ruler) {
        if (ruler != null) {
            if (ruler.getErrCode() != 1) {
                Intent intent = new Intent();
                intent.setClass(this, FlightCommentPublishNewActivity.class);
                intent.putExtra("data", ruler);
                commentParam = buildParam(detailRuler);
                if (commentParam != null) {
                    intent.putExtra("FlightCommentParam", commentParam);
                    startActivityForResult(intent, 1);
                }
            } else {
                DialogUtils.showDialog(this, context.getResources().getString(R.string.tip),
                        AppUtils.isEmpty(ruler.getErrMsg()) ? "暂时无法点评" : ruler.getErrMsg(),

                        context.getResources().getString(R.string.dialog_ok), null, null,null);
            }
        }
    }



    /**
     * Returns null when the response has no comment, which stops handleInit from opening the
     * publish screen. The activity id is always 0 here.
     */
    private FlightCommentParam buildParam(S2cUserCommentDetailRuler ruler) {
        FlightCommentParam param = new FlightCommentParam();
        if (ruler != null
                && ruler.comment != null) {
            S2cUserCommentDetailRuler.Comment comment = ruler.comment;
            param.setFlightNo(comment.flightNo);
            param.setFlightDate(comment.flightDate);
            param.setDeptCityCode(comment.dept);
            param.setDestCityCode(comment.dest);
            param.setActivityId(0l);
            param.setTktStatus(comment.tktStatus);
            param.setCabinName(comment.cabin);
            param.setCoupon(comment.coupon);
            param.setTktNo(comment.tktNo);
            return param;
        } else {
            return null;
        }
    }

    /**
     * Posting to refreshLayout runs the runnable later on the UI thread rather than at once.
     */
    final void refreshDelayed(){
        refreshLayout.post(new RefreshRunnable(this));
    }

    @Override
    public void onRefresh() {
        loadDetail();
    }

    /**
     * pos indexes detailRuler.subComments directly, and the hint names the reply's author.
     * toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
     */
    void showReplyHint(int pos){
        replyEdit.setHint("回复 [" + detailRuler.subComments.get(pos).userSocialInfo.nickName + "]:");
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    final void showKeyboard(){
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Resets the hint and closes the keyboard for the focused view's window, which requires some
     * view to hold focus.
     */
    private void hideKeyboard(){
        replyEdit.setHint("写点评论吧");
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        // Unregistering mirrors the register call in onCreate, so events stop reaching a destroyed
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A field initializer runs when the activity is constructed, so the listener already exists
     * when fillComment attaches it, even though it is declared last.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    /**
     * Any CommentChangedEvent, whatever its contents, reloads the whole detail.
     */
    @Subscribe
    public void onEventMainThread(CommentChangedEvent refresh) {
        loadDetail();
    }
}
