/*
 * Shows the comments for one flight. onCreate reads the flight number, date, departure and
 * destination codes, a flag and the ticket status from the intent. It inflates a header (airline,
 * route, score, item grid) and a footer, then calls requestFlightComments. Replies to that
 * request, to deleteComment, to requestCommentInit and to the add-comment request in onClick all
 * go to publishHandler, each with its own integer tag (0, 1, 2, 4). bindCommentDetail fills the
 * views and then increments pageNum. On a first load it replaces the lists; when loadingMore is
 * set it appends the other comments instead. commentFlag decides whether the bottom comment bar
 * shows and which load-more listener the list uses.
 */
package com.norsabex.android.msky.activity.flightcomment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sDeleteFlightComment;
import cn.hx.msky.mob.p1.c2s.param.C2sFlightCommentEntrance;
import cn.hx.msky.mob.p1.s2c.data.Comment;
import cn.hx.msky.mob.p1.s2c.data.CommentItem;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightCommentDetail;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.socialcontact.MyGridView;
import com.norsabex.android.msky.activity.util.WebViewActivity;
import com.norsabex.android.msky.adapter.CommentListAdapter;
import com.norsabex.android.msky.adapter.FlightItemAdapter;
import com.norsabex.android.msky.bean.CommentItemBean;
import com.norsabex.android.msky.data.CodeLookup;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.RatingBar;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.view.OnLoadMoreListener;
import com.norsabex.android.msky.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评首页
 * 
 */
public class FlightCommentHomeActivity extends AbstractActivity implements View.OnClickListener {
    FlightItemAdapter flightItemAdapter;
    PullToRefreshListView listView;
    LinearLayout bottomBar;
    CommentListAdapter commentAdapter;
    View headerView, footerView;
    Button commentButton;
    RatingBar ratingBar;
    /**
     * Read from the "flag" extra, default 0. Value 0 hides the bottom bar and shows the footer.
     * Value 1 enables "comment now", 2 enables "add comment", and 3 shows "already added" as
     * disabled.
     */
    int commentFlag;
    MyGridView flightGrid;
    TextView cityText, routeText, scoreText, scoreDescText;
    /**
     * The list the comment adapter shows. On a first load the user's own comment is placed at
     * index 0.
     */
    List<Comment> otherComments;
    Comment myComment;
    int pageState;
    long commentNum = 0;
    String destCode, deptCode, flightNo;
    private String flightDate, tktStatus;
    private Button footerButton;
    /**
     * True only for the first bind. onActivityResult clears it so the header view is not added to
     * the list a second time.
     */
    boolean showHeader;
    long lastLoadTime = 0;
    private PopupWindow actionPopup;
    /**
     * pageNum starts at 1 in onCreate, is sent as the page to fetch, and goes up by one after
     * every bound reply, so the second request asks for page 2.
     */
    int pageCount = 0, pageNum, screenWidth;
    List<CommentItem> flightItems;
    Context context;
    /**
     * When true, the next bound reply is appended to the existing comments instead of replacing
     * them. bindCommentDetail resets it to false.
     */
    boolean loadingMore = false;
    int nextPage = 0;
    long topicId = 0;
    /**
     * Set by onActivityResult so the rebuilt adapters are told to redraw after a reload.
     */
    boolean needRefresh = false;

    /**
     * These handlers are bound to this activity when it is constructed.
     */
    Handler detailHandler = new CommentDetailHandler(this);

    Handler initHandler = new CommentInitHandler(this);

    Handler publishHandler = new CommentPublishHandler(this);

    /**
     * Asks for page pageNum with 10 items per page and the screen width as a string. The reply
     * arrives at publishHandler with tag 0.
     */
    final void requestFlightComments() {
        C2sFlightCommentEntrance c2scomment = new C2sFlightCommentEntrance();
        c2scomment.setFlightNo(flightNo);
        c2scomment.setFlightDate(flightDate);
        c2scomment.setDept(deptCode);
        c2scomment.setDest(destCode);
        c2scomment.setPageNum(pageNum);
        c2scomment.setScreenWidth(screenWidth + "");
        c2scomment.setPageSize(10);
        BusinessRequest request = new BusinessRequest("query", "1800002", c2scomment, 3);
        BusinessCallback callback = new BusinessCallback(0, "网络异常，请稍后再试",
                "cn.hx.msky.mob.p1.s2c.data.S2cFlightCommentDetail", publishHandler);
        doBusiness(request, callback);
    }

