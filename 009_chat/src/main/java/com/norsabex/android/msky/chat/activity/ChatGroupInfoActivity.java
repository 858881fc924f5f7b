/*
 * Shows a group chat's settings screen: a member grid, a mute switch, clearing the chat history,
 * filing a complaint and quitting the group. Setup waits for a sticky GroupMembersEvent from
 * EventBus: onEventReceived stores the member list, then initView binds the views and reads roomID
 * and disturbSwitch from the intent, then initData fills the grid. Until that event arrives the
 * views stay unbound. Taps go through onClick to confirmation dialogs that either post ImEvents or
 * call ChatApi. The roomID field, set in initView, is shared by the mute, report and quit
 * requests, and a successful quit also edits the locally stored member id list.
 */
package com.norsabex.android.msky.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kyleduo.switchbutton.SwitchButton;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.constant.ChatConstants;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.IntentBuilder;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.NoScrollGridView;
import com.norsabex.android.msky.chat.R;
import com.norsabex.android.msky.chat.adapter.GroupMemberAdapter;
import com.norsabex.android.msky.lib_im.c2s.C2sDoPersonalHomePageReport;
import com.norsabex.android.msky.lib_im.database.ImSessionManager;
import com.norsabex.android.msky.lib_im.entity.UserEntity;
import com.norsabex.android.msky.lib_im.model.ImEvents;
import com.norsabex.android.msky.lib_im.s2c.S2cDisturbBlockSwitch;
import com.norsabex.android.msky.lib_im.s2c.S2cPersonalHomePageReport;
import com.norsabex.android.msky.lib_im.util.ChatApi;
import com.norsabex.android.umehttp.RequestCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatGroupInfoActivity extends AbstractActivity implements View.OnClickListener {
    private Context context;
    private NoScrollGridView memberGv;
    private TextView allMemberTv;
    private RelativeLayout myPageRl;
    TextView historyClearTv;
    TextView complaintsTv;
    private Button quitGroupButton;
    private LinearLayout userListLl;
    /**
     * Starts empty and is replaced wholesale by each GroupMembersEvent. The grid shows at most its
     * first 12 entries, while the member list screen gets all of them.
     */
    private List<UserEntity> userList = new ArrayList<>();
    private GroupMemberAdapter adapter;
    private SwitchButton notDisturbSb;
    private String roomID;
    /**
     * Kept in a field so the list dialog's selection index can be mapped back to the full bean in
     * the callback. Each fetch overwrites it.
     */
    private List<S2cPersonalHomePageReport.ReportConentListBean> reportConentListBeanList;
    /**
     * Checked when it equals 1. It comes from the launch intent and defaults to 0 when the extra
     * is absent.
     */
    private int disturbSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_group_info);

        // The subscription is sticky, so a GroupMembersEvent posted before this screen opened is
        // delivered right after registering, and that is what triggers initView and initData.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        // Read here rather than in onCreate, so roomID stays null until the first member event has
        // been handled.
        roomID = getIntent().getStringExtra("roomID");
        disturbSwitch = getIntent().getIntExtra("disturbSwitch",0);
        setTitleWithReturn("聊天信息");
        memberGv = (NoScrollGridView) findView(R.id.gv_member);
        memberGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid adapter uses a prefix of userList in the same order, so a grid position
                // indexes userList directly. Long.parseLong throws NumberFormatException if the
                // user id is not numeric.
                new IntentBuilder(context, UmeClass.PERSONAL_CENTER)
                        .intParam("type", 1)
                        .longParam("userId",
                                Long.parseLong(userList.get(position).getUserId())).startActivity();
            }
        });
        allMemberTv = (TextView) findView(R.id.tv_all_member);
        // Shows the full list size, not the grid size. For example, 20 members give "(20)" while
        // the grid shows 12.
        allMemberTv.setText("查看全部成员(" + userList.size() + ")");
        allMemberTv.setOnClickListener(this);
        myPageRl = (RelativeLayout) findView(R.id.rl_my_page);
        myPageRl.setOnClickListener(this);
        historyClearTv = (TextView) findView(R.id.tv_history_clear);
        complaintsTv = (TextView) findView(R.id.tv_complaints);
        historyClearTv.setOnClickListener(this);
        complaintsTv.setOnClickListener(this);
        quitGroupButton = (Button) findView(R.id.btn_quit_group);
        quitGroupButton.setOnClickListener(this);
        userListLl = (LinearLayout) findView(R.id.ll_user_list);

        notDisturbSb = (SwitchButton) findView(R.id.sb_not_disturb);
        notDisturbSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    notDisturbSb.setBackDrawable(ContextCompat.getDrawable(ChatGroupInfoActivity.this,
                            R.drawable.social_back_drawable_check));
                } else {
                    notDisturbSb.setBackDrawable(ContextCompat.getDrawable(ChatGroupInfoActivity.this,
                            R.drawable.social_back_drawable));
                }
                // Checked maps to 1 and unchecked to 0, and the room id is sent in the request's
                // user id parameter. The background drawable is swapped first, so the switch looks
                // changed before the server answers.
                setDisturbSwitch(!isChecked ? 0 : 1, roomID);
            }
        });
        notDisturbSb.setChecked(disturbSwitch == 1);
        // Hides the whole member section when the event delivered an empty list.
        userListLl.setVisibility(userList == null || userList.size() <= 0 ? View.GONE : View.VISIBLE);
    }

    private void initData() {
        // For 15 members, subList(0, 12) gives a view of the first 12 backed by userList; with 12
        // or fewer the whole list is used.
        adapter = new GroupMemberAdapter(context,
                userList.size() >= 12 ? userList.subList(0, 12) : userList);
        memberGv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rl_my_page) {//我
            new IntentBuilder(context, UmeClass.PERSONAL_CENTER).startActivity();
        } else if (viewId == R.id.tv_all_member) {//成员列表
            // Passes the full, untruncated list; the cast only works if the list object from the
            // event is itself Serializable.
            new IntentBuilder(context, ChatGroupMemberListActivity.class).serializableParam("userList", (Serializable) userList).startActivity();
        } else if (viewId == R.id.tv_history_clear) {//清空聊天记录
            DialogUtil.showMaterialDialogCustomTextColor(this, getResources().getString(R.string.tip),
                    getResources().getString(R.string.group_clear_message_tips),
                    getResources().getString(R.string.clear),
                    getResources().getString(R.string.cancel), R.color.red_fc,
                    R.color.general_text_black,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            //清空聊天记录
                            EventBus.getDefault().post(new ImEvents.ClearMessagesEvent(0));
                        }
                    }, null);
        } else if (viewId == R.id.tv_complaints) {//投诉
            // Uses the same report type constant that doReport later sends with the complaint.
            showComplaintsList(ChatConstants.REPORT_GROUP_CHAT);
        } else if (viewId == R.id.btn_quit_group) {//退出群聊
            DialogUtil.showMaterialDialogCustomTextColor(this, getResources().getString(R.string.tip),
                    getResources().getString(R.string.group_quit_message_tips),
                    getResources().getString(R.string.confirm),
                    getResources().getString(R.string.cancel), R.color.red_fc,
                    R.color.general_text_black,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            deleteGroupChat(roomID);
                        }
                    }, null);
        }
    }

    /**
     * 展示投诉列表
     */
    private void showComplaintsList(int reportType) {
        // Fetches the complaint reasons, turns them into plain text for a list dialog, and submits
        // the reason the user taps. If the response or its list is null or empty, no dialog is
        // shown.
        ChatApi.getReportContentList(context, reportType, new RequestCallback<S2cPersonalHomePageReport>(context, false) {
            @Override
            public void onRequestSuccess(S2cPersonalHomePageReport s2cPersonalHomePageReport, boolean isChanged) {
                if (s2cPersonalHomePageReport != null) {
                    List<String> tempList = new ArrayList<>();
                    reportConentListBeanList = s2cPersonalHomePageReport.getReportContentList();
                    if (reportConentListBeanList != null && reportConentListBeanList.size() > 0) {
                        for (S2cPersonalHomePageReport.ReportConentListBean bean : reportConentListBeanList) {
                            tempList.add(bean.getReportContent());
                        }

                        DialogUtil.showMaterialList(context, tempList, new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // which indexes tempList, which was filled in the same order as
                                // reportConentListBeanList, so the same index picks the matching
                                // bean.
                                doReport(reportConentListBeanList.get(which));
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 提交投诉
     */
    private void doReport(S2cPersonalHomePageReport.ReportConentListBean bean) {
        C2sDoPersonalHomePageReport request = new C2sDoPersonalHomePageReport();
        request.setBeReportedUser(1);
        request.setReportContent(bean.getReportContent());
        request.setReportContentId(bean.getReportId());
        request.setReportType(ChatConstants.REPORT_GROUP_CHAT);
        try {
            JSONObject jsonObject = new JSONObject();
            // Produces extra info such as {"groupId":"<roomID>"}. If building the JSON throws,
            // extraInfo is left unset and the report is still sent.
            jsonObject.put("groupId", roomID);
            request.setExtraInfo(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ChatApi.doPersonalHomePageReport(context, request, new RequestCallback<S2cDisturbBlockSwitch>(context) {
            @Override
            public void onRequestSuccess(S2cDisturbBlockSwitch response, boolean isChanged) {
                if (response != null) {
                    if (!TextUtils.isEmpty(response.getDescription())) {
                        ToastUtil.showToast(context, response.getDescription());
                    }
                }
            }
        });
    }

    /**
     * 群聊开关
     */
    private void setDisturbSwitch(int switchIsBlocking, String userID) {

        // Only the server's description is shown as a toast; nothing here changes the switch based
        // on the response.
        ChatApi.setDisturbSwitch(context, switchIsBlocking, userID, new RequestCallback<S2cDisturbBlockSwitch>(context) {
            @Override
            public void onRequestSuccess(S2cDisturbBlockSwitch response, boolean isChanged) {
                if (response != null) {
                    if (!TextUtils.isEmpty(response.getDescription())) {
                        ToastUtil.showToast(context, response.getDescription());
                    }
                }
            }
        });

    }

    /**
     * Receives roomID from the quit dialog, so groupId and the roomID used below for the local
     * session update refer to the same group.
     */
    private void deleteGroupChat(final String groupId) {
        ChatApi.quitGroupChat(context, groupId, new RequestCallback<S2cDisturbBlockSwitch>(context, true) {
            @Override
            public void onRequestSuccess(S2cDisturbBlockSwitch response, boolean isChanged) {
                if (response != null) {
                    // Status 0 is treated as a successful quit; any other status skips the local
                    // update and only shows the description.
                    if (response.getStatus() == 0) {
                        //先获取到userId
                        Gson gson = new GsonBuilder().create();
                        // Gson with List.class yields an untyped list, and JSON string ids come
                        // back as Java Strings, so the equals check below still works.
                        List<String> userIds = gson.fromJson(ImSessionManager.getInstance().getGroupSession(roomID).getUserIdList(), List.class);
                        if (userIds != null && userIds.contains(ImSessionManager.getInstance().getCurrentUserId())) {
                            // Removing through the iterator drops every copy of the current user's
                            // id without the ConcurrentModificationException that removal inside a
                            // for-each loop would cause.
                            Iterator<String> ids = userIds.iterator();
                            while (ids.hasNext()) {
                                String userId = ids.next();
                                if (userId.equals(ImSessionManager.getInstance().getCurrentUserId())) {
                                    ids.remove();
                                }
                            }
                            String userListStr = gson.toJson(userIds);
                            // The stored member list is written back only when the current user
                            // was in it.
                            ImSessionManager.getInstance().updateGroupUserIdList(roomID, userListStr);
                        }
                        // Other screens learn about the quit from this event before the screen
                        // closes.
                        EventBus.getDefault().post(new ImEvents.GroupQuitEvent(1));
                        finish();
                    }

                    // Runs for both successful and failed quits, so the user sees the server's
                    // message either way.
                    if (!TextUtils.isEmpty(response.getDescription())) {
                        ToastUtil.showToast(context, response.getDescription());
                    }
                }
            }
        });
    }

    /**
     * Delivered on the main thread, which is required because handling it touches views. Every new
     * event rebinds all views and builds a new grid adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventReceived(ImEvents.GroupMembersEvent event) {
        if (event != null) {
            userList = event.getUserList();
            initView();
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed screen no longer receives
        // member events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns a fixed page identifier for this screen.
     */
    public String getPageId() {
        return "210003";
    }

    /**
     * Always returns a new, empty map.
     */
    public static Map getParameters() {
        Map<String, String> parameters = new HashMap<>();
        return parameters;
    }

}
