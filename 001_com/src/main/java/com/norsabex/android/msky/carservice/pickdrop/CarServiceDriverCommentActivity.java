/*
 * Rating screen for a finished pick-up or drop-off order. onCreate finds the views and reads the
 * CarServiceParam extra, then bindData fills the views in. An order whose score is 0 gets the
 * clickable rating and publish area, while a rated order shows its saved score and comment.
 * Submitting posts agentId, orderId, orderScore and, below five stars, the typed comment, with the
 * reply going to CommentSubmitCallback. A clickable span in the footer opens a dialog offering to
 * call the support phone.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.RatingBar;
import com.braranor.android.lib.common.view.ScrollEditText;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.s2c.S2cCarDriverLocation;

import java.util.HashMap;

/**
 * 接送机司机评价界面
 */
public class CarServiceDriverCommentActivity extends AbstractActivity implements View.OnClickListener {

    CommonTitleBar titleBar; // title
    TextView driverName; // 司机名称
    TextView licenseNo; // 车牌号码
    TextView driverScoreText;
    TextView tipsText; // 顶端 "请为本次服务评分"
    TextView commentDetail; // 用户评价
    TextView serviceLink; // 客服链接
    RatingBar driverScoreBar; // 司机评分  如果没有评分，则不显示
    RatingBar commentRating; // 客人评分
    ScrollEditText commentInput; // 评价输入框
    Button submitButton; // 提交按钮
    LinearLayout publishLayout; // 评价布局
    Context context;
    private CarServiceParam param;
    /**
     * The score sent on submit; it starts at 0 and is not assigned anywhere else in this class.
     */
    int orderScore; // 评分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carservice_driver_comment_layout);
        // Views are found before the params are read, and bindData needs both. bindData also sets
        // context, which the toast in onClick uses.
        initViews();
        loadParams();
        bindData();
    }

    private void loadParams() {
        if (null != getIntent() && null != getIntent().getSerializableExtra("CarServiceParam")) {
            param = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
        }
    }

    private void initViews() {
        driverName = (TextView) (findViewById(R.id.tv_driver_name));
        licenseNo = (TextView) (findViewById(R.id.tv_driver_licenseNo));
        driverScoreBar = (RatingBar) (findViewById(R.id.rb_driver_score));
        driverScoreText = (TextView) (findViewById(R.id.tv_driver_score));
        commentRating = (RatingBar) (findViewById(R.id.rb_comment_score));
        commentInput = (ScrollEditText) (findViewById(R.id.et_tktnum_input));
        submitButton = (Button) (findViewById(R.id.btn_driver_comment_submit));

        submitButton.setOnClickListener(this);

        tipsText = (TextView) (findViewById(R.id.carservice_comment_tips));
        serviceLink = (TextView) (findViewById(R.id.tv_customer_service));
        publishLayout = (LinearLayout) (findViewById(R.id.ll_comment_publish));
        commentDetail = (TextView) (findViewById(R.id.tv_comment_detail));
    }

    private void bindData() {
        context = this;
        // 初始化title
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.carservice_serivce_comment));
        if (null != param) {
            // 表示此订单从来没有评论过
            if (0 == param.getOrderScore()) {
                tipsText.setText("请为本次服务评分");
                publishLayout.setVisibility(View.VISIBLE);
                commentRating.setClickable(true);
                commentRating.setOnRatingChangeListener(new RatingChangeListener(this));
            } else {
                tipsText.setText("您已完成评价");
                commentDetail.setVisibility(View.VISIBLE);
                commentDetail.setText(param.getOrderComment());
                commentRating.setStar(param.getOrderScore());
            }

            driverName.setText(param.getName());
            licenseNo.setText(param.getVehicleNo());

            // 如果没有司机评分，则不显示
            if (TextUtils.isEmpty(param.getDriverAgentScore())) {
                driverScoreText.setVisibility(View.GONE);
                driverScoreBar.setVisibility(View.GONE);
            } else {
                driverScoreText.setVisibility(View.VISIBLE);
                driverScoreBar.setVisibility(View.VISIBLE);
                driverScoreText.setText(param.getDriverAgentScore());
                driverScoreBar.setStar(Float.parseFloat(param.getDriverAgentScore()));
            }
        }

        //字串样式化
        String linkStr = getString(R.string.carservice_contact_customer_service);
        String fullStr = String.format(getString(R.string.carservice_contact_service_fast), linkStr);

        //字串样式定义
        SpannableString spannable = new SpannableString(fullStr);
        // Both spans assume the link text begins at index 7 of the formatted string; a
        // four-character link covers 7 to 11. LinkMovementMethod is set below so the ClickableSpan
        // receives taps.
        spannable.setSpan(new SupportPhoneSpan(), 7, linkStr.length() + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //为客服文字添加上链接
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.theme_color)), 7, linkStr.length() + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //开始应用样式
        serviceLink.setText(spannable);
        serviceLink.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 提交评价
     */
    private void submitComment() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("agentId", param.getAgentId());
        params.put("orderId", param.getOrderId());
        // A five-star rating leaves orderComment out; any other score, 0 included, sends the input
        // text, even if it is empty.
        if (orderScore != 5) {
            params.put("orderComment", commentInput.getText().toString());
        }
        params.put("orderScore", orderScore);
        CommentSubmitCallback callback = new CommentSubmitCallback(this);
        OkHttpWrapper ht = new OkHttpWrapper(this);
        ht.setCallBack(callback);
        // Service code "1090027" is sent with the progress flag on, and the reply goes to
        // CommentSubmitCallback.
        ht.request(S2cCarDriverLocation.class, "1090027", true, params);
    }

    // 显示拨打客服热线
    private void showCallSupportDialog(String phone) {
        // The OK listener receives the phone number; null is passed as the cancel listener.
        DialogUtil2.showDialog(context, getResources().getString(R.string.tip),
                getString(R.string.carservice_call_customer_service_tip), getResources().getString(R.string.dialog_ok),
                context.getResources().getString(R.string.dialog_cancel), new CallSupportConfirmListener(this, phone), null);
    }

    @Override
    public void onClick(View v) { // 提交评价
        // Submission is blocked only while the input is visible and empty; a hidden input, or any
        // text at all, goes straight to submitComment.
        if (commentInput.getVisibility() == View.VISIBLE && TextUtils.isEmpty(commentInput.getText().toString())) {
            ToastUtil.showToast(context, getString(R.string.carservice_comment_publish_empty));
        } else {
            submitComment();
        }
    }

    private class SupportPhoneSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // Uses the order's support phone when it is non-empty, otherwise the fixed eight-digit
            // number.
            if (!StringUtils.isEmpty(param.getSupportPhone())) {
                showCallSupportDialog(param.getSupportPhone());
            } else {
                showCallSupportDialog("00000000");
            }
        }
    }

}
