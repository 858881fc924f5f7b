/*
 * Shows the user's invite code with its description and optional share rules, copies the code to
 * the clipboard, and shares an invite message through three share buttons. onCreate binds the
 * views and click handling, then sends a query whose S2cGetUserInviteCodeRuler response goes to
 * InviteHandler, built with this activity. showInviteRuler fills the text views from such a
 * response. Each share button first registers one broadcast receiver for two share-success
 * actions, which stays registered until onDestroy. Only the Weibo share keeps its dialog, so that
 * onActivityResult can pass one result back to it.
 */
package com.norsabex.android.msky.activity.skypeas;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.s2c.data.S2cGetUserInviteCodeRuler;
import cn.hx.msky.mob.p1.s2c.data.ShareInfo;

import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.data.PreferenceData;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.util.ShareDialog;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.ByteArrayOutputStream;

/**
 * 用户邀请页面
 * 
 */
public class InviteActivity extends AbstractActivity implements View.OnClickListener {
    TextView inviteCodeView;
    TextView descriptionView;
    TextView shareRulesView;

    ShareInfo shareInfo;
    S2cGetUserInviteCodeRuler inviteRuler;
    private ShareDialog shareDialog;
    /**
     * Set to 1 by the first WeChat button and 2 by the moments button; the Weibo branch leaves the
     * previous value.
     */
    int shareType;
    /**
     * Receives the invite-code response, because it is the handler given to the BusinessCallback
     * in onCreate.
     */
    Handler handler = new InviteHandler(this);

    /**
     * Null until the first share click, and null again after unregisterShareReceiver.
     */
    private BroadcastReceiver shareResultReceiver;

    /**
     * The null check means repeated share clicks register a single receiver, which listens for
     * both the WeChat and the Sina success actions.
     */
    private void registerShareReceiver() {
        if (shareResultReceiver == null) {
            shareResultReceiver = new InviteShareResultReceiver(this);
            IntentFilter filter = new IntentFilter("com.braranor.wxshare.success");
            filter.addAction("com.braranor.sinashare.success");
            registerReceiver(shareResultReceiver, filter);
        }
    }

    /**
     * Clearing the field lets a later share register again and makes a second call do nothing.
     */
    final void unregisterShareReceiver() {
        if (shareResultReceiver != null) {
            unregisterReceiver(shareResultReceiver);
            shareResultReceiver = null;
        }
    }

    /**
     * Code and description are always overwritten; the share rules view keeps its layout text when
     * the response has no rules.
     */
    static void showInviteRuler(InviteActivity activity, S2cGetUserInviteCodeRuler ruler) {
        activity.inviteCodeView.setText(ruler.getCode());
        activity.descriptionView.setText(ruler.getDescription());
        if (!TextUtils.isEmpty(ruler.getShareRules())) {
            activity.shareRulesView.setText(ruler.getShareRules());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Weibo branch stores a dialog here; it is dropped after one forwarded result, so
        // a later result never reaches an old dialog.
        if (shareDialog != null) {
            shareDialog.handleActivityResult(requestCode, resultCode, data);
            shareDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.copyCode) {
            /** 复制邀请码到剪贴板 */
            if (Build.VERSION.SDK_INT < 11) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                cmb.setText(inviteCodeView.getText().toString());
            } else {
                android.content.ClipboardManager cmb = (android.content.ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("simple text", inviteCodeView
                        .getText().toString()));
            }
            Toast.makeText(getApplicationContext(), "复制成功", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.wechat) {
            // 微信分享
            registerShareReceiver();
        	// Both WeChat branches build the same title, description and link (share URL plus
        	// "sid=" and the encoded session id), differing only in shareType and the share()
        	// argument; neither keeps the dialog.
        	shareType = 1;
            new ShareDialog(InviteActivity.this, "使用邀请码" + inviteCodeView.getText().toString()
                    + "注册认证云程，送500旅豆", "飞行常客必备良品", shareInfo.getShareUrl() + "sid=" + 
                    CommonUtil.encodeId(UserSession.session.getId())).share(2);
        } else if (v.getId() == R.id.wechatmoments) {
        	// 微信朋友圈
            registerShareReceiver();
        	shareType = 2;
            new ShareDialog(InviteActivity.this, "使用邀请码" + inviteCodeView.getText().toString()
                    + "注册认证云程，送500旅豆", "飞行常客必备良品", shareInfo.getShareUrl() + "sid=" +
                    CommonUtil.encodeId(UserSession.session.getId()))
                    .share(3);
		} else if (v.getId() == R.id.sinaweibo) {
			// 新浪微博
            registerShareReceiver();
			// The invite image is decoded, compressed to JPEG at quality 50 and stored
			// Base64-encoded under "share_image" before the dialog is created; the bitmap is
			// recycled once its bytes are taken.
			Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(),
					R.drawable.invite_weibo);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bitmapOrg.compress(Bitmap.CompressFormat.JPEG, 50, bos);
			byte[] result = bos.toByteArray();
			bitmapOrg.recycle();
			PreferenceData.putMQCString("share_image",
					Base64.encodeToString(result));
			shareDialog = new ShareDialog(
					InviteActivity.this,
					"给大家推荐一款对飞行常客很有用的APP@云程，信息全面功能强大，航班延误时还能赚旅豆兑换礼品。使用我的邀请码"
							+ inviteCodeView.getText().toString()
							+ "注册认证送500旅豆~你是飞行常客？");
	        // autoClose is turned off and the dialog stays in the field so onActivityResult can
	        // hand it the result.
	        shareDialog.autoClose = false;
	        shareDialog.share(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_layout);

        // 设置自定义的Title Bar
        SystemTitle title = (SystemTitle) findViewById(R.id.system_title);
        title.init();
        title.setBackListener(systemBack);
        title.init();
        title.requestFocus();

        TextView backTitle = (TextView) findViewById(R.id.back_title);
        backTitle.setText("邀请奖励");
        inviteCodeView = (TextView) findViewById(R.id.inviteCode);
        descriptionView = (TextView) findViewById(R.id.codeDescription);
        shareRulesView = (TextView) findViewById(R.id.shareInviteCodeRules);

        findViewById(R.id.copyCode).setOnClickListener(this);
        findViewById(R.id.wechat).setOnClickListener(this);
        findViewById(R.id.wechatmoments).setOnClickListener(this);
        findViewById(R.id.sinaweibo).setOnClickListener(this);
        // The failure text is shown if the query fails; the class name tells the callback which
        // response type to build before passing it to handler.
        doBusiness(new BusinessRequest("query", "1100036", 3), new BusinessCallback(
                0, "获取邀请码失败",
                "cn.hx.msky.mob.p1.s2c.data.S2cGetUserInviteCodeRuler", handler));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the share receiver so it does not outlive the activity.
        unregisterShareReceiver();
    }

}
