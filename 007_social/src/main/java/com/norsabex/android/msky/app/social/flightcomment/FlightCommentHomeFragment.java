/*
 * Shows a flight's comments inside a fragment: a pull-to-refresh, load-more list of other users'
 * comments, a header with the satisfaction score and the user's own comment, and a row of label
 * filters. The host calls the setters for flight parameters, mode and hide flag before the view is
 * created; onCreateView then builds the adapter and header and fetches the first page. Each
 * first-page response is stored and passed to bindRuler, which rebuilds both headers and replaces
 * the list, while requestNextPage appends later pages. Label taps, pull-to-refresh and a posted
 * RefreshHomeDataEvent all rerun the first-page request, and a long press deletes or reports the
 * pressed comment.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.applog.core.AppLog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.lzy.okgo.model.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.CommentFragmentMode;
import com.braranor.android.lib.common.entity.FlightCommentParam;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.CommentImage;
import com.braranor.android.lib.common.s2c.S2cInitFlightCommentRuler;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.Globar;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.MyGridView;
import com.braranor.android.lib.common.view.RatingBar;
import com.norsabex.android.msky.app.social.flightcomment.adapter.CommentImageGridAdapter;
import com.norsabex.android.msky.app.social.flightcomment.adapter.FlightCommentAdapter;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sCommentDisplayRuler;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sCommentReport;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sDeleteFlightCommentRuler;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sInitFlightCommentRuler;
import com.norsabex.android.msky.app.social.flightcomment.model.event.FlightInfoEvent;
import com.norsabex.android.msky.app.social.flightcomment.model.PraiseState;
import com.norsabex.android.msky.app.social.flightcomment.model.event.RefreshHomeDataEvent;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cCommentDisplayRuler;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cDeleteFlightCommentRuler;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cFlightCommentDelete;
import com.norsabex.android.msky.app.social.flightcomment.view.AutoNextLineLl;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.social.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.entity.CommonResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 点评主页
 */
