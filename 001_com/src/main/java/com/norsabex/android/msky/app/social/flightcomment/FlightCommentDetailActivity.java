/*
 * Shows the detail screen for one flight comment and its replies. It fetches the detail by topic
 * id and renders the comment body, score items, images, the praise bar and a no-reply notice as
 * header views above a reply list. From there the user can reply, praise, report, delete or edit.
 * Network calls go through OkHttpWrapper with a command code and a callback object holding this
 * activity, while praise requests are queued in AsyncRequestManager. onCreate reads the intent,
 * builds all views and only then requests the data. Pull-to-refresh and CommentRefreshEvent both
 * repeat that request.
 */
package com.norsabex.android.msky.app.social.flightcomment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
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

import com.braranor.android.lib.common.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.CommentImage;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.DisplayOptionsUtil;
import com.braranor.android.lib.common.util.ImageLoadUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyGridView;
import com.braranor.android.lib.common.view.RatingBar;
import com.norsabex.android.msky.app.social.flightcomment.adapter.CommentImageAdapter;
import com.norsabex.android.msky.app.social.flightcomment.adapter.PraiseUsersAdapter;
import com.norsabex.android.msky.app.social.flightcomment.adapter.SubCommentAdapter;
import com.norsabex.android.msky.app.social.flightcomment.asyncRequest.AsyncRequestManager;
import com.norsabex.android.msky.app.social.flightcomment.asyncRequest.data.RequestData;
import com.norsabex.android.msky.app.social.flightcomment.event.FlightCommentEvent;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sCommentReport;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sDeleteFlightCommentRuler;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sFlightCommentDelete;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sFlightCommentDetailReply;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sFlightCommentPraise;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sInitFlightCommentRuler;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sUserCommentDetailRuler;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cCommentDisplayRuler;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cDeleteFlightCommentRuler;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cFlightCommentDelete;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cFlightCommentPraise;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cFlightCommentPublish;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cInitFlightCommentRuler;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cUserCommentDetailRuler;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.social.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own pull-to-refresh listener, where onRefresh reloads the detail, and as the click
 * listener for the publish button, which is the only view id onClick handles.
 */
