package com.norsabex.android.msky.app.module.account;

import android.graphics.Color;
import android.widget.TextView;

import com.braranor.android.lib.common.data.share.data.Twitterdata;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cUserinfo;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.adapter.SqliteUserInfoAdapter;

/**
 * Answer of binding a platform (300127): the platform of the binding sent (AccountBindActivity's
 * bindInfo: 0 Weibo, 1 Tencent Weibo, 2 QQ, 3 WeChat) is shown as bound and kept with the user;
 * errors are shown by OkHttpWrapper.
 */
class TwitterBindCallback implements OkRequestCallBack {
    final AccountBindActivity activity;

    TwitterBindCallback(AccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        Twitterdata bindInfo = activity.bindInfo;
        if (!(data instanceof S2cUserinfo) || bindInfo == null) {
            return;
        }
        switch (bindInfo.getPtype()) {
            case 0:
                activity.sinaBound = true;
                showBound(activity.sinaStatusView);
                UserSession.UserManager.setSinaTwitterdata(bindInfo);
                break;
            case 1:
                activity.txBlogBound = true;
                showBound(activity.txBlogStatusView);
                UserSession.UserManager.setTencentTwitterdata(bindInfo);
                break;
            case 2:
                activity.qqBound = true;
                showBound(activity.qqStatusView);
                UserSession.UserManager.setQQTwitterdata(bindInfo);
                break;
            case 3:
                activity.wechatBound = true;
                showBound(activity.wechatStatusView);
                UserSession.UserManager.setWXTwitterdata(bindInfo);
                break;
            default:
                return;
        }
        SqliteUserInfoAdapter.insertOrUpdate(UserSession.UserManager);
    }

    private static void showBound(TextView status) {
        status.setText("已绑定");
        status.setTextColor(Color.GRAY);
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
