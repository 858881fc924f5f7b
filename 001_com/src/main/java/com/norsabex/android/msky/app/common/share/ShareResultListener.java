package com.norsabex.android.msky.app.common.share;

import android.app.Activity;
import android.view.View;

import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.share.StaticsticsUtil;

import me.shaohui.shareutil.share.ShareListener;

/**
 * Outcome of a share started from the share sheet: tells the user, and reports it for the sheet's
 * page, channel and share way (0 success, 2 failure, 1 cancel), as lib.common's sheet does.
 */
class ShareResultListener extends ShareListener {
    private final ShareBottomDialog dialog;
    private final View view;

    ShareResultListener(ShareBottomDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void shareSuccess() {
        ToastUtil.showToast(view.getContext(), "分享成功");
        report(StaticsticsUtil.SHARE_SUCCESS);
    }

    @Override
    public void shareFailure(Exception e) {
        ToastUtil.showToast(view.getContext(), "分享失败");
        report(StaticsticsUtil.SHARE_FAIL);
    }

    @Override
    public void shareCancel() {
        ToastUtil.showToast(view.getContext(), "取消分享");
        report(StaticsticsUtil.SHARE_CANCEL);
    }

    private void report(int status) {
        if (dialog.shareContent != null && dialog.shareContent.context instanceof Activity) {
            StaticsticsUtil.staticstics((Activity) dialog.shareContent.context, dialog.shareContent.scene,
                    dialog.shareContent.channel, dialog.shareContent.shareType, status);
        }
    }
}