public class FlightCommentHomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    RecyclerView recyclerView;
    /**
     * Set true only in onCreateView and cleared by every callback of either page request, so
     * load-more is ignored until the first response or error has arrived.
     */
    boolean isLoading = false;
    SwipeRefreshLayout refreshLayout;
    /**
     * While null, both page requests return without sending; requestInitRuler and handleInitResult
     * read it without a check.
     */
    private FlightCommentParam flightParam; // 点评所需参数
    /**
     * Dereferenced without a check by the page requests (tab type is getIndex() + 1) and by
     * addLabelHeader (getDesc()), so it has to be set whenever flightParam is.
     */
    private CommentFragmentMode commentMode;
    private FlightCommentAdapter commentAdapter; // 点评列表的适配器
    private Context context;
    private C2sCommentDisplayRuler requestRuler;// 请求参数
    /**
     * Label taps set this to 1; together with selectedLabelIndex it decides which label button is
     * drawn highlighted when addLabelHeader rebuilds the row.
     */
    private int sortType = 1;
    /**
     * Index into labelList of the highlighted label; the default 0 makes the first label start
     * highlighted.
     */
    private int selectedLabelIndex = 0;
    private boolean hideMyComment;
    /**
     * Page sent with the next request. requestFirstPage loads it from flightParam, bindRuler adds
     * one, each non-null next-page response adds one, and reaching the end resets it to 1.
     * Example: getPageNum() returns 1, so the first request asks for 1, bindRuler makes it 2, and
     * the next load-more asks for 2 and leaves 3.
     */
    private int pageNum = 1; // 页码
    /**
     * 0 until a label is tapped; it is sent with every page request, so load-more pages keep the
     * active filter.
     */
    private int labelId = 0; // 标签筛选的id
    /**
     * Pixel width of the default display; sent to the server as a string and used for the adapter
     * width and the photo size.
     */
    private int screenWidth;
    /**
     * Starts as an empty response so initAdapter can read its fields before any data arrives. Only
     * first-page responses replace it; next pages use a local variable, and updatePraiseState
     * edits its otherComment list.
     */
    private S2cCommentDisplayRuler displayRuler = new S2cCommentDisplayRuler();
    private View rootView;
    /**
     * Shown or hidden by bindRuler according to hasMyCommentFlag.
     */
    private FrameLayout publishEntryLayout; // 发表点评按钮
    private Button submitBtn;
    /**
     * Inflated once in initHeaderView; bindMyComment adds it again at header index 1 on every
     * bind.
     */
    private View headerView;    // 列表头部
    private TextView overallRatingTv, scoreDescTv, csiTipsTv, totalCountTv;
    private LinearLayout myCommentTipsLl;
    private TextView topMyCommentDescTv; // 我的点评标题
    private LinearLayout myCommentHistoryLl;
    private LinearLayout myCommentLl; // 用户点评信息布局
    private ImageView highQualityIv; // 精华图标
    private ImageView headIv; // 用户头像
    private TextView userNameTv; // 用户名
    private RatingBar ratingBar;
    private TextView flightNoTv, flightDateTv, contentTv, tagTv;
    private MyGridView picGridView; // 用户点评照片
    private LinearLayout tagLl;
    private TextView commentTimeTv, commentCountTv, praiseTv; // 点评时间/回复数/点赞数
    private CommentImageGridAdapter imageGridAdapter;
    // 根据之前更多和之前历史状态跳转到对应页面
    //0之前更多，1之前历史
    private int moreCommentFlag;
    /**
     * Topic of the user's own comment, passed to the detail page when moreCommentFlag is 0.
     */
    private long topicId;
    /**
     * Owner of the shown own comment, passed to the history page when moreCommentFlag is 1.
     */
    private String userId;
    /**
     * Copied from the response's markVisiable; the quality icon on the own comment appears only
     * when this is 1 and the comment's highqualityFlag is 1.
     */
    private int markVisible;
    /**
     * Exactly one of the two is visible after a successful bind, chosen by isEmptyState.
     */
    LinearLayout emptyLayout, notEmptyLayout;

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        context = c;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the Subscribe handlers receive events for
        // the fragment's whole life, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.flight_comment_fragment, null);
        // Blocks load-more until the first request below completes.
        isLoading = true;
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Wraps layout in a try/catch; see CrashSafeLayoutManager.
        recyclerView.setLayoutManager(new CrashSafeLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        emptyLayout = rootView.findViewById(R.id.comment_empty_ll);
        notEmptyLayout = rootView.findViewById(R.id.comment_not_empty_ll);
        // Order matters: initAdapter needs recyclerView and refreshLayout, updateTabFlag needs
        // commentMode, and initHeaderView must create the header views before any response reaches
        // bindMyComment.
        initAdapter();
        updateTabFlag(rootView, commentMode);
        initHeaderView();
        requestFirstPage();
        return rootView;
    }

    /**
     * Hides the whole tab flag row when there is no mode or hideMyComment is set; otherwise makes
     * visible the child whose position equals the mode index, leaving the other children as the
     * layout defines them.
     */
    private void updateTabFlag(View view, CommentFragmentMode commentMode) {
        if (commentMode == null || hideMyComment) {
            view.findViewById(R.id.header_tab_flag_ll).setVisibility(View.GONE);
        } else {
            LinearLayout headerTabFlagLl = view.findViewById(R.id.header_tab_flag_ll);
            headerTabFlagLl.getChildAt(commentMode.getIndex()).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the topic id with the session id; a thank-you toast appears only when status is 0, and
     * any other status produces no message here.
     */
    private void reportComment(Long topicId) {
        C2sCommentReport c2sCommentReport = new C2sCommentReport();
        c2sCommentReport.topicId = topicId;
        c2sCommentReport.sid = UmeSystem.getSid();
        UmeHttp.defaultRequest().pid("1800012").data(c2sCommentReport).request(new RequestCallback<S2cFlightCommentDelete>(context, true) {
            @Override
            public void onRequestSuccess(S2cFlightCommentDelete response, boolean isRequestCacheResult) {
                if (response.status == 0) {
                    UmeSystem.showToast(context, "感谢您的举报");
                }
            }
        });
    }

    /**
     * On errCode 0 this posts RefreshHomeDataEvent, which this fragment receives itself and
     * answers by reloading the first page; otherwise the server's message is shown as a toast.
     */
    private void deleteComment(long topicId) {
        C2sDeleteFlightCommentRuler request = new C2sDeleteFlightCommentRuler();
        request.setTopicId(topicId);
        UmeHttp.requestFor(3).pid("1800007").version("2.0").data(request).request(new RequestCallback<S2cDeleteFlightCommentRuler>(getActivity(), true) {
            @Override
            public void onRequestSuccess(
                    S2cDeleteFlightCommentRuler response, boolean isRequestCacheResult) {
                if (response.getErrCode() == 0) {
                    // 删除一条点评成功
                    EventBus.getDefault().post(new RefreshHomeDataEvent());
                } else {
                    UmeSystem.showToast(context, response.getErrMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // ll_my_comment_history is wired in initHeaderView and tips_my_comment_ll in
        // bindMyComment; both open the same page chosen by moreCommentFlag.
        int viewId = v.getId();
        if (viewId == R.id.btn_nullcomm_submit) {
            requestInitRuler();
        } else if (viewId == R.id.ll_my_comment_history) {
            openCommentPage();
        } else if (viewId == R.id.tips_my_comment_ll) {
            openCommentPage();
        }
    }

    /**
     * moreCommentFlag, topicId and userId come from the last own comment bound by bindMyComment.
     * Flag 0 opens the detail page with the topic id and mode; flag 1 opens the history page with
     * the user id. The flight parameters travel in both cases.
     */
    private void openCommentPage() {
        Intent detailIntent = new Intent();
        // 传递数据
        detailIntent.putExtra("FlightCommentParam", flightParam);
        if (moreCommentFlag == 0) {
            // 之前更多
            detailIntent.putExtra("topic_id", topicId);
            detailIntent.putExtra("CommentFragmentMode", commentMode);
            detailIntent.setClass(getActivity(), FlightCommentDetailActivity.class);
        } else if (moreCommentFlag == 1) {
            // 之前历史
            detailIntent.putExtra("userId", userId);
            detailIntent.setClass(getActivity(), FlightCommentHistoryActivity.class);
        }
        startActivity(detailIntent);
    }

    /**
     * Reloads from the start of the list. pageNum is taken from flightParam, which overrides the 1
     * that onRefresh sets. Success stores the response in displayRuler before binding, because
     * bindRuler's helpers read the field. Errors only stop the spinner and clear isLoading, so the
     * previous list stays on screen.
     */
    private void requestFirstPage() {
        if (flightParam == null) {
            return;
        }
        pageNum = flightParam.getPageNum();
        requestRuler = new C2sCommentDisplayRuler();
        requestRuler.setFlightNo(flightParam.getFlightNo());
        requestRuler.setFlightDate(flightParam.getFlightDate());
        requestRuler.setDept(flightParam.getDeptCityCode());
        requestRuler.setDest(flightParam.getDestCityCode());
        requestRuler.setLabelId(labelId);
        requestRuler.setPageNum(pageNum);
        requestRuler.setScreenWidth("" + screenWidth);
        requestRuler.setTktStatus(flightParam.getTktStatus());
        // The server's tab type is one-based: mode index 0 is sent as 1.
        requestRuler.setTabType(commentMode.getIndex() + 1);
        requestRuler.setAirline(flightParam.getAirline());
        UmeHttp.requestFor(3).pid("1800014").version("2.0").data(requestRuler).request(new RequestCallback<S2cCommentDisplayRuler>(context, true) {
            @Override
            public void onRequestSuccess(S2cCommentDisplayRuler response, boolean isRequestCacheResult) {
                // Ends the pull-to-refresh spinner whether or not the pull started this request.
                stopRefreshing();
                displayRuler = response;
                bindRuler(displayRuler);
                isLoading = false;
            }

            @Override
            public void onError(Response<CommonResponse<S2cCommentDisplayRuler>> response) {
                stopRefreshing();
                isLoading = false;
            }

            @Override
            public void onRequestError(int errCode, String errMsg) {
                stopRefreshing();
                isLoading = false;
            }
        });
    }

    /**
     * Builds the same request as requestFirstPage, but with the current pageNum and labelId, and
     * appends the result to the list instead of replacing it. displayRuler is not updated here.
     */
    private void requestNextPage() {
        if (flightParam == null) {
            return;
        }
        requestRuler = new C2sCommentDisplayRuler();
        requestRuler.setFlightNo(flightParam.getFlightNo());
        requestRuler.setFlightDate(flightParam.getFlightDate());
        requestRuler.setDept(flightParam.getDeptCityCode());
        requestRuler.setDest(flightParam.getDestCityCode());
        requestRuler.setLabelId(labelId);
        requestRuler.setPageNum(pageNum);
        requestRuler.setScreenWidth("" + screenWidth);
        requestRuler.setTktStatus(flightParam.getTktStatus());
        requestRuler.setTabType(commentMode.getIndex() + 1);
        requestRuler.setAirline(flightParam.getAirline());
        UmeHttp.requestFor(3).pid("1800014").version("2.0").data(requestRuler).request(new RequestCallback<S2cCommentDisplayRuler>(context, false) {
            @Override
            public void onRequestSuccess(S2cCommentDisplayRuler response, boolean isRequestCacheResult) {
                isLoading = false;
                stopRefreshing();
                S2cCommentDisplayRuler displayRuler = response;
                if (displayRuler != null) {
                    // Advances only after a non-null response, so a failed call retries the same
                    // page on the next load-more.
                    pageNum++;
                }
                // The end is reached when the page is empty or nextPage is 0. Example: nextPage 0
                // with 5 comments appends those 5 and then ends loading; nextPage 1 with no
                // comments ends with nothing appended.
                boolean isEmptyState = (isNoComments(displayRuler) || displayRuler.nextPage == 0);
                if (isEmptyState) {
                    if (!isNoComments(displayRuler)) {
                        commentAdapter.addData(displayRuler.otherComment);
                    }
                    commentAdapter.loadMoreEnd();
                    // Back to 1 after the last page; a later first-page request sets pageNum again
                    // anyway.
                    pageNum = 1;
                    UmeSystem.showToast(context, "没有更多点评了");
                } else {
                    commentAdapter.addData(displayRuler.otherComment);
                    // Tells the adapter this page is done, so it can request the next one when the
                    // user scrolls to the bottom.
                    commentAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onRequestError(int errCode, String errMsg) {
                isLoading = false;
                stopRefreshing();
            }

            @Override
            public void onError(Response<CommonResponse<S2cCommentDisplayRuler>> response) {
                isLoading = false;
                stopRefreshing();
            }
        });
    }

    /**
     * 判断点评结果是否为空
     *
     * @return
     */
    private boolean isNoComments(S2cCommentDisplayRuler displayRuler) {
        // A null response, a null list and an empty list all count as no comments.
        if (null == displayRuler || null == displayRuler.otherComment
                || 0 == displayRuler.otherComment.size()) {
            return true;
        }
        return false;
    }

    /**
     * Asks the server whether the user may comment on this flight; flightParam must be set, since
     * it is read without a check.
     */
    private void requestInitRuler() {
        // 我要点评按钮
        C2sInitFlightCommentRuler commentRuler = new C2sInitFlightCommentRuler();
        commentRuler.setFlightNo(flightParam.getFlightNo());
        commentRuler.setFlightDate(flightParam.getFlightDate());
        commentRuler.setDept(flightParam.getDeptCityCode());
        commentRuler.setDest(flightParam.getDestCityCode());
        commentRuler.setTktStatus(flightParam.getTktStatus());
        commentRuler.setScreenWidth("" + screenWidth);
        UmeHttp.requestFor(3).pid("1800003").version("3.0").data(commentRuler).request(new RequestCallback<S2cInitFlightCommentRuler>(getActivity(), true) {
            @Override
            public void onRequestSuccess(S2cInitFlightCommentRuler response, boolean isRequestCacheResult) {
                handleInitResult(response);
            }
        });
    }

    /**
     * errCode 1 shows a dialog with the server's message, or the fixed fallback text when that
     * message is empty. Any other code opens the publish page, passing both the response and the
     * flight parameters, with request code 1.
     */
    private void handleInitResult(S2cInitFlightCommentRuler response) {
        if (response == null) {
            return;
        }
        if (response.getErrCode() == 1) {
            // 校验出错
            String errorMsg;
            if (!Tools.isEmptyString(response.getErrMsg())) {
                errorMsg = response.getErrMsg();
            } else {
                errorMsg = "暂时无法点评";
            }
            DialogUtil.showMaterialDialog(getActivity(), context.getResources().getString(R.string.tip), errorMsg, context.getResources().getString(R.string.dialog_ok), null, null, null);
        } else {
            // 参数校验成功
            if (getActivity() == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(getActivity(), FlightCommentPublishNewActivity.class);
            intent.putExtra("data", response);
            requestRuler = new C2sCommentDisplayRuler();
            requestRuler.setFlightNo(flightParam.getFlightNo());
            requestRuler.setFlightDate(flightParam.getFlightDate());
            requestRuler.setDept(flightParam.getDeptCityCode());
            requestRuler.setDest(flightParam.getDestCityCode());
            requestRuler.setScreenWidth("" + screenWidth);
            requestRuler.setTktStatus(flightParam.getTktStatus());
            intent.putExtra("FlightCommentParam", flightParam);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The adapter starts from the empty initial response's list and switch; bindRuler later
     * replaces both. It also registers the long-click handling and the load-more and refresh
     * listeners, and looks up the publish entry and submit button that bindRuler uses.
     */
    private void initAdapter() {
        commentAdapter = new FlightCommentAdapter(displayRuler.otherComment, context, commentMode);
        commentAdapter.setContainerWidth(screenWidth);
        commentAdapter.setUserClickMode(displayRuler.jumpUserHomeSwitch);
        commentAdapter.setCommentParam(flightParam);
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        recyclerView.setAdapter(commentAdapter);
        recyclerView.addOnItemTouchListener(new CommentLongClickListener());
        commentAdapter.isFirstOnly(false);
        //设置刷新时动画的颜色
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        commentAdapter.setOnLoadMoreListener(this);
        publishEntryLayout = rootView.findViewById(R.id.fr_flight_comment_imm);
        submitBtn = rootView.findViewById(R.id.btn_submit);
    }

    /**
     * Applies a first-page response. pageNum advances for any non-null response, error or not, so
     * the next load-more asks for the page after the one just fetched. On success the empty state
     * is toggled, the preference and high-quality settings are stored, the list is replaced, and
     * both headers are rebuilt.
     */
    private void bindRuler(S2cCommentDisplayRuler displayRuler) {
        if (null == displayRuler)
            return;
        pageNum++;
        if (0 != displayRuler.errCode) {
            UmeSystem.showToast(context, displayRuler.errMsg);
        } else {
            // Passes the flight number and city names to other subscribers, which this fragment
            // does not handle.
            EventBus.getDefault().post(new FlightInfoEvent(displayRuler.flightNo, displayRuler.deptCityName, displayRuler.destCityName));
            if (isEmptyState()) {
                emptyLayout.setVisibility(View.VISIBLE);
                notEmptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                notEmptyLayout.setVisibility(View.VISIBLE);
            }
            markVisible = displayRuler.markVisiable;
            // Stores the flag in preferences under the key markVisiable so it can be read outside
            // this fragment.
            PreferenceData.putInt("markVisiable", markVisible);
            commentAdapter.setHighQualityParams(markVisible, displayRuler.markImgUrl);
            // A new listener replaces the old one on each bind, so taps always start the
            // permission check once.
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestInitRuler();
                }
            });
            // Clearing the headers first keeps repeated binds (refresh, label taps, delete) from
            // stacking copies of the header and the label row.
            commentAdapter.removeAllHeaderView();
            commentAdapter.setUserClickMode(displayRuler.jumpUserHomeSwitch);
            // Replaces the list, so pages appended by load-more are dropped on every first-page
            // reload.
            commentAdapter.setNewData(displayRuler.otherComment);
            bindMyComment(displayRuler.myComment, displayRuler.csi);
            // The publish entry shows when hasMyCommentFlag is true; see that method for which
            // flags allow it.
            if (hasMyCommentFlag(displayRuler)) {
                publishEntryLayout.setVisibility(View.VISIBLE);
            } else {
                publishEntryLayout.setVisibility(View.GONE);
            }
            addLabelHeader();
        }
    }

    /**
     * The layout counts as empty only when there is no own comment (flag not 2 or 3), otherComment
     * is null, and there are no labels. An empty but non-null otherComment list does not count. It
     * reads the displayRuler field, which requestFirstPage sets before binding.
     */
    private boolean isEmptyState() {
        return !hasMyComment(displayRuler.myComment) && displayRuler.otherComment == null && (displayRuler.labelList == null || displayRuler.labelList.isEmpty());
    }

    /**
     * The score block is filled from displayRuler.csi, the same object as csiData on the bindRuler
     * path. The own-comment block is filled only when hasMyComment is true and hidden otherwise.
     * The header is added at index 1 in either case.
     */
    private void bindMyComment(S2cCommentDisplayRuler.MyComment data, S2cCommentDisplayRuler.Csi csiData) {
        if (csiData != null) {
            overallRatingTv.setText("" + displayRuler.csi.score);
            scoreDescTv.setText(displayRuler.csi.scoreDesc);
            if (!TextUtils.isEmpty(displayRuler.csi.scoreNumDesc)) {
                // The total count line is shown only when its text is non-empty.
                totalCountTv.setText(displayRuler.csi.scoreNumDesc);
                totalCountTv.setVisibility(View.VISIBLE);
            } else {
                totalCountTv.setVisibility(View.GONE);
            }
            csiTipsTv.setText(displayRuler.csi.desc);
        }
        if (hasMyComment(data)) {
            myCommentTipsLl.setVisibility(View.VISIBLE);
            myCommentTipsLl.setOnClickListener(this);
            S2cCommentDisplayRuler.OtherComment otherComment = data.myCommentInfo;
            ImageLoader.getInstance().displayImage(otherComment.userSocialInfo.headImg, headIv, Globar.getHeadOpitons(), null);
            userNameTv.setText(otherComment.userSocialInfo.nickName);
            flightNoTv.setText(otherComment.flightNo);
            flightDateTv.setText(otherComment.flightDate);
            contentTv.setText(otherComment.content);
            // The icon needs both the comment's flag and the page-wide markVisible to be 1.
            if (data.myCommentInfo.highqualityFlag == 1 && markVisible == 1) {
                ImageLoaderUtil.loadeImage(displayRuler.markImgUrl, highQualityIv);
                highQualityIv.setVisibility(View.VISIBLE);
            } else {
                highQualityIv.setVisibility(View.GONE);
            }
            // Joins the labels with commas and no trailing comma: ["A","B","C"] gives "A,B,C". An
            // empty list gives "", which hides the tag row.
            StringBuilder labelString = new StringBuilder("");
            for (int j = 0; j < otherComment.labels.size(); j++) {
                if (j < otherComment.labels.size() - 1) {
                    labelString.append(otherComment.labels.get(j) + ",");
                } else {
                    labelString.append(otherComment.labels.get(j));
                }
            }
            if (TextUtils.isEmpty(labelString.toString())) {
                tagLl.setVisibility(View.GONE);
            } else {
                tagLl.setVisibility(View.VISIBLE);
            }
            tagTv.setText(labelString.toString());
            commentTimeTv.setText(otherComment.createTime);
            commentCountTv.setText(otherComment.cCount);
            praiseTv.setText(otherComment.pCount + "");
            // Only the first rating item's star score is shown; with no usable first item the bar
            // is hidden.
            if (otherComment.items != null && !otherComment.items.isEmpty() && otherComment.items.get(0) != null) {
                S2cCommentDisplayRuler.Items items = otherComment.items.get(0);
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setStar(items.starScore);
            } else {
                ratingBar.setVisibility(View.GONE);
            }
            // Saved for openCommentPage, which runs when the header areas are tapped.
            moreCommentFlag = otherComment.moreCommentFlag;
            topicId = otherComment.topicId;
            userId = otherComment.userSocialInfo.userId;
            // Each small image is paired with the big image at the same index, and the big image
            // is also used as the display path.
            if (otherComment.smallImgs != null && !otherComment.smallImgs.isEmpty()) {
                List<CommentImage> images = new ArrayList<>();
                for (int j = 0; j < otherComment.smallImgs.size(); j++) {
                    CommentImage img = new CommentImage();
                    img.setDisplayImagePath(otherComment.bigImgs.get(j));
                    img.setImageSmallKey(otherComment.smallImgs.get(j));
                    img.setImageBigKey(otherComment.bigImgs.get(j));
                    img.setType(1);
                    images.add(img);
                }
                // The photo size is (screen width in dp - 70 - 6 x 20px in dp) / 3, using integer
                // division. Example: if px2dip gives 10 for 20 and 360 for the width, then (360 -
                // 70 - 60) / 3 = 76.
                int j = Tools.px2dip(getActivity(), 20f);
                int imgSize = (Tools.px2dip(getActivity(), screenWidth) - 70 - (j * 6)) / 3;
                // The grid adapter is created once and then refilled, so later binds reuse the
                // same adapter.
                if (imageGridAdapter == null) {
                    imageGridAdapter = new CommentImageGridAdapter(getActivity(), images, imgSize);
                    picGridView.setAdapter(imageGridAdapter);
                } else {
                    imageGridAdapter.setImages(images);
                }
                // The image list is kept as the grid's tag; imageItemClickListener reads it back
                // when a photo is tapped.
                picGridView.setTag(images);
                picGridView.setOnItemClickListener(imageItemClickListener);
            }
        } else {
            myCommentTipsLl.setVisibility(View.GONE);
        }
        commentAdapter.addHeaderView(headerView, 1);
    }


    /**
     * 判断是否有我的点评数据
     *
     * @param myComment
     * @return
     */
    private boolean hasMyComment(S2cCommentDisplayRuler.MyComment myComment) {
        // Only myCommentFlag 2 or 3 counts as having an own comment to show.
        return null != myComment && (2 == myComment.myCommentFlag || 3 == myComment.myCommentFlag);
    }

    /**
     * 判断是否显示发表点评入口
     *
     * @param s2cCommentDisplayRuler
     * @return
     */
    private boolean hasMyCommentFlag(S2cCommentDisplayRuler s2cCommentDisplayRuler) {
        if (s2cCommentDisplayRuler != null && s2cCommentDisplayRuler.myComment != null) {
            S2cCommentDisplayRuler.MyComment myComment = s2cCommentDisplayRuler.myComment;
            return myComment.myCommentFlag == 1 || myComment.myCommentFlag == 2;
        }
        return true;
    }

    private void initHeaderView() {
        // The header is inflated once; the user-comment views are looked up inside ll_my_comment,
        // and only the history area gets its click listener here.
        headerView = View.inflate(context, R.layout.flightcomment_home_listview_header_new, null);
        overallRatingTv = headerView.findViewById(R.id.tv_overall_rating);
        scoreDescTv = headerView.findViewById(R.id.score_desc_tv);
        csiTipsTv = headerView.findViewById(R.id.csi_tips);
        totalCountTv = headerView.findViewById(R.id.tv_total_count);
        myCommentTipsLl = headerView.findViewById(R.id.tips_my_comment_ll);
        topMyCommentDescTv = headerView.findViewById(R.id.top_my_comment_desc);
        myCommentHistoryLl = headerView.findViewById(R.id.ll_my_comment_history);
        myCommentLl = headerView.findViewById(R.id.ll_my_comment);
        highQualityIv = headerView.findViewById(R.id.flight_comment_flag_iv);
        headIv = myCommentLl.findViewById(R.id.iv_userhead);
        userNameTv = myCommentLl.findViewById(R.id.tv_user_name);
        ratingBar = myCommentLl.findViewById(R.id.rb_flightcomment_overall);
        flightNoTv = myCommentLl.findViewById(R.id.comment_flight_no_tv);
        flightDateTv = myCommentLl.findViewById(R.id.tv_flight_date);
        contentTv = myCommentLl.findViewById(R.id.simple_content);
        tagTv = myCommentLl.findViewById(R.id.tv_tag);
        picGridView = myCommentLl.findViewById(R.id.gv_flightcomment_pic);
        tagLl = myCommentLl.findViewById(R.id.ll_tag);
        commentTimeTv = myCommentLl.findViewById(R.id.tv_comment_time);
        commentCountTv = myCommentLl.findViewById(R.id.tv_commentcount);
        praiseTv = myCommentLl.findViewById(R.id.tv_praise);
        myCommentHistoryLl.setOnClickListener(this);
    }

    /**
     * Builds a new label row on each bind, with one TextView per label added in order to labelTop.
     * A label reads "keyword(hot)", for example "Food(12)", unless hot is 0, when only the keyword
     * shows. The divider is hidden in airline mode, and the mode's description titles the row.
     */
    private void addLabelHeader() {
        View view = View.inflate(context, R.layout.layout_flight_label_header, null);
        View dividerView = view.findViewById(R.id.divider_first);
        if (commentMode == CommentFragmentMode.AIRLINE_MODE) {
            dividerView.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.comment_flag_tv)).setText(commentMode.getDesc());
        final AutoNextLineLl labelTop = view.findViewById(R.id.label_top);
        if (null != displayRuler.labelList) {
            for (int j = 0; j < displayRuler.labelList.size(); j++) {
                final TextView labelText = new TextView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                // Left margin of 10 pixels, not dp.
                layoutParams.setMargins(10, 0, 0, 0);
                labelText.setLayoutParams(layoutParams);
                if (displayRuler.labelList.get(j).hot == 0) {
                    labelText.setText(displayRuler.labelList.get(j).keyword);
                } else {
                    labelText.setText(displayRuler.labelList.get(j).keyword + "(" + displayRuler.labelList.get(j).hot + ")");
                }
                labelText.setTextSize(13);
                labelText.setTextColor(UmeSystem.getApp().getResources().getColor(R.color.fligt_plan_info_text));
                labelText.setBackground(UmeSystem.getApp().getResources().getDrawable(R.drawable.selector_comment_label));
                // The index is stored as a string tag and parsed back in the click handler to find
                // the label.
                labelText.setTag("" + j);
                labelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Highlights the tapped label, greys every other one, switches labelId to
                        // the tapped label's id and reloads the first page. That reload rebuilds
                        // this row, and the check below redraws the highlight from
                        // selectedLabelIndex.
                        sortType = 1;
                        selectedLabelIndex = Integer.parseInt(v.getTag().toString());
                        v.setBackground(UmeSystem.getApp().getResources().getDrawable(R.drawable.shape_red_con));
                        ((TextView) v).setTextColor(UmeSystem.getApp().getResources().getColor(R.color.white));
                        if (displayRuler.labelList != null) {
                            for (int j = 0; j < displayRuler.labelList.size(); j++) {
                                if (Integer.parseInt(v.getTag().toString()) != j) {
                                    // Relies on label j being child j of labelTop, which holds as
                                    // long as nothing else is added to it.
                                    labelTop.getChildAt(j).setBackground(UmeSystem.getApp().getResources().getDrawable(R.drawable.shape_gray_con));
                                    ((TextView) labelTop.getChildAt(j)).setTextColor(UmeSystem.getApp().getResources().getColor(R.color.fligt_plan_info_text));
                                }
                            }
                            labelId = displayRuler.labelList.get(Integer.parseInt(v.getTag().toString())).labelId;
                            requestFirstPage();
                        }
                    }
                });
                // Restores the highlight on the rebuilt row, so the selected label stays red after
                // each reload.
                if (sortType == 1 && selectedLabelIndex == j) {
                    labelText.setBackground(UmeSystem.getApp().getResources().getDrawable(R.drawable.shape_red_con));
                    labelText.setTextColor(UmeSystem.getApp().getResources().getColor(R.color.white));
                }
                labelTop.addView(labelText);
            }
        }
        // The label row goes in at header index 3, after the score header added at index 1.
        commentAdapter.addHeaderView(view, 3);
    }


    @Override
    public void onRefresh() {
        // requestFirstPage replaces this with flightParam's page number.
        pageNum = 1;
        requestFirstPage();
    }

    @Override
    public void onLoadMoreRequested() {
        // Skipped while isLoading is true.
        if (!isLoading) {
            requestNextPage();
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefreshing() {
        // Posting runs setRefreshing(false) from the view's message queue rather than directly
        // from the request callback.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEventMainThread(RefreshHomeDataEvent event) {
        // Posted after a successful delete, among other sources; the page is reloaded from the
        // start.
        AppLog.debug("onEventMainThread RefreshHomeData");
        requestFirstPage();

    }

    @Subscribe
    public void onEventMainThread(PraiseState event) {
        // Keeps the cached praise state in line with praise changes posted elsewhere.
        updatePraiseState(event.isPraise, event.topicId);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list on return, so praise counts changed by updatePraiseState while away are
        // displayed. It needs commentAdapter, which onCreateView creates.
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Sets pFlag and adjusts pCount by one on every cached comment with the given topicId.
     * Example: pCount 5 with praise true becomes 6 with pFlag 1. It does not notify the adapter;
     * onResume does that.
     */
    private void updatePraiseState(boolean praise, long topicId) {
        if (null == displayRuler) {
            return;
        }
        if (null == displayRuler.otherComment) {
            return;
        }
        for (S2cCommentDisplayRuler.OtherComment otherComment : displayRuler.otherComment) {
            if (otherComment.topicId == topicId) {
                if (praise) {
                    otherComment.pFlag = 1;
                    otherComment.pCount++;// 点赞状态改变点赞数+-
                } else {
                    otherComment.pFlag = 0;
                    otherComment.pCount--;
                }
            }
        }
    }

    /**
     * Called by the host before onCreateView; the value is stored as given.
     */
    public void setFlightParam(FlightCommentParam flightParam) {
        if (flightParam == null) {
            this.flightParam = new FlightCommentParam();
        }
        this.flightParam = flightParam;
    }

    /**
     * The mode chooses the visible tab flag, the tab type sent to the server, and the label row's
     * title.
     */
    public void setCommentMode(CommentFragmentMode commentMode) {
        this.commentMode = commentMode;
    }

    /**
     * Read only by updateTabFlag during onCreateView, so a later change takes effect only when the
     * view is recreated.
     */
    public void setHideMyComment(boolean hideMyComment) {
        this.hideMyComment = hideMyComment;
    }

    /**
     * Turns off predictive item animations and catches exceptions thrown during child layout,
     * uploading them through SystemLog instead of letting them propagate.
     */
    private class CrashSafeLayoutManager extends LinearLayoutManager {
        public CrashSafeLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                SystemLog.upload(getActivity(), e);
            }
        }
    }

    /**
     * A long press on the user's own comment (ownCommentType 1) offers deletion; a long press on
     * any other comment, or on a position the list cannot resolve, offers a report.
     */
    private class CommentLongClickListener extends OnItemLongClickListener {
        /**
         * 判断是否为自己的点评
         *
         * @param data
         * @param position
         * @return
         */
        private boolean isOwnComment(List<S2cCommentDisplayRuler.OtherComment> data, int position) {
            // A null or empty list, a position past the end, or a null item all count as not the
            // user's own comment.
            if (null != data && 0 != data.size() && data.size() > position && null != data.get(position)) {
                return data.get(position).ownCommentType == 1;
            }
            return false;
        }

        @Override
        public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
            // The list and position are captured for the dialog callback, so the topicId is read
            // only when the user confirms.
            final List<S2cCommentDisplayRuler.OtherComment> list = adapter.getData();
            if (isOwnComment(list, position)) {
                // 删除自己的点评
                DialogUtil.showMaterialDialog(getActivity(), null, "是否删除该条点评？", "确定", "取消", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        deleteComment(list.get(position).topicId);
                    }
                }, null);
            } else {
                // 举报他人点评
                DialogUtil.showMaterialDialog(getActivity(), null, "是否举报该条点评？", "确定", "取消", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        reportComment(list.get(position).topicId);
                    }
                }, null);
            }

        }
    }

    /**
     * Opens the image viewer with the image list stored on the grid's tag, the tapped index and
     * flag 0.
     */
    private final AdapterView.OnItemClickListener imageItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), FlightCommentViewPagerActivity.class);
            intent.putExtra("imgData", (Serializable) parent.getTag());
            intent.putExtra("imgIndex", position);
            intent.putExtra("flag", 0);
            startActivity(intent);
        }
    };
}
