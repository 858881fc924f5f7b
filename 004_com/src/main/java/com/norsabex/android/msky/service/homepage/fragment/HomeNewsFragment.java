package com.norsabex.android.msky.service.homepage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.c2s.C2sSetMsgStatus;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.event.MessageEvent;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.s2c.S2cMsgInfo;
import com.braranor.android.lib.common.s2c.S2cMsgStatus;
import com.braranor.android.lib.common.storage.adapter.ChatDataHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.IntentBuilder;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.business.contract.MsgListView;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.homepage.activity.HomeContainerActivity;
import com.norsabex.android.msky.service.homepage.adapter.MsgCenterListAdapter;
import com.norsabex.android.msky.service.homepage.c2s.C2sDeleteMsgs;
import com.norsabex.android.msky.service.homepage.presenter.HomeMsgListPresenterImpl;
import com.norsabex.android.msky.service.homepage.s2c.S2cGetMessageList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息中心
 */
public class HomeNewsFragment extends BaseFragment implements MsgListView {
    private List<S2cMsgInfo> mS2cMsgInfos = new ArrayList<S2cMsgInfo>();
    private HomeMsgListPresenterImpl listPresenter;
    private CommonTitleBar titleBar;
    private TextView titleBarRight;
    private RelativeLayout emptyRl;
    private MsgCenterListAdapter adapter = null;
    private PullToRefreshListView msgListLv;

    private LinearLayout msgBottomLl;
    private LinearLayout chooseMsgLl, deleteMsgLl;
    private ImageView chooseMsgIv, deleteIv, readIv;
    private TextView deleteTv, readTv;
    private LinearLayout readMsgLl;
    private RelativeLayout chatRl;
    private RelativeLayout unreadRl;
    private TextView unreadTv;
    private boolean hasSession;
    private int rightButtontype = 0;
    private Context context;


    private List<Long> selectID = null;

