/*
 * Shows one flight comment in full, with its replies, the users who praised it and a reply box,
 * and lets the viewer praise, reply, report, edit or delete. onCreate builds the header, the
 * praise bar and the no-reply view once, then loadDetail fetches the detail; applyRuler stores the
 * response in detailRuler and renderRuler re-attaches those views as adapter headers above the
 * reply list. detailRuler is the state shared by all of it: praisePost changes its praise list and
 * counts in place before its request is queued, and publishing, deleting or a CommentChangedEvent
 * reload it from the server. replayType and subId decide whether the next reply answers the main
 * comment or one reply, and they are reset after each publish.
 */
package com.norsabex.android.msky.app.social.flightcomment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.lzy.okgo.model.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.FlightCommentParam;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.CommentImage;
import com.braranor.android.lib.common.s2c.S2cInitFlightCommentRuler;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.Globar;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.braranor.android.lib.common.view.MyGridView;
import com.braranor.android.lib.common.view.RatingBar;
import com.norsabex.android.msky.app.social.flightcomment.adapter.CommentImageGridAdapter;
import com.norsabex.android.msky.app.social.flightcomment.adapter.FlightCommentDetailAdapter;
import com.norsabex.android.msky.app.social.flightcomment.adapter.FlightCommentUserPraiseAdapter;
import com.norsabex.android.msky.app.social.flightcomment.asyncRequest.AsyncRequestManager;
import com.norsabex.android.msky.app.social.flightcomment.asyncRequest.data.RequestData;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sCommentReport;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sDeleteFlightCommentRuler;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sFlightCommentDelete;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sFlightCommentDetailReply;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sFlightCommentPraise;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sInitFlightCommentRuler;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sUserCommentDetailRuler;
import com.norsabex.android.msky.app.social.flightcomment.model.event.CommentChangedEvent;
import com.norsabex.android.msky.app.social.flightcomment.model.event.CommentDeletedEvent;
import com.norsabex.android.msky.app.social.flightcomment.model.PraiseState;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cCommentDisplayRuler;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cCommentDisplayRuler.Items;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cDeleteFlightCommentRuler;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cFlightCommentDelete;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cFlightCommentPraise;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cFlightCommentPublish;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cUserCommentDetailRuler;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cUserCommentDetailRuler.Comment;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cUserCommentDetailRuler.PraiseUsers;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cUserCommentDetailRuler.SubComments;
import com.norsabex.android.msky.app.social.usercenter.PersonalCenterActivity;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.social.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.entity.CommonResponse;
import com.norsabex.android.umeutils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Pull-to-refresh calls onRefresh, which reloads the detail, and View.OnClickListener is used only
 * for the publish button registered in initReplyInput.
 */