    /**
     * Sends the topic id and type to delete. The reply reaches publishHandler with tag 1 and is
     * mapped to a publish response class.
     */
    final void deleteComment(long id, int type) {
        C2sDeleteFlightComment c2sdelete = new C2sDeleteFlightComment();
        c2sdelete.setTopicId(id);
        c2sdelete.setType(type);
        BusinessRequest request = new BusinessRequest("query", "1800007", c2sdelete, 3);
        BusinessCallback callback = new BusinessCallback(1, "网络异常，请稍后再试",
                "com.norsabex.android.msky.app.social.flightcomment.s2c.S2cFlightCommentPublish", publishHandler);
        doBusiness(request, callback);
    }

    /**
     * 绑定点评详情
     */
    final void bindCommentDetail(S2cFlightCommentDetail detail) {
        // Copied from every reply, whether it is a first load or an appended page.
        nextPage = detail.getNextPage();
        // The footer is always removed first, so after any number of binds the list holds at most
        // one footer.
        if (commentFlag == 0) {
            listView.removeFooterView(footerView);
            listView.addFooterView(footerView);
            bottomBar.setVisibility(View.GONE);
            // Flag 0 uses bottomRefreshListener, the listener for when commenting is not possible.
            // Flags 1 to 3 use topRefreshListener.
            listView.setOnLoadMoreListener(bottomRefreshListener);
        } else if (commentFlag == 1) {
            listView.removeFooterView(footerView);
            bottomBar.setVisibility(View.VISIBLE);
            commentButton.setText("立刻点评");
            commentButton.setEnabled(true);
            listView.setOnLoadMoreListener(topRefreshListener);
        } else if (commentFlag == 2) {
            listView.removeFooterView(footerView);
            bottomBar.setVisibility(View.VISIBLE);
            commentButton.setText("追加点评");
            commentButton.setEnabled(true);
            listView.setOnLoadMoreListener(topRefreshListener);
        } else if (commentFlag == 3) {
            listView.removeFooterView(footerView);
            bottomBar.setVisibility(View.VISIBLE);
            commentButton.setText("已追加点评");
            commentButton.setEnabled(false);
            listView.setOnLoadMoreListener(topRefreshListener);
        }
        // Load-more path: only the other comments are appended and their item beans rebuilt. The
        // header and score stay as they are.
        if (loadingMore) {
            otherComments.addAll(detail.getOtherComment());
            bindCommentItems();
            commentAdapter.notifyDataSetChanged();
            loadingMore = false;
        } else {
            flightItems = detail.getFlightItems();
            myComment = detail.getMyComment();
            otherComments = detail.getOtherComment();
            // A missing part of the reply becomes an empty object, so the code below can use it
            // without null checks.
            if (flightItems == null) {
                flightItems = new ArrayList<CommentItem>();
            }
            if (myComment == null) {
                myComment = new Comment();
            }
            if (otherComments == null) {
                otherComments = new ArrayList<Comment>();
            }
            commentNum = detail.getCommentNum();
            if (otherComments != null && otherComments.size() != 0) {
                // This runs before the user's own comment is inserted, so type 2 marks the first
                // comment by someone else.
                otherComments.get(0).setType(2);
            }
            // 自己的点评排在最前
            if (myComment != null && !CommonUtil.isEmpty(myComment.getCreateTime())) {
                myComment.setType(1);
                otherComments.add(0, myComment);
            }
            scoreDescText.setText(!CommonUtil.isEmpty(detail.getScoreDesc()) ? detail.getScoreDesc() : "");
            CodeLookup.init(context);
            // The airline is looked up from the first two characters of the flight number. The
            // length check keeps substring from throwing, and the text is set only when a name is
            // found.
            if (flightNo.length() >= 2
                    && !CommonUtil.isEmpty(CodeLookup.getAirlineName(flightNo.substring(0, 2)))) {
                CodeLookup.init(context);
                cityText.setText(CodeLookup.getAirlineName(flightNo.substring(0, 2)) + " " + flightNo);
            }
            CodeLookup.init(getApplicationContext());
            // The route text is set only when both the departure and destination city names
            // resolve.
            if (!CommonUtil.isEmpty(CodeLookup.getCityName(deptCode)) && flightNo.length() >= 2) {
                CodeLookup.init(getApplicationContext());
                if (!CommonUtil.isEmpty(CodeLookup.getCityName(destCode)) && flightNo.length() >= 2) {
                    CodeLookup.init(getApplicationContext());
                    String deptName = CodeLookup.getCityName(deptCode);
                    CodeLookup.init(getApplicationContext());
                    routeText.setText(deptName + "——" + CodeLookup.getCityName(destCode));
                }
            }
            // id 为 1000 的是总评分
            for (int i = 0; i < flightItems.size(); i++) {
                if (flightItems.get(i).getId() == 1000) {
                    scoreText.setText("" + flightItems.get(i).getScore());
                    ratingBar.setRating(flightItems.get(i).getStarScore());
                    flightItems.remove(i);
                }
            }
            flightItemAdapter = new FlightItemAdapter(context, flightItems, 0);
            flightGrid.setAdapter(flightItemAdapter);
            // Needs otherComments and commentNum to be final at this point. bindCommentItems below
            // depends on this adapter already existing.
            commentAdapter = new CommentListAdapter(context, otherComments, commentNum);
            bindCommentItems();
            commentAdapter.setScreenWidth(screenWidth);
            // Skipped after a reload, because the header was already added on the first bind.
            if (showHeader) {
                listView.addHeaderView(headerView);
            }
            listView.setAdapter(commentAdapter);
            if (needRefresh) {
                commentAdapter.notifyDataSetChanged();
                flightItemAdapter.notifyDataSetChanged();
            }
        }
        // Runs on both paths, so each bound reply moves the request to the next page.
        pageNum++;
        // Set again after every bind, because a first load creates a new adapter.
        commentAdapter.setOnMoreClickListener(new CommentMoreClickListener(this));
        commentAdapter.setOnDeleteClickListener(new CommentDeleteClickListener(this));
        commentAdapter.setOnAvatarClickListener(new CommentAvatarClickListener(this));
    }

