/*
 * Shows the home message list: the presenter's getData result arrives in initListData, where
 * entries whose click status is not above zero are dropped and the rest are bound to a new
 * MessageAdapter inside a pull-to-refresh list. The right text of the title bar switches an edit
 * mode that shows a bottom bar with select-all, delete and mark-read buttons. The adapter's
 * checkedStates, read by index against msgList, fill selectedIds, and the delete and mark-read
 * requests send those ids as strings. Both requests go through presenter.deleteData and come back
 * in dealWithDelete. There the markReadPending flag tells a mark-read reply, which reloads on
 * success, from a delete reply, which shows a toast and removes the rows locally.
 */
package com.norsabex.android.msky.app.module.homepage.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.c2s.C2sSetMsgStatus;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.lib_im.s2c.S2cMsgInfo;
import com.braranor.android.lib.common.s2c.S2cMsgStatus;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.homepage.activity.HomeContainerActivity;
import com.norsabex.android.msky.app.module.homepage.adapter.MessageAdapter;
import com.norsabex.android.msky.service.homepage.c2s.C2sDeleteMsgs;
import com.norsabex.android.msky.chat.presenter.HomeMsgListPresenterImpl;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.business.interactor.HomeListView;
import com.norsabex.android.msky.chat.s2c.S2cGetMessageList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 首页消息列表
 */
public class HomeNewsFragment extends BaseFragment implements HomeListView {

    PullToRefreshListView msgListView;
    private TextView rightTitleText;
    private RelativeLayout emptyLayout;
    /**
     * Replaced by each non-null load in showMessages; its indexes line up with the adapter's
     * checkedStates, which confirmDelete and updateDeleteState rely on when they turn checked
     * positions into ids.
     */
    List<S2cMsgInfo> msgList = new ArrayList<>();
    /**
     * Created anew by showMessages each time a non-empty list arrives, so earlier check states are
     * dropped on every load.
     */
    MessageAdapter adapter = null;
    CommonTitleBar titleBar;
    LinearLayout bottomBar;
    LinearLayout chooseLayout;
    LinearLayout deleteLayout;
    private ImageView deleteIcon;
    private TextView deleteText;
    private ImageView readIcon;
    private TextView readText;
    LinearLayout readLayout;
    /**
     * Application context taken in onCreateView and handed to the adapter and to the toasts.
     */
    Context context;
    HomeMsgListPresenterImpl presenter;

    ImageView chooseIcon;
    /**
     * 0 means normal list, 1 means edit mode with the bottom bar shown; rightClickListener flips
     * it and exitEditMode sets it back to 0.
     */
    int editMode = 0;
    /**
     * Ids of checked rows, rebuilt from adapter.checkedStates by updateDeleteState and
     * confirmDelete. It stays null until one of them runs, and removeDeletedMessages clears it
     * after a successful delete.
     */
    List<Long> selectedIds = null;
    /**
     * Set just before a mark-read request and cleared before a delete request. Both requests go
     * through presenter.deleteData, so dealWithDelete reads this flag to tell which reply it is
     * handling.
     */
    private boolean markReadPending = false;

