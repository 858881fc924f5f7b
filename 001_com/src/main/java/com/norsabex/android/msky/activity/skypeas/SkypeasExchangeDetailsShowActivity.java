/*
 * Shows the details of one gift exchange and lets the user share it. onCreate sets the layout and
 * calls initView, which binds the views, reads the order id from the intent and requests the
 * exchange details from the server. The result goes to mResponseHandler. The title bar's share
 * button opens a popup with two share targets and a cancel option. Each share registers a
 * broadcast receiver for share-success actions, and onDestroy unregisters it.
 */
package com.norsabex.android.msky.activity.skypeas;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norsabex.android.msky.skypeas.c2s.C2sExchangeDetailSearch;
import cn.hx.msky.mob.p1.s2c.data.S2cExchangeDetailSearch;
import cn.hx.msky.mob.p1.s2c.data.ShareInfo;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.data.PreferenceData;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.util.CommonUtil;
import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.util.RoundedBackgroundDrawable;
import com.norsabex.android.msky.util.ShareDialog;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.ByteArrayOutputStream;

/**
 * 文件名称：SkypeasExchangeDetailsShowActivity
 * 
 * 文件描述：显示兑换详情界面
 * 
 */
public class SkypeasExchangeDetailsShowActivity extends AbstractActivity
        implements View.OnClickListener {

    /** 返回键 */
    TextView mBackTextView;

    /** 兑换商品名称 */
    TextView mNameTextView;

    /** 兑换价格(+or-) */
    TextView mPeasTextView;

    /** 兑换商品名称view */
    TextView mSubtitleTextView;

    /** 手机号码 */
    TextView mPhoneTextView;

    /** 兑换时间 */
    TextView mDateTextView;

    /** 兑换数量 */
    TextView mCountTextView;

    /** 收货地址 */
    TextView mAddressTextView;

    /** 用户协议 */
    TextView mRuleTextView;

    /**
     * Header action view, bound to tvHeaderAction; nothing else in this class reads or changes it.
     */
    TextView mFltTextView;

    /** ROOT LAYOUT */
    LinearLayout mRootLayout;

    /** 兑换内容 */
    LinearLayout mContentLayout;

    /** phoneLayout */
    LinearLayout mPhoneLayout;

    /** addressLayout */
    LinearLayout mAddressLayout;

    /** pointsLayout */
    LinearLayout mPointsLayout;

    /**
     * The only setup this button gets here is a rounded background drawable.
     */
    TextView mConfirmBtn;

    /**
     * Order id read from the intent extra "orderid". It is sent in the detail request and appended
     * to the share URL as "gid".
     */
    long mRecordId;

    /**
     * Its subtitle becomes the gift title in the friend-share text; a null subtitle falls back to
     * "礼品".
     */
    S2cExchangeDetailSearch mExchangeDetail;

    /** 接口关键数据 */
    ShareInfo shareInfo;

    /** 分享界面弹出框 */
    private PopupWindow popuWindowShare;

    /** 分享dialog */
    private ShareDialog shareDialog;

    /** 分享成功广播接收器 */
    private BroadcastReceiver shareSuccessReceiver;

    /**
     * Binds every view, so it must run after setContentView. It ends by starting the detail
     * request.
     */
    private void initView() {
        SystemTitle systemTitle = (SystemTitle) findViewById(R.id.system_title);
        systemTitle.showBackButton();
        systemTitle.setBackListener(new ExchangeDetailsShowBackListener(this));
        systemTitle.hideRightButton();
        systemTitle.requestFocus();
        // hideRightButton has just run, so the right button is made visible again and turned into
        // the share button. onClick recognises it by the id systemtitle_button_text.
        systemTitle.rightButton.setVisibility(View.VISIBLE);
        systemTitle.rightButton.setText("分享");
        systemTitle.rightButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.tvHeaderTitle)).setText("兑换详情");
        mRootLayout = (LinearLayout) findViewById(R.id.exchange_detail_root);
        // The root layout is invisible when the activity is created, before any detail data has
        // arrived.
        mRootLayout.setVisibility(View.INVISIBLE);
        mFltTextView = (TextView) findViewById(R.id.tvHeaderAction);
        mBackTextView = (TextView) findViewById(R.id.tvLeftAction);
        mNameTextView = (TextView) findViewById(R.id.tvPriceName);
        mPeasTextView = (TextView) findViewById(R.id.tvPriceNumber);
        mContentLayout = (LinearLayout) findViewById(R.id.flyticket_center);
        mPhoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
        mPointsLayout = (LinearLayout) findViewById(R.id.points_layout);
        mAddressLayout = (LinearLayout) findViewById(R.id.address_layout);
        mSubtitleTextView = (TextView) findViewById(R.id.tvIntro);
        mDateTextView = (TextView) findViewById(R.id.tvFltTime);
        mCountTextView = (TextView) findViewById(R.id.tvNumber);
        // mPhoneTextView is bound to the view id tvPriceAddress, and mAddressTextView to tvPhone.
        // Keep these pairings when editing the layout.
        mPhoneTextView = (TextView) findViewById(R.id.tvPriceAddress);
        mPhoneTextView
                .setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
        mPhoneTextView.setTextIsSelectable(true);
        mAddressTextView = (TextView) findViewById(R.id.tvPhone);
        mRuleTextView = (TextView) findViewById(R.id.textView3);
        Bundle bundle = getIntent().getExtras();
        // getLong returns 0 if the "orderid" key is absent.
        mRecordId = bundle.getLong("orderid");
        mConfirmBtn = (TextView) findViewById(R.id.confirm_button);
        mConfirmBtn.setBackground(new RoundedBackgroundDrawable());
        loadExchangeDetail();
    }

    /** 兑换详情消息通知对象 */
    final Handler mResponseHandler = new ExchangeDetailHandler(this);

    /**
     * 向服务器请求兑换详情
     */
    final void loadExchangeDetail() {
        // Builds request code "1102010" carrying only the order id. The callback names
        // S2cExchangeDetailSearch by its full class name as the expected response and routes the
        // result to mResponseHandler.
        C2sExchangeDetailSearch c2sObj = new C2sExchangeDetailSearch();
        c2sObj.setOrderId(mRecordId);
        final BusinessRequest br = new BusinessRequest(
                "query", "1102010", c2sObj, 3);

        doBusiness(
                br,
                new BusinessCallback(
                        0,
                        null,
                        "cn.hx.msky.mob.p1.s2c.data.S2cExchangeDetailSearch",
                        mResponseHandler));
    }

    /**
     * Passes the result on to the dialog kept in shareDialog, then clears the field so each dialog
     * handles one result. Only the friend share stores its dialog, so results after the other
     * share are not passed on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != shareDialog) {
            shareDialog.handleActivityResult(requestCode, resultCode, data);
            shareDialog = null;
        }
    }

    /**
     * 注册分享广播接收器
     */
    private void registerShareReceiver() {
        // Listens for two success actions, one per share target, on a new receiver object stored
        // in shareSuccessReceiver.
        shareSuccessReceiver = new ShareSuccessReceiver(this);
        IntentFilter filter = new IntentFilter("com.braranor.wxshare.success");
        filter.addAction("com.braranor.sinashare.success");
        registerReceiver(shareSuccessReceiver, filter);
    }

    /**
     * 取消注册分享广播接收器
     */
    final void unregisterShareReceiver() {
        // Does nothing when no share was started, so onDestroy may always call it.
        if (null != shareSuccessReceiver) {
            unregisterReceiver(shareSuccessReceiver);
            shareSuccessReceiver = null;
        }
    }

    @Override
    public void onClick(View v) {
        // 标题栏“分享”按钮
        if (v.getId() == R.id.systemtitle_button_text) {
            // The popup is built on the first click and reused after that. All three of its items
            // route back to this onClick.
            if (null == popuWindowShare) {
                View view = View.inflate(getApplicationContext(),
                        R.layout.pupo_share, null);
                view.findViewById(R.id.tv_share_sina).setOnClickListener(this);
                view.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
                view.findViewById(R.id.tv_share_friend).setOnClickListener(this);
                popuWindowShare = new PopupWindow(view,
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                popuWindowShare.setAnimationStyle(R.style.share_popup_anim);
                // A background drawable, outside-touchable and focusable are set together so that
                // a touch outside the popup or the back key dismisses it.
                popuWindowShare.setBackgroundDrawable(new BitmapDrawable());
                popuWindowShare.setOutsideTouchable(true);
                // 设置允许获取焦点
                popuWindowShare.setFocusable(true);

            }
            popuWindowShare.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            return;
        }
        else if (v.getId() == R.id.tv_share_cancel) {
            popuWindowShare.dismiss();
        } else if (v.getId() == R.id.tv_share_sina) {
            popuWindowShare.dismiss();  
            registerShareReceiver();
            // The URL is shareUrl followed directly by "sid=", so shareUrl must already end in '?'
            // or '&'. For example, record id 42 gives …sid=<encoded user id>&gid=42. This dialog
            // is not kept in shareDialog.
            new ShareDialog(this, "来看看云途为我航班延误补偿了什么？", 
                    "我在云途兑换了礼品", 
                    shareInfo.getShareUrl()+"sid=" + CommonUtil.encodeId(UserSession.currentUser.getId()) + "&gid="+mRecordId).share(3);
        } else if (v.getId() == R.id.tv_share_friend) {
            popuWindowShare.dismiss();
            registerShareReceiver();
            // Decodes the share logo and compresses it to JPEG at quality 50. The bytes are then
            // stored Base64-encoded in preferences under "share_image".
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
            
            ByteArrayOutputStream baos = new ByteArrayOutputStream();  
            bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);  
            byte[] bt = baos.toByteArray();
            // recycle comes only after compress has written the bytes; compressing a recycled
            // bitmap would throw.
            bmp.recycle();
            //保存图片至本机
            PreferenceData.putMQCString("share_image", Base64.encodeToString(bt));
            
            // With a subtitle "X" the text reads …换了"X"…; with none it uses "礼品" as the title.
            String title=mExchangeDetail.getSubTitle()==null?"礼品":mExchangeDetail.getSubTitle();
            shareDialog = new ShareDialog(this,
                    
                    "刚用航班延误赚来的旅豆换了"+"\"" + title +"\"，航班延误，@云途 买单的感觉真好！你是飞行常客?");
            // hasUrl is turned off because this share carries the stored image and text but no
            // link.
            shareDialog.hasUrl = false;
            shareDialog.share(0);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_exchange_details_show_fragment);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so that no share-success broadcast is delivered to a finished
        // activity.
        unregisterShareReceiver();
    }
}