    /**
     * Sends the flight identity with type 0 and the ticket status. The reply reaches
     * publishHandler with tag 2.
     */
    private void requestCommentInit() {
        C2sFlightCommentEntrance c2scomment = new C2sFlightCommentEntrance();
        c2scomment.setFlightNo(flightNo);
        c2scomment.setFlightDate(flightDate);
        c2scomment.setDept(deptCode);
        c2scomment.setDest(destCode);
        c2scomment.setType(0);
        c2scomment.setTktStatus(tktStatus);
        BusinessRequest request = new BusinessRequest("query", "1800003", c2scomment, 3);
        BusinessCallback callback = new BusinessCallback(2, "网络异常，请稍后再试",
                "cn.hx.msky.mob.p1.s2c.data.S2cInitFlightCommentPub", publishHandler);
        doBusiness(request, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_comment_home);
        // The activity context. It is used for inflating views and building the adapters.
        context = this;
        pageNum = 1;
        showHeader = true;
        SystemTitle systemTitle = (SystemTitle) findViewById(R.id.flight_comment_home_system_title);
        systemTitle.init();
        systemTitle.setBackListener(systemBack);
        systemTitle.hideRightButton();
        systemTitle.requestFocus();
        TextView titleText = (TextView) findViewById(R.id.title_info);
        titleText.setText("航班点评");
        flightNo = getIntent().getStringExtra("flightnum");
        flightDate = getIntent().getStringExtra("flighdate");
        deptCode = getIntent().getStringExtra("deptcode");
        destCode = getIntent().getStringExtra("destcode");
        commentFlag = getIntent().getIntExtra("flag", 0);
        tktStatus = getIntent().getStringExtra("tktstatus");
        listView = (PullToRefreshListView) findViewById(R.id.comment_home_list);

        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);

        headerView = View.inflate(context, R.layout.flight_comment_home_header, null);
        footerView = View.inflate(context, R.layout.flight_comment_home_footer, null);

