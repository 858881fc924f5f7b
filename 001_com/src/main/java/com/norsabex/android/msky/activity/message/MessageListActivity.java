/*
 * Runs the message center screen, which shows message summaries in a pull-to-refresh list and lets
 * the user delete them. loadMessageSummaries sends the list request; refreshList then reads the
 * summaries back from FlightStatusDao and binds them through MessageAdapter. In edit mode
 * (editMode 1) a bottom bar lets the user check rows: deleteSelected turns the checked rows into
 * selectedIds and asks for confirmation, and sendDeleteRequest sends those IDs to the server. The
 * static helpers take the activity as an argument and work on its shared fields: selectedIds,
 * clickedPosition, the city codes and flightStatusList. Every request here hands its result to
 * dataHandler, and the handle*Result helpers turn that result into list updates, a stored read
 * flag or a move to FlightDetailActivityNew.
 */
package com.norsabex.android.msky.activity.message;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sDeleteMsgs;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.norsabex.android.msky.dialog.ProgressUtil;
import com.norsabex.android.msky.service.homepage.s2c.S2cDeleteMsgs;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;
import cn.hx.msky.mob.p1.s2c.data.S2cMsgSummary;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.MainActivity;
import com.norsabex.android.msky.activity.flightstatus.FlightDetailActivityNew;
import com.norsabex.android.msky.adapter.MessageAdapter;
import com.norsabex.android.msky.analytics.PageTracker;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.db.FlightStatusDao;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.OnLoadMoreListener;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心首页
 */
public class MessageListActivity extends AbstractActivity implements OnLoadMoreListener {

    SystemTitle titleBar = null;// 标题栏
    /**
     * Replaced on every refreshList call with a fresh DAO read. deleteSelected and
     * handleReadResult index it by list position, so adapter positions must line up with it.
     */
    List<S2cMsgSummary> messageSummaries = null;// 消息摘要列表
    PullToRefreshListView listView;
    MessageAdapter messageAdapter = null;
    LinearLayout bottomBar;// 选择操作栏
    LinearLayout selectAllLayout;
    /** 全选图标 */
    ImageView selectAllIcon;
    /** 选择删除按钮 */
    LinearLayout deleteLayout;
    /** 删除图标 */
    private ImageView deleteIcon;
    /** 删除文本框 */
    private TextView deleteText;
    /**
     * Application context, used for the toasts in handleFlightStatusResult.
     */
    Context context;
    /** 编辑模式 */
    int editMode = 0;
    /**
     * Filled by deleteSelected and read by sendDeleteRequest and handleDeleteResult. It must still
     * hold the same IDs when the delete result arrives, because the local delete uses it before
     * clearing it.
     */
    List<Long> selectedIds = null;// 选中的消息ID
    /**
     * Reset to null in onResume; no other use appears here.
     */
    List<Long> pendingIds = null;

    /** 出发三字码 */
    String deptCityCode = null;
    /** 到达三字码 */
    String destCityCode = null;
    /** 航班号 */
    String flightNo;
    /** 起飞日期 */
    String flightDate;
    /** 点击的列表项位置 */
    int clickedPosition = 0;

