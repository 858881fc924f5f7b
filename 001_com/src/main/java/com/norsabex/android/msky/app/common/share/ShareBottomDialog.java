/*
 * Bottom-sheet dialog that lets the user pick a share target for a ShareContent and then performs
 * the share. setShareContent must run before the view is bound, because initChannelViews reads the
 * channels it computes and dereferences shareContent. A tap writes a channel code from 1 to 5 into
 * shareContent, dismisses the dialog and passes the content to dispatchShare. dispatchShare
 * prepares and checks the content, then routes it by channel to a per-target method. Each
 * per-target method branches on shareType to call ShareUtil.shareMedia, shareImage or shareText,
 * and every call reports to the single ShareResultListener built in bindView.
 */
package com.norsabex.android.msky.app.common.share;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.shareutil.share.ShareListener;
import me.shaohui.shareutil.ShareUtil;

import sharing.model.ShareContent;
import sms.share.SmsShare;
import app.share.ShareHelper;

public class ShareBottomDialog extends BaseBottomDialog implements View.OnClickListener {

    /**
     * Package-private and changed in place: onClick overwrites its channel before each share.
     */
    ShareContent shareContent;
    private ShareListener shareMenu;
    /**
     * Channel codes from ShareHelper. Each code from 1 to 5 makes one row visible.
     */
    private int[] channels;

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
        // A null shareContent throws NullPointerException here, before any view exists.
        this.channels = ShareHelper.getShareChannels(shareContent.context, shareContent.scene);
    }

    @Override
    public void show(FragmentManager fmManager) {
        super.show(fmManager);
    }

    public void showDialog() {
        if (shareContent.context != null) {
            // The context must be an AppCompatActivity, or this cast throws ClassCastException. A
            // null context means the dialog is not shown.
            super.show(((AppCompatActivity) shareContent.context).getSupportFragmentManager());
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_bottom_share;
    }

    @Override
    public void bindView(View view) {
        initChannelViews(view);
        // Created after the rows are wired. All ShareUtil calls in this class report to this one
        // listener.
        shareMenu = new ShareResultListener(this, view);
    }

    @Override
    public void onClick(View v) {
        // Uses the same codes that initChannelViews uses to show rows: mRlWeibo 1, mRlWechat 2,
        // mRlWeixinCircle 3, mRlQQ 4, mRlSms 5. An unmatched id leaves channel unchanged, but the
        // dialog still dismisses and dispatches.
        switch (v.getId()) {
            case R.id.mRlQQ:
                shareContent.channel = 4;
                break;
            case R.id.mRlWechat:
                shareContent.channel = 2;
                break;
            case R.id.mRlSms:
                shareContent.channel = 5;
                break;
            case R.id.mRlWeixinCircle:
                shareContent.channel = 3;
                break;
            case R.id.mRlWeibo:
                shareContent.channel = 1;
                break;

            default:
                break;
        }

        // The dialog is dismissed before the share starts, so the target opens with the sheet
        // already closing.
        dismiss();
        dispatchShare(shareContent);
    }

    private void initChannelViews(View v) {
        RelativeLayout mRlQQ = (RelativeLayout) v.findViewById(R.id.mRlQQ);
        RelativeLayout mRlWeibo = (RelativeLayout) v.findViewById(R.id.mRlWeibo);
        RelativeLayout mRlWechat = (RelativeLayout) v.findViewById(R.id.mRlWechat);
        RelativeLayout mRlWeixinCircle = (RelativeLayout) v.findViewById(R.id.mRlWeixinCircle);
        RelativeLayout mRlSms = (RelativeLayout) v.findViewById(R.id.mRlSms);

        mRlQQ.setOnClickListener(this);
        mRlWeibo.setOnClickListener(this);
        mRlWechat.setOnClickListener(this);
        mRlWeixinCircle.setOnClickListener(this);
        mRlSms.setOnClickListener(this);

        // Every row is hidden first, so only listed channels appear. For example, channels {2, 3}
        // show only mRlWechat and mRlWeixinCircle. Unknown codes are ignored, and repeated codes
        // are harmless.
        mRlQQ.setVisibility(View.GONE);
        mRlWeibo.setVisibility(View.GONE);
        mRlWechat.setVisibility(View.GONE);
        mRlWeixinCircle.setVisibility(View.GONE);
        mRlSms.setVisibility(View.GONE);
        for (int i = 0; i < channels.length; i++) {
            switch (channels[i]) {
                case 1:
                    mRlWeibo.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mRlWechat.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mRlWeixinCircle.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mRlQQ.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    mRlSms.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // This runs after the loop, so it hides mRlQQ even when code 4 is listed.
        if (AppUtils.shouldHideQq(shareContent.context)) {
            mRlQQ.setVisibility(View.GONE);
        }
    }

    private void dispatchShare(ShareContent content) {
        // prepare runs before validation, so isShareValid checks the prepared fields.
        content.prepare();
        if (isShareValid(content)) {
            // The second argument of the ShareUtil calls differs from the channel code. Weibo passes 5, WeChat
            // 3, moments 4, QQ 1. A channel outside 1 to 5 shares nothing.
            switch (content.channel) {
                case 1:
                    shareToWeibo(content);
                    break;
                case 2:
                    shareToWechat(content);
                    break;
                case 3:
                    shareToWechatCircle(content);
                    break;
                case 4:
                    shareToQQ(content);
                    break;
                case 5:
                    SmsShare.share(content);
                    break;
            }
        }
    }

    /**
     * 分享到微博
     */
    private void shareToWeibo(ShareContent content) {
        switch (content.shareType) {
            case 1:
                // For this target, type 1 goes through shareMedia with text, targetUrl, an empty
                // string and image, not through shareImage.
                ShareUtil.shareMedia(content.context, 5, content.text,
                        content.targetUrl, "", content.image, shareMenu);
                break;
            case 2:
                // Type 2 falls back to defaultThumb when thumb is empty. Each per-target method
                // uses the same fallback.
                if (AppUtils.isEmpty(content.thumb)) {
                    ShareUtil.shareMedia(content.context, 5, content.title, content.text, content.targetUrl, content.defaultThumb, shareMenu);
                } else {
                    ShareUtil.shareMedia(content.context, 5, content.title, content.text, content.targetUrl, content.thumb, shareMenu);
                }

                break;
            case 3:
                ShareUtil.shareImage(content.context, 5, content.image, shareMenu);
                break;
            case 4:
                ShareUtil.shareText(content.context, 5, content.text, shareMenu);
                break;
            case 5:
                // Type 5 here passes text alone where the other targets pass title and text, and
                // it leaves both following string slots empty.
                ShareUtil.shareMedia(content.context, 5, content.text, "", "", content.thumb, shareMenu);
                break;
        }
    }

    /**
     * 分享到微信
     */
    private void shareToWechat(ShareContent content) {
        switch (content.shareType) {
            case 1:
                // Types 1 and 3 make the same shareImage call for this target.
                ShareUtil.shareImage(content.context, 3, content.image, shareMenu);
                break;
            case 2:
                if (AppUtils.isEmpty(content.thumb)) {
                    ShareUtil.shareMedia(content.context, 3, content.title, content.text, content.targetUrl, content.defaultThumb, shareMenu);
                } else {
                    ShareUtil.shareMedia(content.context, 3, content.title, content.text, content.targetUrl, content.thumb, shareMenu);
                }
                break;
            case 3:
                ShareUtil.shareImage(content.context, 3, content.image, shareMenu);
                break;
            case 4:
                ShareUtil.shareText(content.context, 3, content.text, shareMenu);
                break;
            case 5:
                ShareUtil.shareMedia(content.context, 3, content.title, content.text, "", content.thumb, shareMenu);
                break;
        }
    }

    /**
     * 分享到微信朋友圈
     */
    private void shareToWechatCircle(ShareContent content) {
        switch (content.shareType) {
            case 1:
                ShareUtil.shareImage(content.context, 4, content.image, shareMenu);
                break;
            case 2:
                if (AppUtils.isEmpty(content.thumb)) {
                    ShareUtil.shareMedia(content.context, 4, content.title, content.text, content.targetUrl, content.defaultThumb, shareMenu);
                } else {
                    ShareUtil.shareMedia(content.context, 4, content.title, content.text, content.targetUrl, content.thumb, shareMenu);
                }
                break;
            case 3:
                // Types 3 and 4 here pass the dialog's own getContext() instead of
                // content.context.
                ShareUtil.shareImage(getContext(), 4, content.image, shareMenu);
                break;
            case 4:
                ShareUtil.shareText(getContext(), 4, content.text, shareMenu);
                break;
            case 5:
                ShareUtil.shareMedia(content.context, 4, content.title, content.text, "", content.thumb, shareMenu);
                break;
        }
    }

    /**
     * 分享到QQ
     */
    private void shareToQQ(ShareContent content) {
        switch (content.shareType) {
            case 1:
                // Both image types for this target use the dialog's getContext(), while the other
                // types use content.context.
                ShareUtil.shareImage(getContext(), 1, content.image, shareMenu);
                break;
            case 2:
                if (AppUtils.isEmpty(content.thumb)) {
                    ShareUtil.shareMedia(content.context, 1, content.title, content.text, content.targetUrl, content.defaultThumb, shareMenu);
                } else {
                    ShareUtil.shareMedia(content.context, 1, content.title, content.text, content.targetUrl, content.thumb, shareMenu);
                }
                break;
            case 3:
                ShareUtil.shareImage(getContext(), 1, content.image, shareMenu);

                break;
            case 4:
                ShareUtil.shareText(content.context, 1, content.text, shareMenu);

                break;
            case 5:
                ShareUtil.shareMedia(content.context, 1, content.title, content.text, "", content.thumb, shareMenu);

                break;
        }
    }

    /**
     * 判断分享内容是否有效
     */
    private boolean isShareValid(ShareContent content) {
        // Rejects content when AppUtils reports it or its context as null. It also rejects
        // shareType 2 when targetUrl is reported empty. Other types skip the url check, so a type
        // 4 text share without a targetUrl passes.
        return !AppUtils.isAnyNull(content)
                && !AppUtils.isAnyNull(content.context)
                && !(content.shareType == 2 && AppUtils.isAnyEmpty(content.targetUrl));
    }


}