        // The header views are looked up inside headerView, because the header is not in the
        // activity layout until it is added to the list.
        flightGrid = (MyGridView) headerView.findViewById(com.norsabex.android.msky.R.id.flight_list);
        cityText = (TextView) headerView.findViewById(com.norsabex.android.msky.R.id.city_text);
        routeText = (TextView) headerView.findViewById(com.norsabex.android.msky.R.id.route_text);
        scoreText = (TextView) headerView.findViewById(com.norsabex.android.msky.R.id.score_text);
        scoreDescText = (TextView) headerView.findViewById(com.norsabex.android.msky.R.id.score_desc_text);
        footerButton = (Button) footerView.findViewById(com.norsabex.android.msky.R.id.cancel_ticket_button);
        commentButton = (Button) findViewById(com.norsabex.android.msky.R.id.comment_button);
        footerButton.setOnClickListener(FlightCommentHomeActivity.this);
        commentButton.setOnClickListener(FlightCommentHomeActivity.this);
        ratingBar = (RatingBar) headerView.findViewById(com.norsabex.android.msky.R.id.rb_staff);
        ratingBar.setClickable(false);
        // Screen width in pixels. It is sent with every comment request and passed to the comment
        // adapter.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        requestFlightComments();
    }

    /**
     * 可点评时列表的加载监听
     */
    OnLoadMoreListener topRefreshListener = new CommentTopRefreshListener(this);

    /**
     * 不可点评时列表的加载监听
     */
    OnLoadMoreListener bottomRefreshListener = new CommentBottomRefreshListener(this);

    /**
     * 绑定点评内容
     */
    final void bindCommentItems() {
        // Builds one bean per entry in otherComments, in the same order, each collapsed and
        // foldable. An addition bean is attached only when the comment has an addition comment
        // with non-null content. It must run after commentAdapter exists.
        List<CommentItemBean> commentItems = new ArrayList<CommentItemBean>();
        for (int i = 0; i < otherComments.size(); i++) {
            CommentItemBean m = new CommentItemBean();
            m.content = otherComments.get(i).getContent();
            m.setTopicId(otherComments.get(i).getTopicId());
            m.expanded = false;
            m.foldable = true;
            CommentItemBean addCommentItem = new CommentItemBean();
            if (otherComments.get(i).getAdditionComment() != null) {
                addCommentItem.expanded = false;
                addCommentItem.foldable = true;
                addCommentItem.content = otherComments.get(i).getAdditionComment().getContent();
            }
            if (addCommentItem.content != null) {
                m.addition = addCommentItem;
            }
            commentItems.add(m);
        }
        commentAdapter.setCommentItems(commentItems);
    }

    /**
     * Stores the topic id that the report action puts into its URL.
     */
    public final void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 starts a reload. It resets to page 1 with
        // replace (not append) semantics, keeps the existing header and forces the adapters to
        // redraw.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            pageNum = 1;
            loadingMore = false;
            showHeader = false;
            needRefresh = true;
            requestFlightComments();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case com.norsabex.android.msky.R.id.comment_button: // 点评
            // Flag 1 requests the comment-init data. Flag 2 requests the add-comment data for the
            // adapter's topic id, with tag 4. Flags 0 and 3 do nothing here.
            if (commentFlag == 1) {
                requestCommentInit();
            } else if (commentFlag == 2) {
                C2sFlightCommentEntrance entrance = new C2sFlightCommentEntrance();
                long id = commentAdapter.getTopicId();
                entrance.setTopicId(id);
                BusinessRequest request = new BusinessRequest("query", "1800005", entrance, 3);
                BusinessCallback callback = new BusinessCallback(4, "网络异常，请稍后再试",
                        "cn.hx.msky.mob.p1.s2c.data.S2cInitFlightCommentPub", publishHandler);
                doBusiness(request, callback);
            }
            break;
        // The footer button, shown only when the flag is 0, also starts the comment-init request.
        case com.norsabex.android.msky.R.id.cancel_ticket_button:
            requestCommentInit();
            break;
        // The report URL is the resource base followed by "topicId=<id>&sid=<session id>"; for
        // example, topic 42 gives "...topicId=42&sid=...". It opens in WebViewActivity with the
        // title "举报".
        case R.id.bt1: // 举报
            actionPopup.dismiss();
            StringBuffer buffer = new StringBuffer(getString(R.string.flight_comment_report_url))
                    .append("topicId=" + topicId + "&").append("sid=" + UserSession.getSid());
            Intent intent = new Intent();
            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("url", buffer.toString());
            intent.putExtra("title", "举报");
            startActivity(intent);
            break;
        case R.id.bt4:
            actionPopup.dismiss();
            break;
        default:
            break;
        }
    }

    /**
     * The popup is built once and reused. Only the report button and the close button are visible,
     * because the other two are hidden. Both -1 sizes mean match parent. The background drawable,
     * outside touch and focus are set on every show, which lets a touch outside or the back key
     * dismiss it.
     */
    public void showPopWindow(View view) {
        if (null == actionPopup) {
            LinearLayout layout = (LinearLayout) LinearLayout.inflate(this, R.layout.popup_flight_comment_actions, null);
            Button shipButton = (Button) layout.findViewById(R.id.bt1);
            shipButton.setText("举报");
            shipButton.setOnClickListener(this);

            Button messengerButton = (Button) layout.findViewById(R.id.bt2);
            Button wechatButton = (Button) layout.findViewById(R.id.bt3);
            messengerButton.setVisibility(View.GONE);
            wechatButton.setVisibility(View.GONE);

            layout.findViewById(R.id.bt4).setOnClickListener(this);

            actionPopup = new PopupWindow(layout, -1, -1);
            actionPopup.setAnimationStyle(R.style.popup_slide_animation);
        }
        actionPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        actionPopup.setBackgroundDrawable(new BitmapDrawable());
        actionPopup.setOutsideTouchable(true);
        actionPopup.setFocusable(true);
    }

}