    /**
     * Given to each MessageAdapter; a message with what 0 leaves edit mode, what 1 recomputes the
     * selection and the bottom-bar button states, and other codes are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    exitEditMode();
                    break;
                case 1:
                    updateDeleteState();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 消息列表右上角点击事件
     */
    public View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Acts only when at least one message is listed; with an empty list the tap does
                // nothing, so edit mode cannot start without rows.
                if (msgList != null && msgList.size() > 0) {
                    if (editMode == 0) {
                        editMode = 1;
                        titleBar.setRightText("取消");
                        bottomBar.setVisibility(View.VISIBLE);
                        // Entering edit mode adds a 35dp bottom padding, converted with dip2px, so
                        // the last row is not covered by the bottom bar; every row then starts
                        // checked.
                        msgListView.getRefreshableView().setPadding(0, 0, 0, BusinessUtils.dip2px(getActivity(), 35.0F));
                        adapter.setNoneChecked(false);
                        adapter.setAllChecked(true);
                        adapter.setEditMode(true);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Leaving edit mode does the same as exitEditMode: padding goes back to
                        // zero and every row is unchecked.
                        editMode = 0;
                        titleBar.setRightText("编辑");
                        bottomBar.setVisibility(View.GONE);
                        msgListView.getRefreshableView().setPadding(0, 0, 0, 0);
                        adapter.setAllChecked(false);
                        adapter.setNoneChecked(true);
                        adapter.setEditMode(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 底部栏公用监听
     */
    private View.OnClickListener bottomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_msg_choose:
                    // The choose button's tag holds the select-all state. 0 means the next tap
                    // checks every row, 1 means it unchecks them, and initViews sets it to 0
                    // first.
                    int tag = (int) v.getTag();
                    if (tag == 0) {
                        //选中所有条目
                        adapter.setAllChecked(true);
                        adapter.setNoneChecked(false);
                        v.setTag(1);
                        chooseIcon.setImageResource(R.drawable.msg_item_choosed);
                        // Recomputes selectedIds and the enabled state of the delete and read
                        // buttons from adapter.checkedStates.
                        updateDeleteState();
                        adapter.notifyDataSetChanged();
                    } else {
                        //反选所有条目
                        adapter.setAllChecked(false);
                        adapter.setNoneChecked(true);
                        v.setTag(0);
                        chooseIcon.setImageResource(R.drawable.msg_item_unchoose);
                        updateDeleteState();
                        adapter.notifyDataSetChanged();
                    }
                    break;

                case R.id.ll_msg_delete:
                    confirmDelete();
                    break;
                case R.id.ll_msg_read:
                    List<String> msgIds = new ArrayList<>();
                    // Mark-read uses the ids gathered by the last updateDeleteState or
                    // confirmDelete; if none have been gathered yet, the tap does nothing.
                    if (selectedIds == null) {
                        return;
                    }
                    for (int i = 0; i < selectedIds.size(); i++) {
                        // Ids are sent as decimal strings, e.g. 42L becomes "42".
                        msgIds.add(selectedIds.get(i) + "");
                    }
                    C2sSetMsgStatus param = new C2sSetMsgStatus();
                    // The read button sends action 1 and deleteMessages sends action 0. Both go
                    // through presenter.deleteData, so markReadPending is set first for
                    // dealWithDelete.
                    param.setAction(1);
                    param.setIdList(msgIds);
                    markReadPending = true;
                    presenter.deleteData(param, true);

                    adapter.notifyDataSetChanged();
                    // Edit mode is left at once, without waiting for the reply; on success
                    // dealWithDelete reloads the list.
                    exitEditMode();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.messagelist_activity, container, false);
        // initViews runs before the presenter exists; it only wires views and the refresh
        // listener, whose callback reads presenter later.
        initViews(view);
        context = getActivity().getApplicationContext();
        presenter = new HomeMsgListPresenterImpl(getActivity(), this);
        return view;
    }

    @Override
    public void loadData() {
        try {
            if (presenter != null) {
                // Called with 0, null and an empty anonymous C2sParamInf; the last argument is
                // true here and false for pull-to-refresh in initViews. Exceptions are printed and
                // swallowed.
                presenter.getData(0, null, new C2sParamInf() {
                }, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 重置标题栏
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        // showMessages sets the edit label again once a non-empty list arrives while tab index 3
        // is current.
        titleBar.setRightText("");
        // Showing the tab loads its messages.
        loadData();
    }

    private void initViews(View itemView) {
        // The title bar is looked up on the host activity, not in this fragment's layout.
        titleBar = (CommonTitleBar) getActivity().findViewById(R.id.common_toolbar);
        rightTitleText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        emptyLayout = (RelativeLayout) itemView.findViewById(R.id.rl_empty);
        msgListView = (PullToRefreshListView) itemView.findViewById(R.id.msg_center_list);
        msgListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    // Pull-to-refresh repeats the loadData request but passes false as the last
                    // argument.
                    presenter.getData(0, null, new C2sParamInf() {
                    }, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        bottomBar = (LinearLayout) itemView.findViewById(R.id.rl_msg_bottom);
        chooseLayout = (LinearLayout) bottomBar.findViewById(R.id.ll_msg_choose);
        chooseIcon = (ImageView) chooseLayout.findViewById(R.id.iv_msg_choose);
        chooseLayout.setTag(0);
        deleteLayout = (LinearLayout) bottomBar.findViewById(R.id.ll_msg_delete);
        deleteIcon = (ImageView) deleteLayout.findViewById(R.id.iv_delete_msg);
        deleteText = (TextView) deleteLayout.findViewById(R.id.tv_delete);
        // Delete and read start disabled and grey; updateDeleteState enables them once a row is
        // checked.
        setDeleteEnabled(deleteLayout, false);
        readLayout = (LinearLayout) bottomBar.findViewById(R.id.ll_msg_read);
        readLayout.setVisibility(View.VISIBLE);
        readIcon = (ImageView) readLayout.findViewById(R.id.iv_read_icon);
        readText = (TextView) readLayout.findViewById(R.id.tv_read);
        setReadEnabled(readLayout, false);

        chooseLayout.setOnClickListener(bottomClickListener);
        deleteLayout.setOnClickListener(bottomClickListener);
        readLayout.setOnClickListener(bottomClickListener);

    }

    /**
     * 获取选中的消息id集合
     */
    protected void confirmDelete() {
        // Collects the ids of checked rows. The i < msgList.size() guard skips check states past
        // the end of the current list, e.g. 5 states with 3 messages read only indexes 0 to 2.
        selectedIds = new ArrayList<>();
        for (int i = 0; i < adapter.checkedStates.size(); i++) {
            if (adapter.checkedStates.get(i) && i < msgList.size()) {
                selectedIds.add(Long.valueOf(msgList.get(i).getMsgId()));
            }
        }
        // With nothing checked, no dialog is shown.
        if (selectedIds == null || selectedIds.size() == 0) {
            return;
        }
        // Only the confirm button deletes; cancel passes a null listener, and selectedIds stays as
        // built.
        DialogUtil2.showDialog(getActivity(), "提示", "您确定要删除选中消息吗?",
                "确定", "取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteMessages();
                    }

                }, null);
    }

    /**
     * Called from the handler (what 0) and after a mark-read tap. It resets the title, hides the
     * bottom bar, removes the 35dp padding and unchecks every row.
     */
    final void exitEditMode() {
        editMode = 0;
        titleBar.setRightText("编辑");
        bottomBar.setVisibility(View.GONE);
        msgListView.getRefreshableView().setPadding(0, 0, 0, 0);
        adapter.setAllChecked(false);
        adapter.setNoneChecked(true);
        adapter.setEditMode(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * The layout argument only has its clickability set; the icon and text that change are always
     * the delete fields, whatever layout is passed.
     */
    protected void setDeleteEnabled(LinearLayout layout, boolean enable) {
        layout.setClickable(enable);
        if (enable) {
            deleteIcon.setImageResource(R.drawable.garbage_can);
            deleteText.setTextColor(getResources().getColor(R.color.bloodred));
        } else {
            deleteIcon.setImageResource(R.drawable.garbage_can_grey);
            deleteText.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * As with setDeleteEnabled, only the layout's clickability comes from the argument; the icon
     * and text are always the read fields.
     */
    protected void setReadEnabled(LinearLayout layout, boolean enable) {
        layout.setClickable(enable);
        if (enable) {
            readIcon.setImageResource(R.drawable.msg_read_green);
            readText.setTextColor(getResources().getColor(R.color.trip_list_plan));
        } else {
            readIcon.setImageResource(R.drawable.msg_read_grey);
            readText.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * 删除选中的消息
     */
    final void deleteMessages() {

        // Builds an action 0 request from the ids gathered by confirmDelete, sent as strings, and
        // clears markReadPending so dealWithDelete treats the reply as a delete.
        C2sSetMsgStatus deletemsg = new C2sSetMsgStatus();
        List<String> idlist = new ArrayList<>();
        for (int i = 0; i < selectedIds.size(); i++) {
            idlist.add(selectedIds.get(i) + "");

            Logger.d("delelte_msg", "sumID:" + idlist);
        }
        deletemsg.setIdList(idlist);
        deletemsg.setAction(0);
        markReadPending = false;
        presenter.deleteData(deletemsg, true);
    }

    /**
     * Sends a C2sDeleteMsgs with the caller's string ids and false as the second argument; null or
     * empty input sends nothing. markReadPending is cleared, so the reply is handled as a delete.
     */
    protected void deleteByIds(List<String> delete_ids) {
        if (delete_ids == null || delete_ids.size() == 0) {
            return;
        }
        C2sDeleteMsgs param = new C2sDeleteMsgs();
        param.setIdList(delete_ids);
        markReadPending = false;
        presenter.deleteData(param, false);
    }


    @Override
    public void initListData(int requestCode, S2cParamInf data) {
        // The refresh indicator is stopped on success, and showError stops it too.
        msgListView.onRefreshComplete();
        showMessages(data);
    }

    private void showMessages(S2cParamInf data) {
        // The cast expects the presenter to deliver S2cGetMessageList. A null result keeps the
        // previous msgList but still shows the empty view.
        S2cGetMessageList param = (S2cGetMessageList) data;
        if (param != null) {
            msgList = param.getMsgList();
            // Filters in place the list returned by getMsgList, before the adapter sees it.
            removeUnclicked();
        }
        List<S2cMsgInfo> list = msgList;
        if (param != null && list != null && list.size() > 0) {
            msgListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            rightTitleText.setVisibility(View.VISIBLE);
            if (list != null && list.size() > 0) {
                // The edit label and its listener are set only when the host is
                // HomeContainerActivity with index 3 current; otherwise the right text view is
                // hidden.
                if (getActivity() != null && getActivity() instanceof HomeContainerActivity
                        && ((HomeContainerActivity) getActivity()).getCurrentIndex() == 3) {
                    Logger.d("HomeNewsFragment:", "initDatatitleBar编辑");
                    titleBar.setRightText("编辑");
                    rightTitleText.setOnClickListener(rightClickListener);
                } else {
                    rightTitleText.setVisibility(View.GONE);
                    Logger.d("HomeNewsFragment:", "initDatatitleBar");
                }
                // The handler is passed to each new adapter so its 0/1 messages reach this
                // fragment.
                adapter = new MessageAdapter(context, list, handler);
                Logger.d("HomeNewsFragment", "msgList.size:" + list.size());
                msgListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                titleBar.setRightText("");
            }
        } else {
            // Reached for a null result or for a list that is empty after filtering, e.g. three
            // messages that all have clickStatus 0.
            emptyLayout.setVisibility(View.VISIBLE);
            msgListView.setVisibility(View.GONE);
            rightTitleText.setVisibility(View.GONE);
        }
    }

    /**
     * 移除clickStatus不大于0的消息
     */
    private void removeUnclicked() {
        // Uses the iterator so entries can be removed during the walk; e.g. statuses [1, 0, 2, -1]
        // keep only the first and third.
        if (msgList != null) {
            Iterator<S2cMsgInfo> iterator = msgList.iterator();
            while (iterator.hasNext()) {
                S2cMsgInfo tmp = iterator.next();
                if (tmp.getClickStatus() <= 0) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void showError(int requestCode, String errorInfo) {
        // An error only stops the refresh indicator; the list on screen stays as it was.
        msgListView.onRefreshComplete();
    }

    @Override
    public void dealWithDelete(S2cParamInf data) {
        // A result above 0 counts as success for both mark-read and delete replies.
        S2cMsgStatus result = (S2cMsgStatus) data;
        // For a mark-read reply, the flag is cleared and the list reloads on success; no toast is
        // shown either way.
        if (markReadPending) {
            markReadPending = false;
            if (result != null && result.getResult() > 0) {
                loadData();
            }
            return;
        }
        // A null delete reply shows no toast and changes nothing.
        if (result != null) {
            if (result.getResult() <= 0) {
                ToastUtil.showToast(context, "消息删除失败!");
            } else {
                ToastUtil.showToast(context, "消息删除成功!");
                removeDeletedMessages();
            }
        }
    }

    private void removeDeletedMessages() {
        // Removes each message whose id matches one of selectedIds, then empties selectedIds and
        // hands the same msgList back to the adapter.
        Iterator<S2cMsgInfo> iterator = msgList.iterator();
        while (iterator.hasNext()) {
            S2cMsgInfo tmp = iterator.next();
            for (int i = 0; i < selectedIds.size(); i++) {
                if (tmp.getMsgId() == selectedIds.get(i)) {
                    iterator.remove();
                }
            }
        }
        selectedIds.clear();
        adapter.setData(msgList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * 根据删除的id来更新已删除和已读的背景颜色
     */
    final void updateDeleteState() {
        // Gathers ids the same way as confirmDelete; one or more checked ids enable both the
        // delete and read buttons, and none disables both.
        selectedIds = new ArrayList<>();
        for (int i = 0; i < adapter.checkedStates.size(); i++) {
            if (adapter.checkedStates.get(i) && i < msgList.size()) {
                selectedIds.add(Long.valueOf(msgList.get(i).getMsgId()));
            }
        }
        if (selectedIds.size() > 0) {
            setDeleteEnabled(deleteLayout, true);
            setReadEnabled(readLayout, true);
        } else {
            setDeleteEnabled(deleteLayout, false);
            setReadEnabled(readLayout, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            // Outstanding presenter requests are cancelled on pause; onVisible loads again when
            // the tab shows.
            presenter.cancelRequest();
        }
        Logger.d("HomeNewsFragment", "onPause");
    }
}