public class FlightCommentDetailActivity extends AbstractActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	RecyclerView commentRecyclerView;
	SwipeRefreshLayout refreshLayout;
	Context context;
	private RatingBar ratingBar;
	TextView countView;
	EditText replyEdit;
	/**
	 * Read from the "markVisiable" preference as the last step of onCreate, defaulting to 0. The
	 * high-quality flag image is shown only when this is 1 and the comment's highqualityFlag is
	 * also 1.
	 */
	private int markVisible;
	private LinearLayout immLayout;
	/**
	 * Sent as the reply type in every reply request. It starts at 1 and nothing in this class
	 * reassigns it.
	 */
	int replyType = 1;
	/**
	 * Sent as subId in every reply request. It starts at 0 and nothing in this class reassigns it.
	 */
	Long subId = 0L;
	/**
	 * Created at construction and never reassigned here. initList hands both this object and its
	 * subComments list to SubCommentAdapter. praise() mutates its counts and praise list, and
	 * onClick reads its topic id. The ruler parameters of onDetailResponse and showDetail shadow
	 * it.
	 */
	S2cUserCommentDetailRuler ruler = new S2cUserCommentDetailRuler();
	/**
	 * Built once and attached to picGrid each time showComment shows images. It reads the image
	 * list that showComment stores in the grid's tag.
	 */
	private final AdapterView.OnItemClickListener picItemClickListener = new PicItemClickListener(
			this);
	private PraiseUsersAdapter praiseAdapter;
	/**
	 * Local praise state. onDetailResponse recomputes it from the praise list, and praise() flips
	 * it before the server answers.
	 */
	private boolean praised = false;
	/**
	 * Taken from the response's currentUserInfo, but only when the response carries a comment.
	 * praise() appends or removes this object in the praise list.
	 */
	private S2cUserCommentDetailRuler.PraiseUsers currentUser;
	private TextView userNameView;
	private TextView timeView;
	private TextView praiseCountView;
	private TextView commentCountView;
	private ImageView headView;
	private MyGridView picGrid;
	private LinearLayout scoreContainer;
	private View scoreDivider;
	private MyGridView detailGrid;
	private LinearLayout commentLayout;
	private LinearLayout praiseLayout;
	private ImageView flagView;
	private ImageView praiseIcon;
	private TextView flightDateView;
	private TextView tagView;
	private TextView flightNoView;
	private TextView simpleContentView;
	private SubCommentAdapter commentAdapter;
	private LinearLayout recycleLayout;
	private LinearLayout deleteLayout;
	private LinearLayout noReplyLayout;
	private View commentView;
	private ImageView moreIcon;
	private LinearLayout moreLayout;
	private LinearLayout leftLayout;
	private LinearLayout rightLayout;
	/**
	 * After initRequestParam it is never null: it holds the intent extra or a default instance.
	 * onInitCommentResponse overwrites it from the loaded comment before opening the edit screen.
	 */
	private FlightCommentParam param;
	/**
	 * Either built by getTemplateParam with a refresh type and topic id, or created lazily by the
	 * first request() call. It is reused on every later refresh.
	 */
	private C2sUserCommentDetailRuler requestRuler;
	private boolean fromTemplate;
	private View praiseBar;
	private RecyclerView praiseRecyclerView;
	private RelativeLayout praiseTopHead;
	/**
	 * Display width in pixels. It is sent as a string in the detail and init requests and also
	 * sets the width of each image cell.
	 */
	private int screenWidth;
    /**
     * Stays 0 unless the intent carries a "topic_id" other than -1. It is sent only when the
     * screen was not opened from template JSON.
     */
    long topicId;

	/**
	 * 长按监听类
	 */
	class CommentLongClickListener implements View.OnLongClickListener {
		S2cUserCommentDetailRuler.Comment comment;

		public CommentLongClickListener(
				S2cUserCommentDetailRuler.Comment comment) {
			this.comment = comment;
		}

		@Override
		public boolean onLongClick(View v) {
			if (comment == null)
				return false;

			if (comment.ownCommentType == 1) {// 自己的评论

				// The callback receives this listener, not the activity, so it can reach the
				// comment being acted on.
				DialogUtil2.showDialog(FlightCommentDetailActivity.this,
								null, "是否删除当前评论", "确定", "取消", new DeleteOwnCommentCallback(this), null);
			} else if (comment.ownCommentType == 0) {// 直接举报
				DialogUtil2.showDialog(FlightCommentDetailActivity.this,
						null, "是否举报当前评论", "确定", "取消",new ReportCommentConfirmCallback(this), null);
			}

			return true;

		}

	}

    /**
     * Returns true for a null varargs array or for any null element. For example, hasNull(a, null)
     * is true, and hasNull() with no arguments is false because the loop never runs.
     */
    private static boolean hasNull(Object... values) {
        if (values == null)
        {
            return true;
        }

        for (Object value : values) {
            if (value == null)
            {
                return true;
            }
        }

        return false;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_comment_detail_new);
		// Registered before any request is sent so that no event posted during setup is missed.
		// onDestroy unregisters it.
		EventBus.getDefault().register(this);
		context = this;
		AsyncRequestManager.getInstance().sendRequests(this);
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();

		// The intent has to be read before request() so that topicId is set. All header views are
		// built before request() because the response renders straight into them.
		this.initRequestParam();
		immLayout = (LinearLayout) findViewById(R.id.ll_flight_comment_imm);
		this.initList();
		this.initTopBar();
		this.initCommentHeadView();
		this.initPraiseBar();
		this.initNoReplyView();
		this.initReply();
		this.request();
		markVisible = PreferenceStorage.getInt("markVisiable", 0);
	}

    /**
     * getLongExtra with default -1 tells a missing extra apart from a real one. As a result, an
     * explicit -1 is also ignored and topicId stays 0.
     */
    private void initRequestParam() {
		if(getIntent().getLongExtra("topic_id",-1)!=-1){
			topicId = getIntent().getLongExtra("topic_id",-1);
		}
		if(getIntent().getSerializableExtra("FlightCommentParam")!=null)
		{
			param = (FlightCommentParam) getIntent()
				.getSerializableExtra("FlightCommentParam");
		}
		else
		{
			param = new FlightCommentParam();
		}
    }

    /**
     * Called from onCreate, onRefresh and CommentRefreshEvent. Every call reuses requestRuler and
     * sends command "1800009" at version "2.0", with the response parsed into
     * S2cUserCommentDetailRuler.
     */
    final void request()
	{
		if (requestRuler == null)
		{
			requestRuler = new C2sUserCommentDetailRuler();
		}

		// When the screen was opened from a template, the topic id already parsed from the JSON is
		// kept, and the intent's topicId is ignored.
		if (fromTemplate == false)
		{
			requestRuler.setTopicId(topicId);
		}
		requestRuler.setScreenWidth("" + screenWidth);

        UserCommentDetailCallback callBack = new UserCommentDetailCallback(this);
		OkHttpWrapper client = new OkHttpWrapper(this);
		client.setCallBack(callBack);
		client.request(S2cUserCommentDetailRuler.class, "1800009", true, requestRuler,3,"2.0");
	}

	/**
	 * currentUser is updated before the praise check because isPraisedByCurrentUser compares
	 * against its userId. The adapter gets the new detail whatever errCode says. errCode 0 renders
	 * the screen and 1 shows the message and closes. 2 means the comment was deleted, so the list
	 * and reply bar are swapped for the delete layout. Any other code renders nothing.
	 */
	private void onDetailResponse(S2cUserCommentDetailRuler ruler) {

		if (ruler == null)
			return;
		if(ruler.comment!=null)
		{
			currentUser = ruler.currentUserInfo;
		}
		praised = isPraisedByCurrentUser(ruler);
		commentAdapter.setDetail(ruler);
		if (ruler.errCode == 0) {

			showDetail(ruler);

		} else if (ruler.errCode == 1) {
			ToastUtil.showToast(context, ruler.errMsg);
			this.finish();
		} else if (ruler.errCode == 2) {// 评论已删除
			recycleLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.VISIBLE);
			immLayout.setVisibility(View.GONE);
			ToastUtil.showToast(context, ruler.errMsg);
		}

	}

	/**
	 * The parameter named context is the reply text and shadows the field, which is why the toast
	 * uses this.context. Only a zero-length string is rejected: "  " has length 2 and is sent. The
	 * request is command "1800011".
	 */
	private void publishReply(String context, Long majorId) {
		if (context.length() == 0) {
			ToastUtil.showToast(this.context, "回复内容不能为空");
		} else {
			C2sFlightCommentDetailReply replyReq = new C2sFlightCommentDetailReply();
			replyReq.content = context;
			replyReq.majorId = majorId;
			replyReq.subId = subId;
			replyReq.type = replyType;
            ReplyPublishCallback callBack = new ReplyPublishCallback(this);
			OkHttpWrapper client = new OkHttpWrapper(this);
			client.setCallBack(callBack);
			client.request(S2cFlightCommentPublish.class, "1800011", true,
					replyReq, 3);
		}

	}

	/**
	 * Sends command "1800008" carrying the comment id and the session id from AppContext. The
	 * response is parsed as S2cFlightCommentDelete.
	 */
	private void reportComment(final Long id) {
		C2sCommentReport report = new C2sCommentReport();
		report.id = id;
		report.sid = AppContext.getSid();
        ReportCommentCallback callBack = new ReportCommentCallback(this);
		OkHttpWrapper client = new OkHttpWrapper(this);
		client.setCallBack(callBack);
		client.request(S2cFlightCommentDelete.class, "1800008", true, report);

	}

	/**
	 * Sends command "1800013" with the reply id, and the response is parsed as
	 * S2cFlightCommentPublish.
	 */
	private void deleteReply(final long id) {

		C2sFlightCommentDelete deleteReq = new C2sFlightCommentDelete();
		deleteReq.id = id;
        DeleteReplyCallback callBack = new DeleteReplyCallback(this);
		OkHttpWrapper client = new OkHttpWrapper(this);
		client.setCallBack(callBack);
		client.request(S2cFlightCommentPublish.class, "1800013", true, deleteReq,3);
	}

	private void initReply() {

		Button publish = (Button) findViewById(R.id.bt_publish);
		replyEdit = (EditText) findViewById(R.id.et_reply);
		countView = (TextView) findViewById(R.id.count);

		TextWatcher mTextWatcher = new ReplyTextWatcher(this);
		replyEdit.addTextChangedListener(mTextWatcher);

		publish.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.bt_publish) {
			try {
				publishReply(replyEdit.getText().toString(), ruler.comment.topicId);
				replyEdit.setText("");
				replyEdit.setHint("写点评论吧");
				hideSoftInput();
			} catch (Exception e) {
				Logger.error("flightcommentdetail", e.toString());
			}

		}

	}

	private void initTopBar() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(this.systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("点评详情");
	}

	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();
		if (StringUtils.isAnyEmpty(new String[] { jsonStr }) == false) {
			fromTemplate = true;
			requestRuler = new C2sUserCommentDetailRuler();
			String refreshType = StringUtils.getJsonValue(jsonStr, new String[] { "refreshType" });
			Logger.d("TESTLONG", refreshType);
			String topicId = StringUtils.getJsonValue(jsonStr, new String[] { "topicId" });
			Logger.d("TESTLONG", topicId);
			requestRuler.setRefreshType(refreshType);
			requestRuler.setTopicId(Long.parseLong(topicId));
		}
		else
		{
			fromTemplate = false;
		}
	}

	/**
	 * Updates the screen first and the server second. It flips praised, pFlag and pCount, adjusts
	 * the praise list, redraws, and then queues command "1800010". For example, an unpraised
	 * comment with pCount 5 becomes pFlag 1 and pCount 6, and currentUser is appended. No step
	 * shown here rolls back on a failed request.
	 */
	private void praise(final long topicId) {
		C2sFlightCommentPraise praise = new C2sFlightCommentPraise();
		praise.topicId = topicId;
		praise.needPraiseUsersFlag = 1;
		praise.timeStamp = System.currentTimeMillis();
		RequestData data = new RequestData("1800010", praise,
				new S2cFlightCommentPraise());

		List<S2cUserCommentDetailRuler.PraiseUsers> users = null;
		// Creates the list when it is missing, so the add below has a list to work on.
		if (ruler.praiseUsers == null) {
			users = new ArrayList<>();
			ruler.praiseUsers = users;
		}
		if (praised == true) {
			praised = false;
			ruler.comment.pFlag = 0;
			ruler.comment.pCount--;
			removeCurrentUserFromPraise();

		} else {
			praised = true;
			ruler.comment.pFlag = 1;
			ruler.comment.pCount++;
			users = ruler.praiseUsers;
			users.add(currentUser);

		}

		commentAdapter.setDetail(ruler);
		commentAdapter.refresh();
		// The praise adapter is rebuilt from the changed list on every toggle. When the list
		// becomes empty, the bar is hidden instead.
		if (hasPraiseUsers(ruler)) {
			praiseBar.setVisibility(View.VISIBLE);
			praiseAdapter = new PraiseUsersAdapter(ruler.praiseUsers, this);
			praiseRecyclerView.setAdapter(praiseAdapter);

		} else {
			praiseRecyclerView.removeAllViews();
			praiseBar.setVisibility(View.GONE);
		}

		if (ruler.comment.pFlag == 1) {
			praiseIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_praised));
		} else if (ruler.comment.pFlag == 0) {
			praiseIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_praise));
		}
		praiseCountView.setText(ruler.comment.pCount + "");
		// The request goes into the manager's queue and is then flushed for this activity. After
		// that, PraiseChangedEvent tells other screens about the new state.
		AsyncRequestManager.getInstance().addRequest(this, data);
		AsyncRequestManager.getInstance().sendRequests(this);
		EventBus.getDefault().post(new FlightCommentEvent.PraiseChangedEvent(praised, ruler.comment.topicId));// 通知刷新
	}

	/**
	 * remove(currentUser) drops the entry equal to that object. The scan then finds a
	 * server-supplied entry with the same userId and removes the first match. Example: with [A,
	 * B(userId u)] and currentUser a separate object with userId u, the scan removes B.
	 */
	private void removeCurrentUserFromPraise() {

		ruler.praiseUsers.remove(currentUser);
		boolean exist = false;
		S2cUserCommentDetailRuler.PraiseUsers praiseUsers = null;
		for (int i = 0; i < ruler.praiseUsers.size(); i++) {
			praiseUsers = ruler.praiseUsers.get(i);
			if (praiseUsers.userId.equals(currentUser.userId)) {
				exist = true;
				break;
			}

		}
		if (exist) {
			ruler.praiseUsers.remove(praiseUsers);
		}
	}

	/**
	 * False for a null ruler and for a null or empty praise list.
	 */
	private boolean hasPraiseUsers(S2cUserCommentDetailRuler ruler) {
		if (ruler == null) {
			return false;
		}
		List<S2cUserCommentDetailRuler.PraiseUsers> praiseUsers = ruler.praiseUsers;
		if (praiseUsers == null || praiseUsers.size() == 0) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * Skips null entries and entries without a userId, and matches on userId equality. A null or
	 * missing list counts as not praised.
	 */
	private boolean isPraisedByCurrentUser(S2cUserCommentDetailRuler ruler) {
		if (ruler == null || ruler.praiseUsers == null)
			return false;
		for (S2cUserCommentDetailRuler.PraiseUsers praiseUsers : ruler.praiseUsers) {
			if (praiseUsers != null && praiseUsers.userId != null
					&& praiseUsers.userId.equals(currentUser.userId)) {
				return true;
			}

		}
		return false;

	}

	private void initList() {

		commentRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
		// The adapter is bound to the field ruler's list at construction. showDetail later swaps
		// in each response's list through setSubComments.
		commentAdapter = new SubCommentAdapter(ruler.subComments, this, ruler);
		View head = LayoutInflater.from(this).inflate(
				R.layout.flight_comment_detail_recycleview_footer, null);
		commentAdapter.addFooterView(head);
		deleteLayout = (LinearLayout) findViewById(R.id.ll_delete);
		recycleLayout = (LinearLayout) findViewById(R.id.recycle);
		commentRecyclerView.setAdapter(commentAdapter);
		// Only pull-to-refresh reloads this screen; the list never loads more pages.
		commentAdapter.setLoadMoreEnabled(false);
		// The refresh spinner cycles through opaque red, blue and green.
		refreshLayout.setColorSchemeColors(0xffff0000, 0xff0000ff, 0xff00ff00);
		refreshLayout.setOnRefreshListener(this);

		commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		commentRecyclerView
				.a(new RecyclerScrollListener(this));
        commentRecyclerView
				.a(new RecyclerTouchListener(this));

	}

	/**
	 * Headers are cleared before being re-added, so repeated refreshes do not stack duplicates.
	 * They go back in a fixed order: comment, praise bar, no-reply notice.
	 */
	private void showDetail(S2cUserCommentDetailRuler ruler) {

		commentAdapter.setSubComments(ruler.subComments);
		commentAdapter.removeAllHeaderViews();

		this.showComment(ruler);
		this.showNoReply(ruler);
		this.showPraiseBar(ruler);
		commentAdapter.addHeaderView(commentView);
		commentAdapter.addHeaderView(praiseBar);
		commentAdapter.addHeaderView(noReplyLayout);

	}

	/**
	 * Inflated once and reused across refreshes. showComment attaches the long-click listener
	 * later, once a comment is known. The detail grid and the divider start hidden.
	 */
	private void initCommentHeadView() {
		commentView = View.inflate(this, R.layout.item_comment_home, null);
		commentView.setOnClickListener(new CommentRootClickListener(this));
		moreIcon = (ImageView) commentView.findViewById(R.id.ic_more);
		moreLayout = (LinearLayout) commentView.findViewById(R.id.ll_more);
		leftLayout = (LinearLayout) commentView.findViewById(R.id.ll_left);
		rightLayout = (LinearLayout) commentView.findViewById(R.id.ll_right);

		moreIcon.setOnClickListener(new MoreClickListener(this));
		leftLayout.setOnClickListener(new LeftClickListener(this));
		rightLayout.setOnClickListener(new RightClickListener(this));

		scoreContainer = (LinearLayout) commentView
				.findViewById(R.id.score_container_ll);
		scoreDivider = commentView.findViewById(R.id.score_container_divider);
		flightNoView = (TextView) commentView
				.findViewById(R.id.comment_flight_no_tv);
		simpleContentView = (TextView) commentView
				.findViewById(R.id.simple_content);
		ratingBar = (RatingBar) commentView
				.findViewById(R.id.rb_flightcomment_overall);
		detailGrid = (MyGridView) commentView
				.findViewById(R.id.gv_flightcomment_detail);
		detailGrid.setVisibility(View.GONE);

		userNameView = (TextView) commentView.findViewById(R.id.tv_user_name);
		timeView = (TextView) commentView.findViewById(R.id.tv_comment_time);
		praiseCountView = (TextView) commentView.findViewById(R.id.tv_praise);
		flightDateView = (TextView) commentView
				.findViewById(R.id.tv_flight_date);
		tagView = (TextView) commentView.findViewById(R.id.tv_tag);
		flagView = (ImageView) commentView.findViewById(R.id.flight_comment_flag_iv);
		commentCountView = (TextView) commentView
				.findViewById(R.id.tv_commentcount);
		headView = (ImageView) commentView.findViewById(R.id.iv_userhead);
		picGrid = (MyGridView) commentView
				.findViewById(R.id.gv_flightcomment_pic);
		commentLayout = (LinearLayout) commentView
				.findViewById(R.id.comment_ll);
		praiseIcon = (ImageView) commentView.findViewById(R.id.iv_praise);
		praiseLayout = (LinearLayout) commentView.findViewById(R.id.praise_ll);

		View divider = commentView.findViewById(R.id.divider);
		divider.setVisibility(View.GONE);
	}

	/**
	 * Returns silently when there is no comment. The rating bar is always hidden and the more icon
	 * appears only for the user's own comment.
	 */
	private void showComment(S2cUserCommentDetailRuler ruler) {

		if (ruler == null || ruler.comment == null)
			return;
		ratingBar.setVisibility(View.GONE);
		S2cUserCommentDetailRuler.Comment comment = ruler.comment;
		if (comment.ownCommentType == 1) {// 自己的评论

			moreIcon.setVisibility(View.VISIBLE);

		} else {
			moreIcon.setVisibility(View.GONE);
		}

		flightNoView.setText(comment.flightNo);
		simpleContentView.setText(comment.content);
		commentView
				.setOnLongClickListener(new CommentLongClickListener(comment));
		showScores(scoreContainer, comment.items);

		int margin = StringUtils.dip2px(this, 20);
		// Cell width for three images per row. Example: screenWidth 1080 and 20dp = 60px give
		// (1080 - 70 - 360) / 3 = 216.
		int width = (int)((screenWidth - 70 - margin * 6) / 3);
		StringBuilder tagBuilder = new StringBuilder("");
		// Joins the labels with commas and no trailing comma. For example, ["a","b","c"] becomes
		// "a,b,c" and an empty list gives "".
		for (int i = 0; i < comment.labels.size(); i++) {
			if (i < comment.labels.size() - 1) {
				tagBuilder.append(comment.labels.get(i) + ",");
			} else {
				tagBuilder.append(comment.labels.get(i));
			}
		}

		userNameView.setText(comment.userSocialInfo.nickName);
		timeView.setText(comment.createTime);
		praiseCountView.setText(comment.pCount + "");

        flightDateView.setText(comment.flightDate);
		tagView.setText(tagBuilder.toString());

		// The mark image is always loaded, but it is shown only when the comment is high quality
		// and markVisible is 1.
		ImageLoadUtil.displayImage(ruler.markImgUrl,flagView);
		if(comment.highqualityFlag==1&&markVisible==1){
			flagView.setVisibility(View.VISIBLE);
		}
		else
		{
			flagView.setVisibility(View.GONE);
		}

		commentCountView.setText(comment.cCount);

		// 加载头像
		ImageLoader.getInstance().displayImage(
				comment.userSocialInfo.headImg, headView, DisplayOptionsUtil.getDefaultOptions(), null);

		// Each small image is paired with bigImgs at the same index, so bigImgs needs at least as
		// many entries. When smallImgs is null, the grid keeps whatever adapter it already had.
		if (comment.smallImgs != null) {
			List<CommentImage> commentImageEntityList = new ArrayList<CommentImage>();
			for (int i = 0; i < comment.smallImgs.size(); ++i) {
				CommentImage imageEntity = new CommentImage();
				imageEntity.setDisplayImagePath(comment.bigImgs.get(i));
				imageEntity.setImageSmallKey(comment.smallImgs.get(i));
				imageEntity.setImageBigKey(comment.bigImgs.get(i));
				imageEntity.setType(1);
				commentImageEntityList.add(imageEntity);
			}

			CommentImageAdapter imageAdapter = new CommentImageAdapter(this, commentImageEntityList, width);
			picGrid.setAdapter(imageAdapter);
			picGrid.setTag(commentImageEntityList);
			picGrid.setOnItemClickListener(picItemClickListener);
		}

		commentLayout.setOnClickListener(new CommentClickListener(this));

		// Only pFlag 0 or 1 changes the icon; any other value leaves the previous drawable.
		if (comment.pFlag == 1) {
			praiseIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_praised));
		} else if (comment.pFlag == 0) {
			praiseIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_praise));
		}

		praiseLayout.setOnClickListener(new PraiseClickListener(this, comment));

	}

	private void initPraiseBar() {
		praiseBar = View.inflate(this, R.layout.user_prise_bar_layout, null);
		praiseRecyclerView = (RecyclerView) praiseBar
				.findViewById(R.id.user_praise_rv);
		praiseTopHead = (RelativeLayout) praiseBar
				.findViewById(R.id.top_head);

	}

	/**
	 * With no praise users the bar is hidden. With users, it gets a top-rounded background when
	 * replies follow below and a fully rounded one when there are none. The adapter and the
	 * horizontal layout manager are recreated on every call.
	 */
	private void showPraiseBar(S2cUserCommentDetailRuler ruler) {
		if(ruler==null)
			return;
		List<S2cUserCommentDetailRuler.PraiseUsers> users = ruler.praiseUsers;

		int replyCount = 0;
		if (ruler.subComments != null && ruler.subComments.size() != 0) {
			replyCount = ruler.subComments.size();
		}
		if (users == null || users.size() == 0) {
			praiseBar.setVisibility(View.GONE);
			praiseTopHead.setBackground(getResources().getDrawable(
					R.drawable.gray_all_round_conner_bg));
		} else {
			praiseBar.setVisibility(View.VISIBLE);
			if (replyCount == 0) {// 无回复
				praiseTopHead.setBackground(getResources().getDrawable(
						R.drawable.gray_all_round_conner_bg));
			} else {
				praiseTopHead.setBackground(getResources().getDrawable(
						R.drawable.gray_top_round_conner_bg));
			}
		}
		praiseAdapter = new PraiseUsersAdapter(users, this);

		praiseRecyclerView
				.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
		praiseRecyclerView.setAdapter(praiseAdapter);
	}

	private void initNoReplyView() {
		noReplyLayout = (LinearLayout) View.inflate(this,
				R.layout.flight_comment_no_reply_layout, null);

	}

	/**
	 * The notice shows when subComments is null or empty and hides once there is at least one
	 * reply.
	 */
	private void showNoReply(S2cUserCommentDetailRuler ruler) {

		if(ruler==null)
		    return;
		int replyCount = 0;
		if (ruler.subComments != null && ruler.subComments.size() != 0) {
			replyCount = ruler.subComments.size();
		}
		if (replyCount < 1) {
			noReplyLayout.setVisibility(View.VISIBLE);
		} else {
			noReplyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 *
	 * 分数容器
	 */
	private void showScores(ViewGroup container,
			List<S2cCommentDisplayRuler.Items> items) {

		if (container == null || items == null || items.size() == 0)// 没有评分项
		{
			scoreDivider.setVisibility(View.GONE);
			container.setVisibility(View.GONE);
			return;
		} else {
			scoreDivider.setVisibility(View.VISIBLE);
			container.setVisibility(View.VISIBLE);
			container.removeAllViews();
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) container
					.getLayoutParams();
			for (S2cCommentDisplayRuler.Items item : items) {

				LinearLayout view = (LinearLayout) getLayoutInflater().inflate(
						R.layout.flight_comment_detail_score_item, null);
				TextView titletv = (TextView) view
						.findViewById(R.id.score_title_tv);
				TextView scoretv = (TextView) view
						.findViewById(R.id.score_tv);
				if (!hasNull(titletv, scoretv)) {
					titletv.setText(item.title);
					scoretv.setText(item.scoreDesc + "");
				}

				// Every child is given the container's own LayoutParams object, set to weight 1.
				param.weight = 1;
				view.setLayoutParams(param);
				if (items.indexOf(item) == 0) {
					view.setGravity(Gravity.LEFT);
				} else if (items.indexOf(item) == items.size() - 1) {
					view.setGravity(Gravity.RIGHT);
				} else {
					view.setGravity(Gravity.CENTER);
				}

				container.addView(view);
			}

		}

	}

	/**
	 * isShown is false when any ancestor is hidden too. In that case the menu is made visible even
	 * if its own visibility was already VISIBLE.
	 */
	final void toggleMoreLayout() {

		if (moreLayout.isShown()) {
			moreLayout.setVisibility(View.GONE);
		} else {
			moreLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Closes the menu, then requests edit data built from the comment's route, date, flight number
	 * and ticket status. Nothing is requested when the detail has no comment.
	 */
	final void editComment() {
		moreLayout.setVisibility(View.GONE);
		if(ruler==null||ruler.comment==null)
		{
			return;
		}
		S2cUserCommentDetailRuler.Comment comment = ruler.comment;

		C2sInitFlightCommentRuler initRuler = new C2sInitFlightCommentRuler();
		initRuler.setDept(comment.dept);
		initRuler.setDest(comment.dest);
		initRuler.setFlightDate(comment.flightDate);
		initRuler.setFlightNo(comment.flightNo);
		initRuler.setScreenWidth("" + screenWidth);
		initRuler.setTktStatus(comment.tktStatus);

		requestInitComment(initRuler);

	}

	/**
	 * Closes the menu and asks for confirmation. DeleteConfirmListener2 receives this activity to
	 * act on the answer.
	 */
	final void confirmDelete() {
		moreLayout.setVisibility(View.GONE);

		DialogUtil2.showDialog(
                context,
                context.getResources().getString(R.string.tip),
                context.getResources().getString(R.string.flight_comment_delete_confirm),
                context.getResources().getString(R.string.dialog_ok),
                context.getResources().getString(R.string.dialog_cancel),
                new DeleteConfirmListener2(this),
                null);

	}

	/**
	 * The local ruler shadows the field. The request is command "1800007" at version "2.0" and
	 * carries only the topic id.
	 */
	private void deleteComment(long topicId) {

		C2sDeleteFlightCommentRuler ruler = new C2sDeleteFlightCommentRuler();
		ruler.setTopicId(topicId);
        DeleteRulerCallback callBack = new DeleteRulerCallback(this);
		OkHttpWrapper client = new OkHttpWrapper(this);
		client.setCallBack(callBack);
		client.request(S2cDeleteFlightCommentRuler.class, "1800007", true, ruler,3, "2.0");

	}

	/**
	 * Sends command "1800003" at version "3.0". onInitCommentResponse handles the result.
	 */
	private void requestInitComment(C2sInitFlightCommentRuler initRuler) {

        InitRulerCallback callBack = new InitRulerCallback(this);
		OkHttpWrapper client = new OkHttpWrapper(this);
		client.setCallBack(callBack);
		client.request(S2cInitFlightCommentRuler.class, "1800003", true, initRuler,3,"3.0");
	}

	/**
	 * errCode 1 shows the server message, or a default text when that message is empty. Any other
	 * code opens the publish screen for result with request code 1. param is overwritten before
	 * the null check, so without a comment the field becomes null and nothing launches.
	 */
	private void onInitCommentResponse(S2cInitFlightCommentRuler initRuler) {

		if(initRuler==null)
			return;
		if (initRuler.getErrCode() == 1) {
			DialogUtil2.showDialog(this,
                    context.getResources().getString(R.string.tip),
                    StringUtils.isEmpty(initRuler.getErrMsg()) ? "暂时无法点评" : initRuler.getErrMsg(),
                    context.getResources().getString(R.string.dialog_ok),
                    null,
                    null,
                    null);
		} else {
			Intent intent = new Intent();
			intent.setClass(this, FlightCommentPublishNewActivity.class);
			intent.putExtra("data", initRuler);
			param = buildFlightParam(ruler);
			if (param == null) {
				return;
			}
			intent.putExtra("FlightCommentParam", param);

			startActivityForResult(intent, 1);
		}

	}

	/**
	 * Copies flight, route, cabin and ticket fields from the loaded comment. The activity id is
	 * always 0, and null is returned when no comment is loaded.
	 */
	private FlightCommentParam buildFlightParam(S2cUserCommentDetailRuler ruler) {

		if (ruler == null || ruler.comment == null) {
			return null;
		}
		FlightCommentParam param = new FlightCommentParam();
		S2cUserCommentDetailRuler.Comment comment = ruler.comment;
		param.setFlightNo(comment.flightNo);
		param.setFlightDate(comment.flightDate);
		param.setDeptCityCode(comment.dept);
		param.setDestCityCode(comment.dest);
		param.setActivityId(0L);
		param.setTktStatus(comment.tktStatus);
		param.setCabinName(comment.cabin);
		param.setCoupon(comment.coupon);
		param.setTktNo(comment.tktNo);
		return param;
	}

	/**
	 * Posts ShowRefreshRunnable to the refresh layout's message queue instead of running it
	 * immediately.
	 */
	final void showRefreshing() {
		refreshLayout.post(new ShowRefreshRunnable(this));
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		request();
	}

	/**
	 * position must be a valid index into the reply list. The hint names that reply's author
	 * before the keyboard is toggled.
	 */
	private void replyTo(int position) {

		replyEdit.setHint("回复 ["
				+ ruler.subComments.get(position).userSocialInfo.nickName
				+ "]:");
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

	}

	/**
	 * 输入法显示
	 */
	final void showSoftInput() {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Resets the hint and hides the keyboard using the focused view's window token. When nothing
	 * has focus, getCurrentFocus returns null and this throws; inside onClick that exception is
	 * logged.
	 */
	private void hideSoftInput() {
		replyEdit.setHint("写点评论吧");
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(context.INPUT_METHOD_SERVICE);
		// 隐藏软键盘
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
	 * 评论刷新
     */
	@Subscribe
	public void onEventMainThread(FlightCommentEvent.CommentRefreshEvent event) {
		request();
	}

}