    /**
     * 监听事件
     */
    private View.OnClickListener bottomClickListener = new BottomClickListener(this);
    private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);

    /**
     * Passed into every BusinessCallback built in this class, so all server results for this
     * screen come back through this one handler.
     */
    Handler dataHandler = new DataHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagelist_activity);
        PageTracker.onPageCreate(this, "MessageListActivity");
        // UserSession is set up here only when it has no user info yet; otherwise the existing
        // session is kept.
        if (UserSession.userInfo == null) {
            UserSession.init(this);
        }
        context = getApplicationContext();
        titleBar = (SystemTitle) findViewById(R.id.title_layout);
        titleBar.init();
        titleBar.setBackListener(systemBack);
        // The right button stays hidden until refreshList finds at least one summary and turns it
        // into the Edit button.
        titleBar.hideRightButton();
        titleBar.requestFocus();
        TextView msgCenter = (TextView) findViewById(R.id.msg_center_title_view);
        msgCenter.setText("消息中心");

        listView = (PullToRefreshListView) findViewById(R.id.message_listview);
        listView.setOnLoadMoreListener(new LoadMoreListener(this));
        listView.getRefreshableView().setOnItemLongClickListener(itemLongClickListener);
        bottomBar = (LinearLayout) findViewById(R.id.bottom_layout);
        selectAllLayout = (LinearLayout) bottomBar.findViewById(R.id.selectall_layout);
        selectAllIcon = (ImageView) selectAllLayout.findViewById(R.id.selectall_image_view);
        // The select-all layout keeps its state as an Integer tag on the view itself, starting at
        // 0.
        selectAllLayout.setTag(Integer.valueOf(0));
        deleteLayout = (LinearLayout) bottomBar.findViewById(R.id.delete_layout);
        deleteIcon = (ImageView) deleteLayout.findViewById(R.id.delete_image_view);
        deleteText = (TextView) deleteLayout.findViewById(R.id.delete_text_view);
        // Delete starts disabled because nothing is checked when the screen opens.
        setButtonEnabled(deleteLayout, false);
        selectAllLayout.setOnClickListener(bottomClickListener);
        deleteLayout.setOnClickListener(bottomClickListener);
        // The first load shows a progress indicator; reloadSilently reuses the same path without
        // one.
        loadMessageSummaries(true);
    }

    /**
     * <p>
     * 加载消息摘要
     * </p>
     * 
     */
    private void loadMessageSummaries(boolean isShowProgress) {
        // The SummaryCallback holds a reference to this activity and is passed as the request
        // payload; the trailing 2 is passed through unchanged.
        BusinessRequest br = new BusinessRequest("getMsgSummaryList", "200360", new SummaryCallback(this),
                2);
        // The response class is given by its fully qualified name as a string, together with the
        // failure text for a failed load.
        BusinessCallback cp = new BusinessCallback(0,
                "获取消息列表失败", "cn.hx.msky.mob.p1.s2c.data.S2cGetMsgSummaryList", dataHandler);
        // Chooses between the progress and no-progress versions of doBusiness; the request and the
        // callback are the same either way.
        if (isShowProgress) {
            doBusiness(br, cp);
        } else {
            doBusinessNoProgress(br, cp);
        }
    }

    /** 不显示进度重新加载消息摘要 */
    static void reloadSilently(MessageListActivity activity) {
        activity.loadMessageSummaries(false);
    }

    /** 在当前线程中执行结果处理任务 */
    static void handleInBackground(MessageListActivity activity, Bundle bundle) {
        // Because run() is called instead of start(), the ResponseTask executes synchronously on
        // the calling thread and the Thread object is never started.
        new Thread(new ResponseTask(activity, bundle)).run();
    }

    final void refreshList() {
        // The list is always reread from the local DAO rather than taken from the response, so the
        // server results must already be stored there.
        messageSummaries = FlightStatusDao.getInstance(getApplicationContext()).getMsgSummaries();

        // The Edit button appears only when there is at least one summary. A null or empty list
        // makes it invisible but keeps its layout space.
        if (messageSummaries != null && messageSummaries.size() > 0) {
            titleBar.rightButton.setVisibility(View.VISIBLE);
            titleBar.rightButton.setOnClickListener(editClickListener);
            titleBar.rightButton.setText("编辑");
        } else {
            titleBar.rightButton.setVisibility(View.INVISIBLE);
        }
        // When the DAO returns null, binding is skipped entirely and the current adapter contents
        // stay on screen.
        if (messageSummaries != null) {
            if (listView == null) {
                listView = (PullToRefreshListView) findViewById(R.id.message_listview);
            }
            // The adapter is created once and reused. Later calls only push the new list into it,
            // unless onDestroy has set it to null.
            if (messageAdapter == null) {
                messageAdapter = new MessageAdapter(getApplicationContext(), messageSummaries, messageHandler);
            }
            // On the first call the adapter is attached to the list view. Later calls swap the
            // data in and notify, so the scroll position is not reset.
            if (listView.getRefreshableView().getAdapter() == null) {
                listView.setAdapter(messageAdapter);
            } else {
                messageAdapter.setData(messageSummaries);
                messageAdapter.notifyDataSetChanged();
            }
            // A new RefreshListener is installed on every refresh, replacing the previous one.
            listView.setOnRefreshListener(new RefreshListener(this));
        }
    }

    /** 处理删除消息的服务端结果 */
    static void handleDeleteResult(MessageListActivity activity, Bundle bundle) {
        // The server result is read from the "data" key. If it is null, nothing happens: the list
        // is not refreshed and the progress indicator is not dismissed.
        S2cDeleteMsgs result = (S2cDeleteMsgs) bundle.getSerializable("data");
        if (result != null) {
            if (!result.isSuccess()) {
                Toast.makeText(activity.getApplicationContext(),
                        "航班消息，服务器删除失败!", Toast.LENGTH_SHORT).show();
            } else {
                ProgressHelper.show(activity.getApplicationContext(), activity.errorHandler);
                // The DAO delete must run before selectedIds.clear(), because the same list object
                // is what is passed to the DAO.
                FlightStatusDao.getInstance(activity.getApplicationContext()).deleteMsgSummaries(activity.selectedIds);
                activity.selectedIds.clear();
                // The in-memory list is emptied so the adapter holds no deleted rows; refreshList
                // below fills it again from the DAO.
                activity.messageSummaries.clear();
                activity.messageAdapter.setData(activity.messageSummaries);
            }
            // Runs after both success and failure, so a failed delete still redraws the list from
            // local data.
            activity.refreshList();
            ProgressUtil.dismissProgress();
        }
    }

    /** 处理标记已读的服务端结果 */
    static void handleReadResult(MessageListActivity activity, Bundle bundle) {
        S2cDeleteMsgs result = (S2cDeleteMsgs) bundle.getSerializable("data");
        if (result != null) {
            if (!result.isSuccess()) {
                Toast.makeText(activity.getApplicationContext(),
                        "航班消息，服务器更新失败!", Toast.LENGTH_SHORT).show();
            } else {
                // The read flag is stored under the summary ID in text form. For example,
                // clickedPosition 2 holding summary 1057 writes key "1057" = true. clickedPosition
                // must still be a valid index when the result arrives.
                PreferenceData.putBoolean(""
                        + activity.messageSummaries.get(activity.clickedPosition).getSummaryId(), true);
            }
            activity.refreshList();
            ProgressUtil.dismissProgress();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any pending IDs are dropped each time the screen comes back to the foreground.
        pendingIds = null;
        PageTracker.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the list and adapter means that any later refreshList call would build a new
        // adapter.
        messageSummaries = null;
        messageAdapter = null;
    }

    /**
     * <p>
     * edit按钮点击事件
     * </p>
     * 
     */
    public View.OnClickListener editClickListener = new EditClickListener(this);

    /**
     * Given to MessageAdapter when refreshList creates it, so row events come back to this
     * activity.
     */
    public Handler messageHandler = new MessageHandler(this);

    /**
     * <p>
     * 退出编辑模式
     * </p>
     * 
     */
    final void exitEditMode() {
        // 取消编辑模式
        editMode = 0;
        // Restores the button label, hides the bottom bar, and clears every per-row check and the
        // select-all state before redrawing.
        titleBar.rightButton.setText("编辑");
        bottomBar.setVisibility(View.GONE);
        messageAdapter.setEditable(false);
        messageAdapter.clearChecked();
        messageAdapter.setAllChecked(false);
        messageAdapter.notifyDataSetChanged();
    }

    /** 向服务端请求删除选中消息 */
    static void sendDeleteRequest(MessageListActivity activity) {
        // Each Long ID becomes its decimal string, for example [12, 40] becomes ["12", "40"]; the
        // log line prints the list as it grows.
        C2sDeleteMsgs c2sDeleteMsgs = new C2sDeleteMsgs();
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < activity.selectedIds.size(); i++) {
            list.add("" + String.valueOf(activity.selectedIds.get(i)));
            Logger.debug("delelte_msg", "sumID:" + list);
        }
        c2sDeleteMsgs.setIds(list);
        // Sent with a progress indicator and no failure text; the result comes back through
        // dataHandler.
        activity.doBusiness(new BusinessRequest("deletesummarymsg", "300267", c2sDeleteMsgs, 3),
                new BusinessCallback(363, null, "com.norsabex.android.msky.service.homepage.s2c.S2cDeleteMsgs", activity.dataHandler));
    }

    /**
     * <p>
     * 标记消息已读
     * </p>
     * 
     * @param summaryId
     * 
     */
    protected final void markAsRead(final long summaryId) {
        // Reuses the delete request class, but fills it through setIdList with the single summary
        // ID. It is sent without a progress indicator.
        C2sDeleteMsgs c2sDeleteMsg = new C2sDeleteMsgs();
        List<String> list = new ArrayList<String>();
        String no = summaryId + "";
        list.add(no);
        Logger.debug("read_msg", "sumID:" + list);
        c2sDeleteMsg.setIdList(list);
        doBusinessNoProgress(new BusinessRequest("query", "300277", c2sDeleteMsg, 3),
                new BusinessCallback(364, null, "com.norsabex.android.msky.service.homepage.s2c.S2cDeleteMsgs", dataHandler));
    }

    /**
     * <p>
     * 设置删除按钮是否可用及操作按钮背景颜色
     * </p>
     * 
     * @param cell
     *            待操作按钮
     * @param enabled
     *            按钮是否可用
     */
    protected final void setButtonEnabled(LinearLayout cell, boolean enabled) {
        // Only the given cell's clickability changes, while the delete icon and delete text are
        // always the views that get restyled, whichever cell is passed.
        cell.setClickable(enabled);

        if (enabled) {
            deleteIcon.setImageResource(R.drawable.orange_delete_icon);
            deleteText.setTextColor(getResources().getColor(R.color.black));
        } else {
            deleteIcon.setImageResource(R.drawable.orange_delete_icon_disabled);
            deleteText.setTextColor(getResources().getColor(R.color.message_divider_color));
        }

    }

    /**
     * <p>
     * 删除选中消息
     * </p>
     * 
     */
    protected final void deleteSelected() {
        // Rebuilt from scratch on each call, so earlier selections are discarded.
        selectedIds = new ArrayList<Long>();
        // checkedStates is indexed by row position. The size check skips states beyond the list: 5
        // states with 3 summaries only looks at rows 0 to 2.
        for (int i = 0; i < messageAdapter.checkedStates.size(); i++) {
            if (messageAdapter.checkedStates.get(i)) {
                if (i < messageSummaries.size()) {
                    selectedIds.add(messageSummaries.get(i).getSummaryId());
                }
            }
        }
        // The confirmation dialog opens only when at least one row is checked; with none checked,
        // the tap does nothing.
        if (selectedIds != null && selectedIds.size() != 0) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("您确定要删除选中消息吗？")
                    .setPositiveButton("确定", new ConfirmDeleteListener(this))
                    .setNegativeButton("取消", new CancelDeleteListener(this)).show();
        }
    }

    @Override
    public final void onLoadMore() {
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public boolean onBack() {
        // Back first leaves edit mode; only outside edit mode does it open MainActivity and
        // finish. Returning true marks the back press as handled either way.
        if (editMode == 1) {
            exitEditMode();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    /**
     * Passed to ProgressHelper and DialogUtil so their callbacks reach this activity.
     */
    Handler errorHandler = new ErrorHandler(this);

    S2cFlightStatusBean flightStatus = null;// 航班动态
    /**
     * Sent to the detail screen as its "date" extra.
     */
    String queryDate = null;

    // 请求当前航班动态
    static void queryFlightStatus(MessageListActivity activity, String flightNo, String flightDate) {
        C2sGetFlightStatusByCode c2sGet = new C2sGetFlightStatusByCode();
        c2sGet.setFlightNo(flightNo);
        c2sGet.setDeptFlightDate(flightDate);
        // The check code is built from the flight number, two empty slots and the date, using mode
        // 4.
        String checkCode = CommonUtil.getCheckCode(4, activity.getApplicationContext(),
                new String[]{flightNo, "", "", flightDate});
        // An empty code or the text "ERROR" stops the query and shows a client-side error toast
        // instead of calling the server.
        if (!TextUtils.isEmpty(checkCode) && !checkCode.equals("ERROR")) {
            activity.doBusiness(new BusinessRequest("query", "1060029", c2sGet, checkCode), new BusinessCallback(
                    27, "网络异常，请稍后再试",
                    "cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList", activity.dataHandler));
        } else {
            Toast.makeText(activity.getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    /** 处理航班动态查询结果，跳转航班详情 */
    static void handleFlightStatusResult(MessageListActivity activity, Bundle bundle) {
        try {
            S2cGetFlightStatusOrFlightList result = (S2cGetFlightStatusOrFlightList) bundle.getSerializable("data");
            // Only a successful result of type 1 is handled. Any other result shows a failure
            // toast.
            if (result != null && result.isSuccess() && result.getType() == 1) {
                activity.flightStatusList = result.getFlightStatusList();
                // With several flights, only entries whose departure and arrival codes both match
                // the stored city codes are opened; a detail screen is started for each matching
                // entry.
                if (activity.flightStatusList != null && activity.flightStatusList.size() > 1) {
                    for (int i = 0; i < activity.flightStatusList.size(); i++) {
                        if (activity.flightStatusList.get(i).getDeptCityCode().equals(activity.deptCityCode)
                                && activity.flightStatusList.get(i).getDestCityCode().equals(activity.destCityCode)) {
                            Bundle detailBundle = new Bundle();
                            detailBundle.putSerializable("data", activity.flightStatusList.get(i));
                            detailBundle.putString("date", activity.queryDate);
                            Intent intent = new Intent();
                            intent.setClass(activity, FlightDetailActivityNew.class);
                            intent.putExtras(detailBundle);
                            activity.startActivity(intent);
                            ProgressUtil.dismissProgress();
                        }
                    }
                } else if (activity.flightStatusList != null && activity.flightStatusList.size() == 1) {
                    activity.flightStatus = activity.flightStatusList.get(0);
                    if (activity.flightStatus != null) {
                        Bundle detailBundle = new Bundle();
                        detailBundle.putSerializable("data", activity.flightStatus);
                        detailBundle.putString("date", activity.queryDate);
                        Intent intent = new Intent();
                        intent.setClass(activity, FlightDetailActivityNew.class);
                        intent.putExtras(detailBundle);
                        activity.startActivity(intent);
                        ProgressUtil.dismissProgress();
                    } else {
                        Toast.makeText(activity.context, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(activity.context, "航班动态查询失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger.error("MessageListActivity.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
            ProgressUtil.dismissProgress();
            DialogUtil.showDialog(UserSession.currentActivity, activity.errorHandler, null,
                    activity.getResources().getString(R.string.service_busy_retry_message),
                    activity.getApplicationContext().getResources().getString(R.string.dialog_ok), null, 1000);
        }
    }

    /**
     * Overwritten by each type 1 flight-status result.
     */
    List<S2cFlightStatusBean> flightStatusList = null;

}
