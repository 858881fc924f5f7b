/*
 * Shows the settings screen for a one-to-one chat: the other user's avatar and nickname,
 * do-not-disturb and block switches, a clear-history action and a report action. onCreate reads
 * the user entity and switch states from the launching intent, binds the views, and then fills
 * them. That order matters because processView needs both the views and the data. The switches and
 * the report flow call ChatApi using a session id built from both user ids. Results come back as
 * toasts and as EventBus events for other screens to handle.
 */
package com.norsabex.android.msky.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.kyleduo.switchbutton.SwitchButton;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.constant.ChatConstants;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.IntentBuilder;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.messagelist.view.GlideRoundTransform;
import com.norsabex.android.msky.chat.R;
import com.norsabex.android.msky.lib_im.c2s.C2sDoPersonalHomePageReport;
import com.norsabex.android.msky.lib_im.database.ImSessionManager;
import com.norsabex.android.msky.lib_im.entity.UserEntity;
import com.norsabex.android.msky.lib_im.model.ImEvents.ClearMessagesEvent;
import com.norsabex.android.msky.lib_im.model.ImEvents.PrivateChatInfoEvent;
import com.norsabex.android.msky.lib_im.s2c.S2cDisturbBlockSwitch;
import com.norsabex.android.msky.lib_im.s2c.S2cPersonalHomePageReport;
import com.norsabex.android.msky.lib_im.util.ChatApi;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChatInfoActivity extends AbstractActivity implements View.OnClickListener {


    private Context mContext;

    ImageView ivUserHeadimg;
    TextView tvUserName;
    SwitchButton sbNotDisturb;
    SwitchButton sbBlock;
    TextView tvHistoryClear;
    TextView tvComplaints;


    /**
     * Comes from the "userinfo" intent extra; processView tolerates null, but initData
     * dereferences it directly.
     */
    private UserEntity userinfo;
    private ImSessionManager chatDataHelper;

    /**
     * Built once in initData and passed to both switch requests, so both always target the same
     * conversation.
     */
    private String sessionId;
    private String userId;
    /**
     * 1 means on, anything else off; both switch fields default to 0 when the intent carries no
     * extra.
     */
    private int disturbSwitch;
    private int blockSwitch;

    /**
     * Kept as a field so the list dialog's selection index can be mapped back to the bean the
     * server returned.
     */
    private List<S2cPersonalHomePageReport.ReportConentListBean> reportConentListBeanList;//投诉、举报内容列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_chat_info);
        // initData must run before processView, and initView must too, because processView reads
        // the user data and writes into the views.
        initData();
        initView();
        processView();
    }

    private void initView() {
        setTitleWithReturn("聊天信息");

        chatDataHelper = ImSessionManager.getInstance();

        ivUserHeadimg = (ImageView) findView(R.id.iv_user_headimg);
        tvUserName = (TextView) findView(R.id.tv_user_name);

        sbNotDisturb = (SwitchButton) findView(R.id.sb_not_disturb);
        sbBlock = (SwitchButton) findView(R.id.sb_block);
        tvHistoryClear = (TextView) findView(R.id.tv_history_clear);
        tvComplaints = (TextView) findView(R.id.tv_complaints);

        ivUserHeadimg.setOnClickListener(this);

        tvHistoryClear.setOnClickListener(this);
        tvComplaints.setOnClickListener(this);
    }

    private void processView() {
        if (userinfo != null) {
            tvUserName.setText(userinfo.getNickname());
            // Loads through the application context with a rounded transform; the default head
            // icon shows until the avatar loads or if it fails.
            Glide.with(UmeSystem.getApp()).load(userinfo.getAvatar()).transform(new BitmapTransformation[]{new GlideRoundTransform(mContext)}).placeholder(R.drawable.aurora_headicon_default).into(
                    ivUserHeadimg);
            // userId is assigned only here, so the avatar click and doReport depend on userinfo
            // having been present.
            userId = userinfo.getUserId();
        }
        // Each toggle swaps the track drawable between the checked and unchecked backgrounds, then
        // sends the new state (1 or 0) for this session to the server.
        sbNotDisturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sbNotDisturb.setBackDrawable(ContextCompat.getDrawable(ChatInfoActivity.this, R.drawable.social_back_drawable_check));
                } else {
                    sbNotDisturb.setBackDrawable(ContextCompat.getDrawable(ChatInfoActivity.this, R.drawable.social_back_drawable));

                }
                setDisturbSwitch(isChecked ? 1 : 0, sessionId);
            }
        });

        sbBlock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sbBlock.setBackDrawable(ContextCompat.getDrawable(ChatInfoActivity.this, R.drawable.social_back_drawable_check));
                } else {
                    sbBlock.setBackDrawable(ContextCompat.getDrawable(ChatInfoActivity.this, R.drawable.social_back_drawable));

                }
                setBlockSwitch(isChecked ? 1 : 0, sessionId);
            }
        });
        // The initial checked state comes from the intent extras and is applied after the
        // listeners are attached.
        sbNotDisturb.setChecked(disturbSwitch == 1);
        sbBlock.setChecked(blockSwitch == 1);

    }

    private void initData() {
        userinfo = (UserEntity) getIntent().getSerializableExtra("userinfo");
        // Long.parseLong throws NumberFormatException if the user id is not a numeric string.
        sessionId = createPrivateChatSession(Long.parseLong(userinfo.getUserId()));
        disturbSwitch = getIntent().getIntExtra("disturbSwitch", 0);
        blockSwitch = getIntent().getIntExtra("blockSwitch", 0);
    }

    /**
     * 创建单聊会话ID
     */
    private String createPrivateChatSession(long userId) {
        // The smaller id always goes first, so both participants get the same key. For example,
        // myId 42 with userId 7 gives "pm##7##42", and myId 7 with userId 42 gives the same. Equal
        // ids take the else branch.
        StringBuilder sessionId = new StringBuilder();
        long myId = UmeSystem.getUserid();
        if (myId < userId) {
            sessionId.append("pm##").append(myId).append("##").append(userId);
        } else {
            sessionId.append("pm##").append(userId).append("##").append(myId);
        }
        return sessionId.toString();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The positive button posts ClearMessagesEvent(1) for whoever holds the message list;
        // nothing is deleted here. The negative button has a null callback, so it only dismisses
        // the dialog.
        if (id == R.id.tv_history_clear) {
            DialogUtil.showMaterialDialogCustomTextColor(this, getResources().getString(R.string.tip),
                    getResources().getString(R.string.group_clear_message_tips), getResources().getString(R.string.clear),
                    getResources().getString(R.string.cancel), R.color.red_fc, R.color.general_text_black,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            EventBus.getDefault().post(new ClearMessagesEvent(1));
                        }
                    }, null
            );
        } else if (id == R.id.tv_complaints) {
            // Fetches the report reasons first; the report itself is sent only after the user
            // picks one.
            showComplaintsList(ChatConstants.REPORT_PRIVATE_CHAT);
        } else if (id == R.id.iv_user_headimg) {
            // Opens the personal page with type 1 for the other user; userId is parsed again here
            // from the string kept by processView.
            new IntentBuilder(mContext, UmeClass.PERSONAL_CENTER)
                    .intParam("type", 1)
                    .longParam("userId", Long.parseLong(userId))
                    .startActivity();
        }
    }

    /**
     * 设置免打扰
     */
    private void setDisturbSwitch(int status, String sessionId) {

        ChatApi.setDisturbSwitch(mContext, status, sessionId, new RequestCallback<S2cDisturbBlockSwitch>(mContext) {
            @Override
            public void onRequestSuccess(S2cDisturbBlockSwitch result, boolean isFromCache) {
                processSwitchResult(result);
            }
        });
    }

    /**
     * 设置屏蔽
     */
    private void setBlockSwitch(int status, String sessionId) {
        ChatApi.setBlockSwitch(mContext, status, sessionId, new RequestCallback<S2cDisturbBlockSwitch>(mContext) {
            @Override
            public void onRequestSuccess(S2cDisturbBlockSwitch result, boolean isFromCache) {
                processSwitchResult(result);
            }
        });
    }

    /**
     * Shared by both switch requests. A status of 0 posts PrivateChatInfoEvent(1) so listeners can
     * refresh. The server's description, if any, is toasted whatever the status.
     */
    private void processSwitchResult(S2cDisturbBlockSwitch result) {
        if (result != null) {
            if (result.getStatus() == 0) {
                EventBus.getDefault().post(new PrivateChatInfoEvent(1));
            }
            if (!TextUtils.isEmpty(result.getDescription())) {
                ToastUtil.showToast(mContext, result.getDescription());
            }
        }
    }

    /**
     * 从服务器获取举报内容
     */
    private void showComplaintsList(int reportType) {
        ChatApi.getReportList(mContext, reportType, new RequestCallback<S2cPersonalHomePageReport>(mContext, false) {
            @Override
            public void onRequestSuccess(S2cPersonalHomePageReport result, boolean isFromCache) {
                if (result != null) {
                    // Display strings are collected in the same order as the beans, so index which
                    // in the dialog matches reportConentListBeanList.get(which).
                    final List<String> reportConentList = new ArrayList<String>();
                    reportConentListBeanList = result.getReportContentList();
                    // A null or empty reason list shows no dialog, and the tap then has no visible
                    // effect.
                    if (reportConentListBeanList != null && reportConentListBeanList.size() > 0) {
                        for (S2cPersonalHomePageReport.ReportConentListBean reportConentListBean : reportConentListBeanList) {
                            reportConentList.add(reportConentListBean.getReportContent());
                        }
                        DialogUtil.showMaterialList(mContext, reportConentList, new MaterialDialog.ListCallback() {

                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                doReport(reportConentListBeanList.get(which));
                            }
                        });
                    }
                }

            }
        });
    }

    private void doReport(S2cPersonalHomePageReport.ReportConentListBean reportResponseBean) {
        C2sDoPersonalHomePageReport requestBean = new C2sDoPersonalHomePageReport();
        // Any exception while filling the request is printed, and the request is still sent below
        // with whatever fields were already set.
        try {
            requestBean.setBeReportedUser(Long.parseLong(userId));
            requestBean.setReportContent(reportResponseBean.getReportContent());
            requestBean.setReportContentId(reportResponseBean.getReportId());
            requestBean.setReportType(ChatConstants.REPORT_PRIVATE_CHAT);
        } catch (Exception npe) {
            npe.printStackTrace();
        }

        // The report response reuses the switch response type, and only its description is used,
        // as a toast.
        ChatApi.sendReport(mContext, requestBean, new RequestCallback<S2cDisturbBlockSwitch>(mContext) {
            @Override
            public void onRequestSuccess(S2cDisturbBlockSwitch result, boolean isFromCache) {
                if (result != null && !TextUtils.isEmpty(result.getDescription())) {
                    ToastUtil.showToast(mContext, result.getDescription());
                }
            }
        });
    }

    /**
     * Returns a fixed page id for this screen.
     */
    public String getPageId() {
        return "210005";
    }

    /**
     * Returns a new empty map on each call.
     */
    public static Map getParameters() {
        return new HashMap();
    }
}