public class FlightCommentDetailActivity extends AbstractActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    private Context context;
    /**
     * Starts as an empty response so initRecycler can hand its subComments and the object itself
     * to the adapter before any data has loaded; each successful loadDetail replaces it, and
     * praisePost edits the current instance directly.
     */
    private S2cUserCommentDetailRuler detailRuler = new S2cUserCommentDetailRuler();
    private LinearLayout deleteLayout;
    private LinearLayout recycleLayout;
    private FlightCommentParam commentParam;
    /**
     * Stays 0 unless the launching intent carries a topic_id, because parseIntent treats the
     * default of -1 as absent.
     */
    private long topicId;
    private int screenWidth;
    private FlightCommentDetailAdapter detailAdapter;
    private FlightCommentUserPraiseAdapter praiseAdapter;
    /**
     * 更多布局
     */
    private LinearLayout moreLayout;
    /**
     * 更多图标
     */
    private ImageView moreIcon;
    /**
     * 编辑布局
     */
    private LinearLayout leftLayout;
    /**
     * 删除布局
     */
    private LinearLayout rightLayout;
    /**
     * 评论Header
     */
    private View commentHeaderView;
    /**
     * 赞的bar
     */
    private View praiseBar;
    /**
     * 赞的RecyclerView
     */
    private RecyclerView praiseRecycler;
    /**
     * 赞列表头部布局
     */
    private RelativeLayout praiseTopHead;


    /**
     * 航班评分容器
     */
    private LinearLayout scoreContainer;
    /**
     * 航班评分横线
     */
    private View scoreDivider;
    /**
     * 航班号
     */
    private TextView flightNoTv;
    /**
     * 正文
     */
    private TextView simpleContent;

    private TextView browseCountTv;
    /**
     * 综合评分
     */
    private RatingBar overallRatingBar;
    /**
     * 客户详细评论图片
     */
    private MyGridView detailPicGv;

    /**
     * 用户昵称标题
     */
    private TextView usernameTv;
    /**
     * 评论时间
     */
    private TextView commentTimeTv;
    /**
     * 赞的数量
     */
    private TextView praiseCount;
    /**
     * 航班日期
     */
    private TextView flightDateTv;
    /**
     * 标签
     */
    private TextView tagTv;
    /**
     * 评论数量
     */
    private TextView commentCount;
    private ImageView flagIv;//标记高质量图片
    /**
     * Read from preferences in onCreate; bindCommentHeader shows the high-quality badge only when
     * this is 1 and the comment is flagged, so a missing key (default 0) hides it.
     */
    private int markVisible;//高质量icon显示位
    /**
     * 头像
     */
    private ImageView userhead;
    /**
     * 图片控件
     */
    private MyGridView picGv;
    /**
     * 评论
     */
    private LinearLayout commentLayout;
    /**
     * 赞图片
     */
    private ImageView praiseIcon;
    /**
     * 赞布局
     */
    private LinearLayout praiseLayout;
    /**
     * 回复输入框
     */
    private EditText replayedit;
    /**
     * 回复字数
     */
    private TextView count;
    /**
     * * 1-评论 2-回复
     */
    private int replayType = 1;
    /**
     * 回复子评论id
     */
    private Long subId = 0l;
    /**
     * 回复布局
     */
    private LinearLayout replayLayout;
    /**
     * Set by getTemplateParam; when true, loadDetail keeps the topic id that method already put
     * into requestRuler instead of overwriting it with topicId from the intent.
     */
    private boolean isFromTemplate;
    /**
     * Created lazily and reused for every load, so the refresh type and topic id set once stay in
     * effect for later refreshes.
     */
    private C2sUserCommentDetailRuler requestRuler;
    /**
     * 当前用户点赞的数据
     */
    private PraiseUsers currentUserPraise;
    /**
     * Opens the image pager for the tapped cell; the full image list comes from the grid's tag,
     * which bindCommentHeader sets to the same list it gives the grid adapter, and the position
     * becomes the start index.
     */
    private final AdapterView.OnItemClickListener picItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.setClass(FlightCommentDetailActivity.this, FlightCommentViewPagerActivity.class);
            List<CommentImage> commentImages = (List<CommentImage>) parent.getTag();
            intent.putExtra("imgData", (Serializable) commentImages);
            intent.putExtra("imgIndex", position);
            intent.putExtra("flag", 0);
            startActivity(intent);
        }
    };
    /**
     * 当前用户是否点赞
     */
    private boolean isPrise = false;

    /**
     * The order matters: parseIntent must run before loadDetail reads topicId, and initRecycler,
     * initCommentHeader, initPraiseBar and initNoReplyLayout must create the adapter and views
     * before a response reaches applyRuler and renderRuler.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_flight_comment_detail_new);
        // Registration here is undone in onDestroy; it lets onEventMainThread reload the page when
        // a CommentChangedEvent is posted.
        EventBus.getDefault().register(this);
        context = this;
        // Starts the queue that praisePost later feeds with praise requests; praisePost also calls
        // start again after adding each request.
        AsyncRequestManager.getInstance().start(this);
        // Raw pixel width of the display, sent to the server as a string with detail and edit
        // requests and used in bindCommentHeader to size the image cells.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        parseIntent();
        replayLayout = (LinearLayout) findViewById(R.id.ll_flight_comment_imm);
        initRecycler();
        initTitleBar();
        initCommentHeader();
        initPraiseBar();
        initNoReplyLayout();//初始化无评论布局
        initReplyInput();
        loadDetail();
        // 标记高质量布局显示位
        markVisible = PreferenceData.getInt("markVisiable", 0);
    }

    /**
     * Copies topic_id only when it differs from the -1 default, so a missing extra leaves topicId
     * at 0, and always leaves commentParam non-null by falling back to an empty
     * FlightCommentParam.
     */
    private void parseIntent() {
        if (getIntent().getLongExtra("topic_id", -1) != -1) {
            topicId = getIntent().getLongExtra("topic_id", -1);
        }
        if (getIntent().getSerializableExtra("FlightCommentParam") != null) {
            commentParam = (FlightCommentParam) getIntent().getSerializableExtra(
                    "FlightCommentParam");
        } else {
            commentParam = new FlightCommentParam();
        }
    }

    /**
     * Fetches the full detail for the current topic; it is called on create, on pull-to-refresh,
     * after a reply is published, after a reply is deleted and on CommentChangedEvent, and every
     * call replaces detailRuler as a whole.
     */
    private void loadDetail() {
        if (requestRuler == null) {
            requestRuler = new C2sUserCommentDetailRuler();
        }
        if (!isFromTemplate) {
            requestRuler.setTopicId(topicId);
        }
        // The server receives the width as text, for example "1080" for a 1080-pixel-wide screen.
        requestRuler.setScreenWidth(screenWidth + "");
        UmeHttp
                .requestFor(3)
                .pid("1800009")
                .version("2.0")
                .data(requestRuler)
                .request(
                        new RequestCallback<S2cUserCommentDetailRuler>(this, true) {
                            @Override
                            public void onRequestSuccess(S2cUserCommentDetailRuler data, boolean responseSource) {
                                S2cUserCommentDetailRuler ruler = data;
                                // The spinner is stopped in the success path and in both error
                                // callbacks, so a failed load never leaves the refresh animation
                                // running.
                                stopRefreshing();
                                detailRuler = ruler;
                                applyRuler(detailRuler);
                            }

                            @Override
                            public void onError(Response<CommonResponse<S2cUserCommentDetailRuler>> response) {
                                stopRefreshing();
                            }

                            @Override
                            public void onRequestError(int status, String error) {
                                stopRefreshing();
                            }
                        });
    }

    /**
     * Routes a response by errCode: 0 renders everything, 1 shows the message and closes the page,
     * 2 hides the list and reply bar and shows the deleted layout; other codes only update the
     * adapter's ruler. A null response changes nothing.
     */
    private void applyRuler(S2cUserCommentDetailRuler ruler) {
        if (ruler == null) {
            return;
        }
        if (ruler.comment != null) {
            // currentUserPraise is only replaced when the response carries a comment, so an error
            // response keeps the viewer's previous praise entry.
            currentUserPraise = ruler.currentUserInfo;
        }
        // isPrise is recomputed from the server's praise list on every load, which corrects any
        // local toggle made by praisePost since the last load.
        if (isPraised(ruler)) {
            isPrise = true;
        } else {
            isPrise = false;
        }
        // The adapter gets the new ruler before the errCode check, so it holds the latest response
        // even when renderRuler is skipped.
        detailAdapter.setRuler(ruler);
        if (ruler.errCode == 0) {
            renderRuler(ruler);
        } else {
            if (ruler.errCode == 1) {
                UmeSystem.showToast(context, ruler.errMsg);
                finish();
                return;
            } else if (ruler.errCode == 2) {
                recycleLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.VISIBLE);
                replayLayout.setVisibility(View.GONE);
                UmeSystem.showToast(context, ruler.errMsg);
            }
        }
    }

    /**
     * Sends a reply using the current replayType and subId: type 1 with subId 0 replies to the
     * main comment, type 2 with a reply's id answers that reply. Empty text only shows a toast and
     * sends nothing.
     */
    private void publishReply(String content, Long topicId) {
        //回复内容不能为空
        if (0 == content.length()) {
            UmeSystem.showToast(context, "回复内容不能为空");
        } else {
            C2sFlightCommentDetailReply flightCommentDetailReply = new C2sFlightCommentDetailReply();
            flightCommentDetailReply.content = content;
            flightCommentDetailReply.majorId = topicId;
            flightCommentDetailReply.subId = subId;
            flightCommentDetailReply.type = replayType;
            UmeHttp.requestFor(3).pid("1800011").data(flightCommentDetailReply)
                    .request(new RequestCallback<S2cFlightCommentPublish>(this, true) {

                        @Override
                        public void onRequestSuccess(S2cFlightCommentPublish data, boolean responseSource) {
                            S2cFlightCommentPublish res = data;
                            // The reply mode goes back to a top-level comment and the page reloads
                            // whatever status the server returned, so the next message answers the
                            // main comment unless a reply is tapped again.
                            replayType = 1;
                            subId = 0l;
                            loadDetail();
                            if (res.getStatus() == 0) {
                                UmeSystem.showToast(context, "评论成功");
                            } else {
                                UmeSystem.showToast(context, res.getDescription());
                            }

                        }

                    });
        }


    }

    /**
     * 点赞或取消点赞
     */
    private void praisePost(long topicId) {
        // Updates the screen first and then queues the praise request; the request asks for the
        // praise users list (needPraiseUsersFlag 1) and is stamped with the current time.
        C2sFlightCommentPraise c2sFlightCommentPraise = new C2sFlightCommentPraise();
        c2sFlightCommentPraise.topicId = topicId;
        c2sFlightCommentPraise.needPraiseUsersFlag = 1;
        c2sFlightCommentPraise.timeStamp = System.currentTimeMillis();
        RequestData requestData = new RequestData("1800010", c2sFlightCommentPraise, new S2cFlightCommentPraise());
        // Guarantees a list to add to, because the unpraised branch below appends
        // currentUserPraise to it.
        if (detailRuler.praiseUsers == null) {
            detailRuler.praiseUsers = new ArrayList<>();
        }
        // Flips the local state. Example: with isPrise false and pCount 5, a tap sets pFlag to 1,
        // pCount to 6 and adds the viewer to the list; a second tap sets pFlag to 0, pCount back
        // to 5 and removes the viewer.
        if (isPrise) {
            isPrise = false;
            detailRuler.comment.pFlag = 0;
            detailRuler.comment.pCount--;
            removeCurrentUserPraise();
        } else {
            isPrise = true;
            detailRuler.comment.pFlag = 1;
            detailRuler.comment.pCount++;
            //将当前用户加入到赞列表数据
            detailRuler.praiseUsers.add(currentUserPraise);
        }
        detailAdapter.setRuler(detailRuler);
        detailAdapter.notifyDataSetChanged();
        // A new praise adapter is built over the edited list each time, so the bar reflects the
        // add or removal at once; when the list is now empty, the bar is hidden and its row views
        // are cleared.
        if (hasPraised(detailRuler)) {//如果还有赞
            praiseBar.setVisibility(View.VISIBLE);
            praiseAdapter = new FlightCommentUserPraiseAdapter(detailRuler.praiseUsers, this);
            praiseAdapter.setClickMode(detailRuler.jumpUserHomeSwitch);
            praiseRecycler.setAdapter(praiseAdapter);
        } else {
            //取消赞 没有赞的时候
            praiseRecycler.removeAllViews();
            praiseBar.setVisibility(View.GONE);
        }
        // The icon is chosen from pFlag only for 1 and 0; any other value leaves the current
        // image.
        if (detailRuler.comment.pFlag == 1) { // 0： 没赞  1：赞过了
            praiseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_praised));
        } else if (detailRuler.comment.pFlag == 0) {
            praiseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_praise));
        }
        // The count is shown from the locally edited pCount; the server result is only seen after
        // the next loadDetail.
        praiseCount.setText(detailRuler.comment.pCount + "");

        // The request goes through the async queue rather than UmeHttp, and the PraiseState event
        // carries the new local state and topic id for other screens.
        AsyncRequestManager.getInstance().addRequest(this, requestData);
        AsyncRequestManager.getInstance().start(this);
        //点赞状态
        EventBus.getDefault().post(new PraiseState(isPrise, detailRuler.comment.topicId));
    }

    /**
     * 移除当前用户的赞
     */
    private void removeCurrentUserPraise() {
        // Removes the viewer in two steps: first by object equality, then the first remaining
        // entry whose userId matches. Example: with entries A, the viewer object and a second copy
        // of the viewer loaded from the server, both viewer entries are removed and A stays.
        detailRuler.praiseUsers.remove(currentUserPraise);
        boolean flag = false;
        PraiseUsers u = null;
        for (int i = 0; i < detailRuler.praiseUsers.size(); i++) {
            u = detailRuler.praiseUsers.get(i);
            if (u.userId.equals(currentUserPraise.userId)) {
                flag = true;
                break;
            }
        }
        if (flag) {
            detailRuler.praiseUsers.remove(u);
        }
    }

    /**
     * True only when the ruler exists and its praise list is non-null and non-empty; praisePost
     * uses it to decide whether the praise bar is shown.
     */
    private boolean hasPraised(S2cUserCommentDetailRuler ruler) {
        if (ruler != null) {
            List<PraiseUsers> praiseUsers = ruler.praiseUsers;
            if (null != praiseUsers && 0 != praiseUsers.size()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 当前用户是否在赞列表中
     */
    private boolean isPraised(S2cUserCommentDetailRuler ruler) {
        // Scans the praise list for an entry whose userId equals the viewer's; null entries and
        // null ids are skipped, and a missing list gives false.
        if (ruler != null && ruler.praiseUsers != null) {
            Iterator<PraiseUsers> iterator = ruler.praiseUsers.iterator();
            while (iterator.hasNext()) {
                PraiseUsers users = iterator.next();
                if (users != null && users.userId != null && users.userId.equals(currentUserPraise.userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 举报点评
     */
    private void reportComment(final Long id) {
        // Used with a reply's id from the long-press dialog and with the main comment's topicId
        // from LongPressListener; only a status of 0 produces the thank-you toast, and other
        // statuses are silent.
        C2sCommentReport request = new C2sCommentReport();
        request.id = id;
        request.sid = UmeSystem.getSid();

        UmeHttp.defaultRequest().pid("1800008").data(request).request(new RequestCallback<S2cFlightCommentDelete>(this, true) {
            @Override
            public void onRequestSuccess(S2cFlightCommentDelete data, boolean responseSource) {
                final S2cFlightCommentDelete res = data;
                if (res.status == 0) {
                    UmeSystem.showToast(context, "感谢您的举报");
                }

            }
        });
    }

    /**
     * 删除点评
     */
    private void deleteComment(final long id) {
        // Deletes one reply by id and reloads the detail on status 0 so the list drops it; any
        // other status shows a failure toast and the list is not changed.
        C2sFlightCommentDelete c2sFlightCommentDelete = new C2sFlightCommentDelete();
        c2sFlightCommentDelete.id = id;
        UmeHttp.requestFor(3).pid("1800013").data(c2sFlightCommentDelete)
                .request(new RequestCallback<S2cFlightCommentPublish>(this, true) {

                    @Override
                    public void onRequestSuccess(S2cFlightCommentPublish data, boolean responseSource) {
                        S2cFlightCommentPublish res = data;
                        if (res.getStatus() == 0) {
                            loadDetail();
                        } else {
                            UmeSystem.showToast(context, "删除失败");
                        }
                    }

                });
    }

    private void initReplyInput() {
        Button replayButton = (Button) findViewById(R.id.bt_publish);
        replayedit = (EditText) findViewById(R.id.et_reply);
        count = (TextView) findViewById(R.id.count);
        // Shows the current length as "n/60" on every change, for example "12/60"; both branches
        // write the same text, and the watcher does not cut input beyond 60 characters.
        replayedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (replayedit.getText().toString().length() <= 60) {
                    FlightCommentDetailActivity.this.count.setText(replayedit.getText().toString().length() + "/60");
                    return;
                }
                FlightCommentDetailActivity.this.count.setText(replayedit.getText().toString().length() + "/60");

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        replayButton.setOnClickListener(this);

    }

    /**
     * The text is read before the field is cleared, and publishReply sends it asynchronously, so
     * clearing does not change what is sent; any exception, for example from a missing comment in
     * detailRuler, is logged and the input is not reset.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_publish) {
            try {
                publishReply(replayedit.getText().toString(), detailRuler.comment.topicId);
                replayedit.setText("");
                replayedit.setHint("写点评论吧");
                resetReplyInput();
            } catch (Exception e) {
                SystemLog.error("flightcommentdetail", e.toString());
            }
        }

    }

    /**
     * 初始化TitleBar
     */
    private void initTitleBar() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("点评详情");
    }

    /**
     * When the inherited jsonStr is non-empty, the refresh type and topic id come from its
     * "refreshType" and "topicId" fields, and the topic id is parsed with Long.parseLong before
     * loadDetail runs.
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        if (!Tools.hasEmptyString(new String[]{jsonStr})) {
            isFromTemplate = true;
            requestRuler = new C2sUserCommentDetailRuler();
            String refreshType = Tools.getStrFormJson(jsonStr, new String[]{"refreshType"});
            SystemLog.debug("TESTLONG", refreshType);
            String topicIdStr = Tools.getStrFormJson(jsonStr, new String[]{"topicId"});
            SystemLog.debug("TESTLONG", topicIdStr);
            requestRuler.setRefreshType(refreshType);
            requestRuler.setTopicId(Long.parseLong(topicIdStr));
        } else {
            isFromTemplate = false;
        }
    }

    /**
     * Creates the reply adapter over the initial empty ruler with a fixed footer, and wires
     * long-press (report or delete) and tap (switch to reply mode) on reply rows; the header views
     * are added later by renderRuler.
     */
    private void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        detailAdapter = new FlightCommentDetailAdapter(detailRuler.subComments, this, detailRuler);
        View footView = LayoutInflater.from(this).inflate(R.layout.flight_comment_detail_recycleview_footer, null);
        detailAdapter.addFooterView(footView);
        deleteLayout = (LinearLayout) findViewById(R.id.ll_delete);
        recycleLayout = (LinearLayout) findViewById(R.id.recycle);
        recyclerView.setAdapter(detailAdapter);
        // With isFirstOnly(false) the adapter's item animation is allowed to run again, not only
        // the first time each row appears.
        detailAdapter.isFirstOnly(false);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        // A reply with pressFlag 2 offers to report it; any other value offers to delete it. The
        // id is looked up from detailRuler again when the dialog is confirmed.
        recyclerView.addOnItemTouchListener(new OnItemLongClickListener() {

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                if (detailRuler.subComments.get(position).pressFlag == 2) {
                    DialogUtil.showMaterialDialog(FlightCommentDetailActivity.this, null, "是否举报该条评论？", "确定", "取消", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            reportComment(detailRuler.subComments.get(position).id);
                        }
                    }, null);
                } else {
                    DialogUtil.showMaterialDialog(FlightCommentDetailActivity.this, null, "是否删除该条评论？", "确定", "取消", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            deleteComment(detailRuler.subComments.get(position).id);
                        }
                    }, null);
                }
            }

        });
        // Tapping a reply whose pressFlag is not 1 puts the input into reply-to-reply mode with
        // that reply's id; rows with pressFlag 1 are ignored, and a null ruler or empty list
        // returns early.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (detailRuler == null) {
                    return;
                }
                List<SubComments> replyList = detailRuler.subComments;
                if (replyList == null) {
                    return;
                }
                if (replyList.size() <= 0) {
                    return;
                }
                SubComments replyBean = replyList.get(position);
                if (replyBean.pressFlag != 1) {
                    replayType = 2;
                    subId = replyBean.id;
                    setReplyHintFor(position);
                }

            }

        });
    }

    /**
     * Rebuilds the page from a successful response: new reply data, then the three header views in
     * a fixed order, comment first, praise bar second, no-reply notice third.
     */
    private void renderRuler(S2cUserCommentDetailRuler ruler) {
        detailAdapter.setNewData(ruler.subComments);
        // All headers are removed before they are bound and re-added, so repeated loads do not
        // stack duplicate copies of the same views above the list.
        detailAdapter.removeAllHeaderView();
        bindCommentHeader(ruler);
        //是否要无评论
        updateNoReplyVisibility(ruler);
        //点赞
        bindPraiseBar(ruler);
        detailAdapter.addHeaderView(commentHeaderView);//评论头部
        detailAdapter.addHeaderView(praiseBar);//赞
        detailAdapter.addHeaderView(noReplyLayout);//无评论

    }


    /**
     * 无回复时显示的布局
     */
    private LinearLayout noReplyLayout;

    /**
     * Inflates the comment header once and keeps references to its views; bindCommentHeader fills
     * them on every load. Tapping the header clears the input and returns to top-level comment
     * mode.
     */
    private void initCommentHeader() {
        commentHeaderView = View.inflate(this, R.layout.item_comment_home, null);
        commentHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replayedit.setText("");
                replayedit.setHint("写点评论吧");
                replayType = 1;
                subId = 0l;
            }
        });
        moreIcon = (ImageView) commentHeaderView.findViewById(R.id.ic_more);
        moreLayout = (LinearLayout) commentHeaderView.findViewById(R.id.ll_more);
        leftLayout = (LinearLayout) commentHeaderView.findViewById(R.id.ll_left);
        rightLayout = (LinearLayout) commentHeaderView.findViewById(R.id.ll_right);
        // The more icon, edit area and delete area form a small menu: the icon toggles it, and
        // both actions hide it before doing their work.
        moreIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleMoreMenu();
            }
        });
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editComment();
            }
        });
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDeleteTopic();
            }
        });
        scoreContainer = (LinearLayout) commentHeaderView.findViewById(R.id.score_container_ll);
        scoreDivider = commentHeaderView.findViewById(R.id.score_container_divider);
        flightNoTv = (TextView) commentHeaderView.findViewById(R.id.comment_flight_no_tv);
        simpleContent = (TextView) commentHeaderView.findViewById(R.id.simple_content);

        browseCountTv = (TextView) commentHeaderView.findViewById(R.id.flight_comment_browse_count_tv);
        overallRatingBar = (RatingBar) commentHeaderView.findViewById(R.id.rb_flightcomment_overall);
        detailPicGv = (MyGridView) commentHeaderView.findViewById(R.id.gv_flightcomment_detail);

        // The detail image grid is always hidden; bindCommentHeader fills only the other grid,
        // picGv.
        detailPicGv.setVisibility(View.GONE);
        usernameTv = (TextView) commentHeaderView.findViewById(R.id.tv_user_name);
        commentTimeTv = (TextView) commentHeaderView.findViewById(R.id.tv_comment_time);
        praiseCount = (TextView) commentHeaderView.findViewById(R.id.tv_praise);
        flightDateTv = (TextView) commentHeaderView.findViewById(R.id.tv_flight_date);
        tagTv = (TextView) commentHeaderView.findViewById(R.id.tv_tag);
        flagIv = (ImageView) commentHeaderView.findViewById(R.id.flight_comment_flag_iv);
        commentCount = (TextView) commentHeaderView.findViewById(R.id.tv_commentcount);
        userhead = (ImageView) commentHeaderView.findViewById(R.id.iv_userhead);
        picGv = (MyGridView) commentHeaderView.findViewById(R.id.gv_flightcomment_pic);
        commentLayout = (LinearLayout) commentHeaderView.findViewById(R.id.comment_ll);
        praiseIcon = (ImageView) commentHeaderView.findViewById(R.id.iv_praise);
        praiseLayout = (LinearLayout) commentHeaderView.findViewById(R.id.praise_ll);

        //隐藏header底部分割线
        View divider = commentHeaderView.findViewById(R.id.divider);
        divider.setVisibility(View.GONE);
    }


    /**
     * 评论详情头部
     *
     * @param ruler
     */
    private void bindCommentHeader(final S2cUserCommentDetailRuler ruler) {
        // Fills the header from the response's comment and returns early when either is missing;
        // it also binds the avatar, praise and comment-area click handlers to this comment each
        // time.
        if (ruler == null || ruler.comment == null) {
            return;
        }
        overallRatingBar.setVisibility(View.GONE);
        final Comment comment = ruler.comment;
        // ownCommentType 1 marks the viewer's own comment, so only then is the more menu (edit,
        // delete) reachable.
        if (comment.ownCommentType == 1) {
            //1-自己的评论（显示：删除）；0-别人的评论（显示：举报）
            moreIcon.setVisibility(View.VISIBLE);
        } else {
            moreIcon.setVisibility(View.GONE);
        }

        flightNoTv.setText(comment.flightNo);
        simpleContent.setText(comment.content);

        // The browse count is shown as text exactly as received and hidden when it is null or
        // empty.
        if (!TextUtils.isEmpty(comment.scanCount)) {
            browseCountTv.setVisibility(View.VISIBLE);
            browseCountTv.setText(comment.scanCount);
        } else {
            browseCountTv.setVisibility(View.GONE);
        }
        // A new long-press listener is attached per load so it always holds the latest comment
        // object.
        commentHeaderView.setOnLongClickListener(new LongPressListener(comment));
        bindScoreItems(scoreContainer, comment.items);

        // Cell width in dp: screen width in dp minus 70 minus six 20-pixel gaps converted to dp,
        // divided by 3. Example: 360 dp screen and a 10 dp gap give (360 - 70 - 60) / 3 = 76 with
        // integer division.
        int onePicWidth = 0;
        int width = Tools.px2dip(FlightCommentDetailActivity.this, 20);
        onePicWidth = (Tools.px2dip(FlightCommentDetailActivity.this, screenWidth) - 70 - width * 6) / 3;
        //拼接标签
        StringBuilder tagsb = new StringBuilder("");
        // Joins labels with commas and no trailing comma, for example ["a", "b", "c"] becomes
        // "a,b,c"; an empty list gives an empty tag text.
        for (int i = 0; i < comment.labels.size(); i++) {
            if (i < comment.labels.size() - 1) {
                tagsb.append(comment.labels.get(i) + ",");
            } else {
                tagsb.append(comment.labels.get(i));
            }
        }
        usernameTv.setText(comment.userSocialInfo.nickName);
        commentTimeTv.setText(comment.createTime);
        praiseCount.setText(comment.pCount + "");
        flightDateTv.setText(comment.flightDate);
        tagTv.setText(tagsb.toString());
        // 高质量点评且显示位是1时显示标记
        if (comment.highqualityFlag == 1 && markVisible == 1) {
            // The badge image comes from the response's markImgUrl and appears only when the
            // comment is flagged high-quality and markVisible is 1.
            ImageLoaderUtil.loadeImage(ruler.markImgUrl, flagIv);
            flagIv.setVisibility(View.VISIBLE);
        } else {
            flagIv.setVisibility(View.GONE);
        }


        commentCount.setText(comment.cCount);
        ImageLoader.getInstance().displayImage(comment.userSocialInfo.headImg, userhead, Globar.getHeadOpitons(), null);
        // The avatar opens the author's personal center only when jumpUserHomeSwitch is 1; the
        // author's userId text is parsed to a long for the intent.
        userhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ruler.jumpUserHomeSwitch == 1) {
                    Intent intent = new Intent();
                    intent.setClass(FlightCommentDetailActivity.this, PersonalCenterActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("userId", Long.parseLong(comment.userSocialInfo.userId));
                    startActivity(intent);
                }
            }
        });
        // Builds one image entry per small image, pairing it with the big image at the same index,
        // which also becomes the display path; when smallImgs is null the grid keeps its previous
        // adapter.
        if (comment.smallImgs != null) {
            List<CommentImage> commentImages = new ArrayList<>();
            for (int i = 0; i < comment.smallImgs.size(); i++) {
                CommentImage commentImage = new CommentImage();
                commentImage.setDisplayImagePath(comment.bigImgs.get(i));
                commentImage.setImageSmallKey(comment.smallImgs.get(i));
                commentImage.setImageBigKey(comment.bigImgs.get(i));
                commentImage.setType(1);
                commentImages.add(commentImage);
            }
            CommentImageGridAdapter commentImageAdapter2 = new CommentImageGridAdapter(this, commentImages, onePicWidth);
            picGv.setAdapter(commentImageAdapter2);
            picGv.setTag(commentImages);
            picGv.setOnItemClickListener(picItemClickListener);
        }
        // Tapping the comment area toggles the soft keyboard and focuses the reply field; the
        // reply mode is left unchanged.
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
                replayedit.requestFocus();
            }
        });
        // Same pFlag-to-icon rule as praisePost: 1 shows the praised icon, 0 the plain one.
        if (comment.pFlag == 1) { // 0： 没赞  1：赞过了
            praiseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_praised));
        } else if (comment.pFlag == 0) {
            praiseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_praise));
        }
        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inverts the current praise state through praisePost, using the topic id
                // captured from this load.
                praisePost(comment.topicId);
            }
        });
    }


    /**
     * Inflates the praise bar once; bindPraiseBar fills it on each load and praisePost updates it
     * between loads.
     */
    private void initPraiseBar() {
        praiseBar = View.inflate(this, R.layout.user_prise_bar_layout, null);
        praiseRecycler = (RecyclerView) praiseBar.findViewById(R.id.user_praise_rv);
        praiseTopHead = (RelativeLayout) praiseBar.findViewById(R.id.top_head);
    }

    /**
     * 赞的bar
     */
    private void bindPraiseBar(S2cUserCommentDetailRuler ruler) {
        // The bar is visible only when someone praised the comment; its top section gets fully
        // rounded corners when there are no replies under it and top-only corners when replies
        // follow, and the adapter is rebuilt even when the list is empty.
        if (ruler != null) {
            List<PraiseUsers> praiseUsers = ruler.praiseUsers;
            int replyCount = 0;
            if (ruler.subComments != null && 0 != ruler.subComments.size()) {
                replyCount = ruler.subComments.size();
            }
            if (null != praiseUsers && 0 != praiseUsers.size()) {
                //有赞信息显示赞布局
                praiseBar.setVisibility(View.VISIBLE);
                if (replyCount == 0) {
                    praiseTopHead.setBackground(getResources().getDrawable(R.drawable.gray_all_round_conner_bg));
                } else {
                    praiseTopHead.setBackground(getResources().getDrawable(R.drawable.gray_top_round_conner_bg));
                }
            } else {
                //无赞信息隐藏
                praiseBar.setVisibility(View.GONE);
                praiseTopHead.setBackground(getResources().getDrawable(R.drawable.gray_all_round_conner_bg));
            }
            //赞列表
            praiseAdapter = new FlightCommentUserPraiseAdapter(praiseUsers, this);
            // 赞列表跳转模式
            praiseAdapter.setClickMode(ruler.jumpUserHomeSwitch);
            // The praise users are laid out as one horizontal row.
            praiseRecycler.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL,
                    false));
            praiseRecycler.setAdapter(praiseAdapter);
        }
    }

    private void initNoReplyLayout() {
        noReplyLayout = (LinearLayout) View.inflate(this, R.layout.flight_comment_no_reply_layout, null);
    }

    /**
     * Shows the no-reply notice when the reply list is null or empty and hides it otherwise; a
     * null ruler leaves its visibility unchanged.
     */
    private void updateNoReplyVisibility(S2cUserCommentDetailRuler ruler) {
        if (ruler != null) {
            int commentCount = 0;
            if (ruler.subComments != null && 0 != ruler.subComments.size()) {
                commentCount = ruler.subComments.size();
            }
            if (commentCount < 1) { // 无评论
                noReplyLayout.setVisibility(View.VISIBLE);
            } else {
                noReplyLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 评分
     *
     * @param parent
     * @param items
     */
    private void bindScoreItems(ViewGroup parent, List<Items> items) {

        // With no score items, the score row and its divider are both hidden; otherwise the row is
        // emptied and rebuilt so reloads do not duplicate items.
        if (parent == null || items == null || items.size() == 0) {
            scoreDivider.setVisibility(View.GONE);
            parent.setVisibility(View.GONE);
            return;
        }
        scoreDivider.setVisibility(View.VISIBLE);
        parent.setVisibility(View.VISIBLE);
        parent.removeAllViews();
        // The parent's own LayoutParams object is edited to weight 1 and assigned to every item,
        // so all items share one params instance and split the row equally.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) parent.getLayoutParams();

        //遍历生成item,并且添加到容器中

        for (Items item : items) {
            LinearLayout itemLL = (LinearLayout) getLayoutInflater().inflate(
                    R.layout.flight_comment_detail_score_item, null);
            TextView titleTv = (TextView) itemLL.findViewById(R.id.score_title_tv);
            TextView scoreTv = (TextView) itemLL.findViewById(R.id.score_tv);
            if (!CollectionUtils.hasNull(new Object[]{titleTv, scoreTv})) {
                titleTv.setText(item.title);
                scoreTv.setText(item.scoreDesc + "");
            }

            lp.weight = 1f;
            itemLL.setLayoutParams(lp);
            // The first item is aligned left, the last right and any in between centered; a single
            // item counts as first and is aligned left.
            if (items.indexOf(item) == 0) {
                itemLL.setGravity(Gravity.LEFT);
            } else if (items.indexOf(item) == (items.size() - 1)) {
                itemLL.setGravity(Gravity.RIGHT);
            } else {
                itemLL.setGravity(Gravity.CENTER);
            }
            parent.addView(itemLL);
        }
    }

    /**
     * Visibility is checked with isShown, so the menu opens when it or any ancestor is not
     * currently shown.
     */
    private void toggleMoreMenu() {
        if (moreLayout.isShown()) {
            moreLayout.setVisibility(View.GONE);
        } else {

            moreLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 编辑点评
     */
    private void editComment() {
        // Closes the menu, then asks the server for the data needed to edit this comment, built
        // from its route, date, flight number and ticket status; nothing is sent when no comment
        // is loaded.
        moreLayout.setVisibility(View.GONE);
        if (detailRuler != null && detailRuler.comment != null) {
            S2cUserCommentDetailRuler.Comment comment = detailRuler.comment;
            C2sInitFlightCommentRuler request = new C2sInitFlightCommentRuler();
            request.setDept(comment.dept);
            request.setDest(comment.dest);
            request.setFlightDate(comment.flightDate);
            request.setFlightNo(comment.flightNo);
            request.setScreenWidth(screenWidth + "");
            request.setTktStatus(comment.tktStatus);
            requestEditRuler(request);

        }
    }

    /**
     * 删除确定
     */
    private void confirmDeleteTopic() {
        // Closes the menu and asks for confirmation; only the positive button deletes the main
        // comment.
        moreLayout.setVisibility(View.GONE);
        DialogUtil.showMaterialDialog(context, context.getResources().getString(R.string.tip), context.getResources().getString(R.string.flight_comment_delete_confirm), context.getResources().getString(R.string.dialog_ok), context.getResources().getString(R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                deleteTopic(detailRuler.comment.topicId);
            }
        }, null);
    }

    /**
     * 删除主帖
     */
    private void deleteTopic(long topicId) {
        // On errCode 0 a CommentDeletedEvent is posted before the page closes, so listeners learn
        // of the deletion; any other code shows the server's message and the page stays.
        C2sDeleteFlightCommentRuler request = new C2sDeleteFlightCommentRuler();
        request.setTopicId(topicId);

        UmeHttp
                .requestFor(3)
                .pid("1800007")
                .version("2.0")
                .data(request)
                .request(
                        new RequestCallback<S2cDeleteFlightCommentRuler>(this, true) {
                            @Override
                            public void onRequestSuccess(S2cDeleteFlightCommentRuler data, boolean fromCache) {
                                S2cDeleteFlightCommentRuler ruler = data;
                                if (ruler.getErrCode() == 0) {
                                    // 成功
                                    //通知点评已删除
                                    EventBus.getDefault().post(new CommentDeletedEvent());
                                    finish();// 返回上一层
                                } else { // 失败
                                    UmeSystem.showToast(context, ruler.getErrMsg());
                                }
                            }
                        });
    }

    /**
     * 编辑点评前请求点评初始化数据
     *
     * @param request
     */
    private void requestEditRuler(C2sInitFlightCommentRuler request) {
        // Fetches the edit form data; only the success callback is handled, so failures leave the
        // page as it is.
        UmeHttp
                .requestFor(3)
                .pid("1800003")
                .version("3.0")
                .data(request)
                .request(
                        new RequestCallback<S2cInitFlightCommentRuler>(this, true) {
                            @Override
                            public void onRequestSuccess(S2cInitFlightCommentRuler data, boolean responseSource) {
                                S2cInitFlightCommentRuler ruler = data;
                                handleEditRuler(ruler);
                            }
                        });
    }

    /**
     * 点击编辑按钮 处理 跳转成功 跳转失败
     *
     * @param ruler
     */
    private void handleEditRuler(S2cInitFlightCommentRuler ruler) {
        // errCode 1 means editing is not possible now and shows a dialog with the server's message
        // or a default text; any other code opens the publish screen with the form data and
        // request code 1, but only when buildCommentParam finds a loaded comment.
        if (ruler != null) {
            int result = ruler.getErrCode();
            // errCode 为 1 时无法点评
            if (result == 1) {
                DialogUtil.showMaterialDialog(this, context.getResources().getString(R.string.tip), Tools.isEmptyString(ruler.getErrMsg()) ? "暂时无法点评" : ruler.getErrMsg(), context.getResources().getString(R.string.dialog_ok), null, null, null);
            } else {
                Intent intent = new Intent();
                intent.setClass(this, FlightCommentPublishNewActivity.class);
                intent.putExtra("data", ruler);
                commentParam = buildCommentParam(detailRuler);
                if (commentParam != null) {
                    intent.putExtra("FlightCommentParam", commentParam);
                    startActivityForResult(intent, 1);
                }
            }
        }
    }

    /**
     * 构造点评入参
     *
     * @param ruler
     * @return
     */
    private FlightCommentParam buildCommentParam(S2cUserCommentDetailRuler ruler) {
        // Copies flight, route, cabin, coupon and ticket fields from the loaded comment with
        // activity id 0; it returns null when there is no comment, which stops handleEditRuler
        // from opening the editor.
        FlightCommentParam param = new FlightCommentParam();
        if (ruler != null && ruler.comment != null) {
            S2cUserCommentDetailRuler.Comment selectInfo = ruler.comment;
            param.setFlightNo(selectInfo.flightNo);
            param.setFlightDate(selectInfo.flightDate);
            param.setDeptCityCode(selectInfo.dept);
            param.setDestCityCode(selectInfo.dest);
            param.setActivityId(0L);
            param.setTktStatus(selectInfo.tktStatus);
            param.setCabinName(selectInfo.cabin);
            param.setCoupon(selectInfo.coupon);
            param.setTktNo(selectInfo.tktNo);
            return param;
        }
        return null;
    }

    /**
     * 停止下拉刷新动画
     */
    private void stopRefreshing() {
        // Posting to the layout's queue makes the spinner stop after any pending layout work on
        // that view.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Pull-to-refresh reuses loadDetail, whose callbacks always stop the spinner.
     */
    @Override
    public void onRefresh() {
        loadDetail();
    }

    /**
     * 评论头部长按：删除或举报
     */
    private class LongPressListener implements View.OnLongClickListener {

        /**
         * The comment captured when the header was last bound; its ownCommentType picks the dialog
         * and its topicId is the id acted on.
         */
        private Comment comment;

        public LongPressListener(Comment comment) {
            this.comment = comment;
        }

        /**
         * Own comments (type 1) offer deletion of the whole topic and others (type 0) offer a
         * report; the long press is consumed for any non-null comment, even when the type matches
         * neither and no dialog appears.
         */
        @Override
        public boolean onLongClick(View view) {
            if (comment == null) {
                return false;
            } else {
                //1-自己的评论（显示：删除）；0-别人的评论（显示：举报）
                if (comment.ownCommentType == 1) {
                    DialogUtil.showMaterialDialog(FlightCommentDetailActivity.this, null, "是否删除当前评论", "确定", "取消", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            deleteTopic(comment.topicId);
                        }
                    }, null);
                } else if (comment.ownCommentType == 0) {
                    DialogUtil.showMaterialDialog(FlightCommentDetailActivity.this, null, "是否举报当前评论", "确定", "取消", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            reportComment(comment.topicId);
                        }
                    }, null);
                }
            }
            return true;
        }
    }

    /**
     * Shows the replied-to user's nickname in the hint and toggles the soft keyboard, so it may
     * close a keyboard that is already open.
     */
    private void setReplyHintFor(int position) {
        replayedit.setHint("回复 [" + detailRuler.subComments.get(position).userSocialInfo.nickName + "]:");
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * toggleSoftInput flips the current keyboard state rather than forcing it open.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Restores the default hint and hides the keyboard using the window of the view that currently
     * has focus.
     */
    private void resetReplyInput() {
        replayedit.setHint("写点评论吧");
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

    }

    /**
     * The fixed page id this activity reports to its base class.
     */
    @Override
    public String getPageId() {
        return "180001";
    }

    /**
     * Unregisters from EventBus to match the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A comment changed elsewhere, for example after editing, triggers a full reload so the
     * header, praise bar and replies show the new state.
     */
    @Subscribe
    public void onEventMainThread(CommentChangedEvent event) {
        loadDetail();
    }
}
