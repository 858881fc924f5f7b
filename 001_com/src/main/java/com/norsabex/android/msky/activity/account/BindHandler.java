package com.norsabex.android.msky.activity.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.hx.msky.mob.p1.s2c.data.S2cTwitterAppkey;

import com.braranor.android.lib.common.s2c.S2cUserinfo;
import com.norsabex.android.msky.activity.MainActivity;
import com.norsabex.android.msky.app.entity.s2c.data.S2cBoundlistinit;
import com.norsabex.android.msky.app.entity.s2c.data.S2cCancelBoundThirdParty;
import com.norsabex.android.msky.bean.WXLoginBean;
import com.norsabex.android.msky.business.LoginUtil;
import com.norsabex.android.msky.dialog.ProgressUtil;
import com.norsabex.android.msky.task.login.LoginSyncThread;

/**
 * Answers of two screens.
 * <p>The third-party log-in without binding (ThirdAccountBindActivity): the user is stored as logged in,
 * the home screen opens and the bind screen closes.
 * <p>The account binding screen (AccountBindActivity): the app key of Weibo (0) starts its sign-in, that of
 * Tencent Weibo (1) is not usable here; the bound list (6) is shown; a platform bound (its request id) or
 * unbound (3) is shown and kept with the user; a WeChat sign-in's token is bound.
 */
class BindHandler extends Handler {

    private final ThirdAccountBindActivity thirdBindActivity;
    private final AccountBindActivity bindActivity;

    BindHandler(ThirdAccountBindActivity activity) {
        this.thirdBindActivity = activity;
        this.bindActivity = null;
    }

    BindHandler(AccountBindActivity activity) {
        this.thirdBindActivity = null;
        this.bindActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (thirdBindActivity != null) {
            if (!(msg.obj instanceof S2cUserinfo)) {
                return;
            }
            LoginUtil.processLogin(thirdBindActivity, (S2cUserinfo) msg.obj);
            thirdBindActivity.startActivity(new Intent(thirdBindActivity, MainActivity.class));
            thirdBindActivity.finish();
            return;
        }
        AccountBindActivity activity = bindActivity;
        switch (msg.what) {
        case LoginSyncThread.WX_LOGIN:
            ProgressUtil.dismissProgress();
            AccountBindActivity.bindWeixin(activity, (WXLoginBean) msg.obj);
            return;
        case LoginSyncThread.WX_LOGIN_FAILED:
            ProgressUtil.dismissProgress();
            Toast.makeText(activity, "微信授权失败", Toast.LENGTH_SHORT).show();
            return;
        case 0:
            if (msg.obj instanceof S2cTwitterAppkey) {
                AccountBindActivity.startSinaAuth(activity);
            }
            return;
        case 1:
            Toast.makeText(activity, "腾讯微博授权暂不可用", Toast.LENGTH_SHORT).show();
            return;
        case 6:
            if (msg.obj instanceof S2cBoundlistinit) {
                AccountBindActivity.showBoundStatus(activity, (S2cBoundlistinit) msg.obj);
            }
            return;
        case 3:
            if (msg.obj instanceof S2cCancelBoundThirdParty) {
                setBound(activity, activity.pendingUnbindType, false);
                ThirdPartyBindHelper.keepWithUser(activity.pendingUnbindType, null);
                Toast.makeText(activity, "解绑成功", Toast.LENGTH_SHORT).show();
            }
            return;
        default:
            int type = ThirdPartyBindHelper.typeOfRequest(msg.what);
            if (type >= 0 && msg.obj instanceof S2cUserinfo) {
                if (activity.twitterData != null) {
                    activity.twitterData.setPtype(type);
                }
                ThirdPartyBindHelper.keepWithUser(type, activity.twitterData);
                setBound(activity, type, true);
            }
            return;
        }
    }

    private static void setBound(AccountBindActivity activity, int type, boolean bound) {
        switch (type) {
        case 0:
            activity.sinaBound = bound;
            ThirdPartyBindHelper.showStatus(activity.sinaStatusView, bound);
            break;
        case 1:
            activity.tencentBound = bound;
            ThirdPartyBindHelper.showStatus(activity.tencentStatusView, bound);
            break;
        case 2:
            activity.qqBound = bound;
            ThirdPartyBindHelper.showStatus(activity.qqStatusView, bound);
            break;
        case 3:
            activity.wxBound = bound;
            ThirdPartyBindHelper.showStatus(activity.wxStatusView, bound);
            break;
        default:
            break;
        }
    }
}