    public Handler checkHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                initBottomClickStatus();
            } else if (msg.what == 1) {//单个已读
                try {
                    long msgId = (long) msg.obj;
                    List<String> idList = new ArrayList<String>();
                    idList.add(msgId + "");
                    notifyServerReadStatus(idList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {//删除消息
                try {
                    final long msgId = (long) msg.obj;
                    DialogUtil.showMaterialDialog(getActivity(),
                            "提示",
                            "您确定要删除选中消息吗?",
                            "确定",
                            "取消",
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    selectID = new ArrayList<Long>();
                                    selectID.add(msgId);
                                    callDeleteService();
                                }
                            },
                            null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    private void callDeleteService() {
        C2sSetMsgStatus c2sDeleteMsgs = new C2sSetMsgStatus();
        List<String> sumIDs = new ArrayList<String>();
        for (int i = 0; i < selectID.size(); i++) {
            sumIDs.add(selectID.get(i) + "");
            AppLog.d("delelte_msg", "sumID:" + sumIDs);
        }
        c2sDeleteMsgs.setIdList(sumIDs);
        c2sDeleteMsgs.setAction(0);
        listPresenter.deleteData(c2sDeleteMsgs, true);
    }

    private void resetMessageList() {
        rightButtontype = 0;
        titleBar.setRightText("编辑");
        msgBottomLl.setVisibility(View.GONE);
        msgListLv.getRefreshableView().setPadding(0, 0, 0, 0);
        adapter.setCheckBoxVisible(false);

        adapter.setCheckBoxAllUnChecked(true);
        adapter.setCheckBoxAllChecked(false);

        adapter.notifyDataSetChanged();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View convertView = inflater.inflate(R.layout.messagelist_activity, container, false);
        initPanelView(convertView);
        context = getActivity().getApplicationContext();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        listPresenter = new HomeMsgListPresenterImpl(getActivity(), this);
        return convertView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initHomeFragmentData() {
        try {
            if (listPresenter != null) {
                listPresenter.getData(0, null, new C2sParamInf() {
                }, true);
            }
            initChatRl();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEventMainThread(final MessageEvent messageEvent) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initChatRl();
            }
        });
    }

    private void initChatRl() {
        hasSession = ChatDataHelper.getInstance().hasSession()
                && AppSession.getUserId() != 0
                && !TextUtils.isEmpty(AppSession.getToken());
        if (hasSession) {
            emptyRl.setVisibility(View.GONE);
            chatRl.setVisibility(View.VISIBLE);
            int istUnread = ChatDataHelper.getInstance().calculateUnread();
            if (istUnread > 0) {
                unreadRl.setVisibility(View.VISIBLE);
                if (istUnread > 99) {
                    unreadTv.setText("99+");
                } else {
                    unreadTv.setText(String.valueOf(istUnread));
                }
            } else {
                unreadRl.setVisibility(View.GONE);
            }
        } else {
            chatRl.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化UI元素
     */
    private void initPanelView(View convertView) {
        titleBar = (CommonTitleBar) getActivity().findViewById(R.id.common_toolbar);
        titleBarRight = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        emptyRl = (RelativeLayout) convertView.findViewById(R.id.rl_empty);

        msgListLv = (PullToRefreshListView) convertView.findViewById(R.id.msg_center_list);

        msgListLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                listPresenter.getData(0, null, new C2sParamInf() {
                }, false);
            }
        });

        msgBottomLl = (LinearLayout) convertView.findViewById(R.id.rl_msg_bottom);
        chooseMsgLl = (LinearLayout) msgBottomLl.findViewById(R.id.ll_msg_choose);
        chooseMsgIv = (ImageView) chooseMsgLl.findViewById(R.id.iv_msg_choose);
        chooseMsgLl.setTag(0);
        deleteMsgLl = (LinearLayout) msgBottomLl.findViewById(R.id.ll_msg_delete);
        deleteIv = (ImageView) deleteMsgLl.findViewById(R.id.iv_delete_msg);
        deleteTv = (TextView) deleteMsgLl.findViewById(R.id.tv_delete);
        setClickStatus(deleteMsgLl, false);
        readMsgLl = (LinearLayout) msgBottomLl.findViewById(R.id.ll_msg_read);
        readMsgLl.setVisibility(View.VISIBLE);
        readIv = (ImageView) readMsgLl.findViewById(R.id.iv_read_icon);
        readTv = (TextView) readMsgLl.findViewById(R.id.tv_read);
        setReadClickStatus(readMsgLl, false);

        chooseMsgLl.setOnClickListener(bottomClickListener);
        deleteMsgLl.setOnClickListener(bottomClickListener);
        readMsgLl.setOnClickListener(bottomClickListener);

        chatRl = (RelativeLayout) convertView.findViewById(R.id.rl_chat);
        chatRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new IntentBuilder(getActivity(), UmeClass.CHAT_SESSION_LIST).startActivity();
            }
        });
        unreadRl = (RelativeLayout) convertView.findViewById(R.id.rl_unread);
        unreadTv = (TextView) convertView.findViewById(R.id.tv_unread_num);
    }


    private View.OnClickListener bottomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_msg_choose) {  // 全选按钮
                if ((Integer) chooseMsgLl.getTag() == 0) {
                    adapter.setCheckBoxVisible(true);
                    adapter.setCheckBoxAllChecked(true);
                    chooseMsgIv.setImageResource(R.drawable.item_checked);
                    adapter.notifyDataSetChanged();
                    setClickStatus(deleteMsgLl, true);
                    setReadClickStatus(readMsgLl, true);
                    chooseMsgLl.setTag(1);
                } else {
                    chooseMsgIv.setImageResource(R.drawable.item_unchecked);
                    adapter.setCheckBoxAllUnChecked(true);
                    adapter.notifyDataSetChanged();
                    setClickStatus(deleteMsgLl, false);
                    setReadClickStatus(readMsgLl, false);
                    chooseMsgLl.setTag(0);
                }
            } else if (v.getId() == R.id.ll_msg_delete) {
                selectID = new ArrayList<Long>();
                for (int i = 0; i < adapter.mChecked.size(); i++) {
                    if (adapter.mChecked.get(i)) {
                        if (i < mS2cMsgInfos.size()) {
                            selectID.add(mS2cMsgInfos.get(i).getMsgId());
                        }
                    }
                }
                showMsgDeleteDialog();
            } else if (v.getId() == R.id.ll_msg_read) {
                List<String> idList = new ArrayList<String>();
                for (int i = 0; i < adapter.mChecked.size(); i++) {
                    if (adapter.mChecked.get(i)) {
                        if (i < mS2cMsgInfos.size()) {
                            idList.add(mS2cMsgInfos.get(i).getMsgId() + "");
                            try {
                                mS2cMsgInfos.get(i).setClickStatus(3);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                resetMessageList();
                notifyServerReadStatus(idList);
            }
        }
    };

    /**
     * 点击删除后确认弹出框
     */

    protected void showMsgDeleteDialog() {
        selectID = new ArrayList<Long>();
        for (int i = 0; i < adapter.mChecked.size(); i++) {
            if (adapter.mChecked.get(i)) {
                if (i < mS2cMsgInfos.size()) {
                    selectID.add(mS2cMsgInfos.get(i).getMsgId());
                }
            }
        }

        if (selectID == null || selectID.size() == 0) {
            return;
        }
        DialogUtil.showMaterialDialog(getActivity(),
                "提示",
                "您确定要删除选中消息吗?",
                "确定",
                "取消",
                new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        resetMessageList();
                        callDeleteService();
                    }
                },
                null);
    }


    @Override
    public void initListData(int position, S2cParamInf s2cParamInf) {
        msgListLv.onRefreshComplete();
        initNewMsgList(s2cParamInf);
    }

    /**
     * 初始化新消息列表
     */
    private void initNewMsgList(S2cParamInf s2cParamInf) {
        S2cGetMessageList s2cMsgList = (S2cGetMessageList) s2cParamInf;
        if (s2cMsgList != null) {
            mS2cMsgInfos = s2cMsgList.getMsgList();
            removeDeletedList();
        }
        if (s2cMsgList == null || mS2cMsgInfos == null || mS2cMsgInfos.size() <= 0) {
            if (!hasSession) {
                emptyRl.setVisibility(View.VISIBLE);
            }
            msgListLv.setVisibility(View.GONE);
            titleBarRight.setVisibility(View.GONE);
        } else {
            List<S2cMsgInfo> msgList = mS2cMsgInfos;
            msgListLv.setVisibility(View.VISIBLE);
            emptyRl.setVisibility(View.GONE);
            titleBarRight.setVisibility(View.VISIBLE);
            if (msgList != null && msgList.size() > 0) {
                if (getActivity() != null && getActivity() instanceof HomeContainerActivity && ((HomeContainerActivity) getActivity()).getCurPos() == 3) {
                    AppLog.d("HomeNewsFragment:", "initDatatitleBar编辑");
                    titleBar.setRightText("编辑");
                    titleBarRight.setOnClickListener(sysRClick);
                } else {
                    titleBarRight.setVisibility(View.GONE);
                    AppLog.d("HomeNewsFragment:", "initDatatitleBar");
                }
                adapter = new MsgCenterListAdapter(context, msgList, checkHandler);
                AppLog.d("HomeNewsFragment", "msgList.size:" + msgList.size());
                msgListLv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                titleBar.setRightText("");
            }
        }
    }

    public View.OnClickListener sysRClick = new View.OnClickListener() {
        public void onClick(View v) {
            if (adapter == null) {
                adapter = new MsgCenterListAdapter(context, mS2cMsgInfos, checkHandler);
            }

            switch (rightButtontype) {
                case 0:
                    msgBottomLl.setVisibility(View.VISIBLE);
                    initBottomClickStatus();
                    adapter.setCheckBoxVisible(true);
                    titleBar.setRightText("取消");
                    msgListLv.getRefreshableView().setPadding(0, 0, 0, BusinessUtils.dip2px(context, 35.0F));
                    rightButtontype = 1;
                    break;
                case 1:
                    msgBottomLl.setVisibility(View.GONE);
                    adapter.setCheckBoxVisible(false);
                    titleBar.setRightText("编辑");
                    msgListLv.getRefreshableView().setPadding(0, 0, 0, 0);
                    rightButtontype = 0;
                    break;
            }
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * 刷新列表
     */
    private void refreshList() {
        Iterator<S2cMsgInfo> it = mS2cMsgInfos.iterator();
        while (it.hasNext()) {
            S2cMsgInfo msg = it.next();
            for (int i = 0; i < selectID.size(); i++) {
                if (msg.getMsgId() == selectID.get(i)) {
                    it.remove();
                }
            }
        }
        selectID.clear();
        adapter.changeMsgs(mS2cMsgInfos);
        adapter.notifyDataSetChanged();
    }

    /**
     * remove local deleted msg
     */
    private void removeDeletedList() {
        if (mS2cMsgInfos != null) {
            Iterator<S2cMsgInfo> it = mS2cMsgInfos.iterator();
            while (it.hasNext()) {
                S2cMsgInfo msg = it.next();
                if (msg.getClickStatus() <= 0) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public void dealWithDelete(S2cParamInf s2cParamInf) {
        S2cMsgStatus sc2sMsg = (S2cMsgStatus) s2cParamInf;
        if (sc2sMsg != null) {
            if (sc2sMsg.getResult() <= 0) {
                ToastUtil.showToast(context, "消息删除失败!");
            } else {
                ToastUtil.showToast(context, "消息删除成功!");
                refreshList();
            }
        }
    }

    public void showLoading() {

    }

    public void hideLoading() {

    }

    @Override
    public void showError(int errCode, String errInfo) {
        msgListLv.onRefreshComplete();
    }

    protected void setClickStatus(LinearLayout mLinearLayout, boolean isClick) {
        mLinearLayout.setClickable(isClick);
        if (isClick) {
            deleteIv.setImageResource(R.drawable.garbage_can);
            deleteTv.setTextColor(getResources().getColor(R.color.bloodred));
        } else {
            deleteIv.setImageResource(R.drawable.garbage_can_grey);
            deleteTv.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    protected void setReadClickStatus(LinearLayout mLinearLayout, boolean isClick) {
        mLinearLayout.setClickable(isClick);
        if (isClick) {
            readIv.setImageResource(R.drawable.msg_read_green);
            readTv.setTextColor(getResources().getColor(R.color.trip_list_plan));
        } else {
            readIv.setImageResource(R.drawable.msg_read_grey);
            readTv.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    private void initBottomClickStatus() {
        selectID = new ArrayList<Long>();
        for (int i = 0; i < adapter.mChecked.size(); i++) {
            if (adapter.mChecked.get(i)) {
                if (i < mS2cMsgInfos.size()) {
                    selectID.add(mS2cMsgInfos.get(i).getMsgId());
                }
            }
        }
        if (selectID.size() > 0) {
            setClickStatus(deleteMsgLl, true);
            setReadClickStatus(readMsgLl, true);
        } else {
            setClickStatus(deleteMsgLl, false);
            setReadClickStatus(readMsgLl, false);
        }
    }

    /**
     * 消息已读
     */
    protected void notifyServerReadStatus(List<String> idList) {
        if (idList == null || idList.size() == 0) {
            return;
        }
        C2sDeleteMsgs c2sMsg = new C2sDeleteMsgs();
        c2sMsg.setIdList(idList);
        listPresenter.notifyServerReadStatus(c2sMsg, false);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        titleBar.setRightText("");
    }


    @Override
    public void onResume() {
        super.onResume();
        initChatRl();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (listPresenter != null) {
            listPresenter.cancelRequest();
        }
        AppLog.d("HomeNewsFragment", "onPause");
    }

}
