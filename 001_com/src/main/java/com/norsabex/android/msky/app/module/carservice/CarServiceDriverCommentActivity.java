/*
 * Shows the driver and order of a car service trip and lets the user rate it once, or shows the
 * rating and comment already given. The trip data comes from a serialized CarServiceParam in the
 * intent, and initViews chooses the rating or read-only layout from its order score. The submit
 * button posts the score, and the typed comment unless the score is 5, through OkHttpWrapper. A
 * clickable phone number in the text opens a confirmation dialog before calling customer support.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.RatingBar;
import com.norsabex.android.msky.app.common.view.ScrollEditText;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.carservice.s2c.S2cCarDriverLocation;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.HashMap;

/**
 * 司机服务评价页面
 */
public class CarServiceDriverCommentActivity extends AbstractActivity {
    /** 自定义标题栏 */
    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    /** 司机姓名 **/
    @Bind(R.id.tv_driver_name)
    TextView tvDriverName;
    /** 车牌号 **/
    @Bind(R.id.tv_driver_licenseNo)
    TextView tvDriverLicenseNo;
    /** 司机服务评分 **/
    @Bind(R.id.rb_driver_score)
    RatingBar rbDriverScore;
    /**
     * Text form of the driver's agent score, shown only when that score is present.
     */
    @Bind(R.id.tv_driver_score)
    TextView tvDriverScore;
    /** 服务评分 **/
    @Bind(R.id.rb_comment_score)
    RatingBar rbCommentScore;
    /** 评价内容 **/
    @Bind(R.id.et_tktnum_input)
    ScrollEditText etTktnumInput;
    /**
     * Clicks reach submitComment only after onClick checks the comment input.
     */
    @Bind(R.id.btn_driver_comment_submit)
    Button btnDriverCommentSubmit;
    /** 评价提示 **/
    @Bind(R.id.carservice_comment_tips)
    TextView carserviceCommentTips;
    /** 客服电话 **/
    @Bind(R.id.tv_customer_service)
    TextView tvCustomerService;
    /** 评价发布父布局 **/
    @Bind(R.id.ll_comment_publish)
    LinearLayout llCommentPublish;
    /** 评价内容 **/
    @Bind(R.id.tv_comment_detail)
    TextView tvCommentDetail;
    /** 服务评分 **/
    int score;

    /**
     * Set to the activity itself in initViews and used for messages and the call dialog.
     */
    Context context;
    /** 司机信息 */
    private CarServiceParam param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carservice_driver_comment_layout);
        // Binding must run before initViews, which uses every bound field.
        ButterKnife.bind(this);
        readParam();
        initViews();
    }

    private void readParam() {
        // When the extra is missing, param stays null and initViews skips all driver and rating
        // setup.
        if (getIntent() != null && getIntent().getSerializableExtra("CarServiceParam") != null) {
            param = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
        }
    }

    private void initViews() {
        context = this;
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getResources().getString(R.string.carservice_serivce_comment));
        // 初始化服务评价显示信息
        if (null != param) {
            // An order score of 0 means not yet rated, so the comment area is shown and the stars
            // are made tappable. Any other score is shown read-only with the stored comment.
            if (param.getOrderScore() == 0) {// 未评价
                carserviceCommentTips.setText("请为本次服务评分");
                llCommentPublish.setVisibility(View.VISIBLE);
                rbCommentScore.setClickable(true);
                rbCommentScore.setOnRatingChangeListener(new RatingChangeListener(this));
            } else {
                carserviceCommentTips.setText("您已完成评价");
                tvCommentDetail.setVisibility(View.VISIBLE);
                tvCommentDetail.setText(param.getOrderComment());
                rbCommentScore.setStar(param.getOrderScore());
            }
            tvDriverName.setText(param.getName());
            tvDriverLicenseNo.setText(param.getVehicleNo());
            if (!TextUtils.isEmpty(param.getDriverAgentScore())) {
                tvDriverScore.setVisibility(View.VISIBLE);
                rbDriverScore.setVisibility(View.VISIBLE);
                tvDriverScore.setText(param.getDriverAgentScore());
                // The score text must parse as a float to set the stars.
                rbDriverScore.setStar(Float.parseFloat(param.getDriverAgentScore()));
            } else {
                tvDriverScore.setVisibility(View.GONE);
                rbDriverScore.setVisibility(View.GONE);
            }
        }
        // 客服电话
        String customerService = getString(R.string.carservice_contact_customer_service);
        // The formatted string must place the phone number at character 7, because both spans
        // start there. Example: an 8 character number is styled over characters 7 to 15.
        String temp = String.format(getString(R.string.carservice_contact_service_fast), customerService);
        SpannableString ss = new SpannableString(temp);
        ss.setSpan(new CustomerServicePhoneSpan(), 7, 7 + customerService.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.theme_color)), 7, 7 + customerService.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCustomerService.setText(ss);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the number would only be
        // colored.
        tvCustomerService.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 客服电话点击
     */
    private class CustomerServicePhoneSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // Prefers the phone number from param and falls back to a fixed number when that one
            // is empty.
            if (!AppUtils.isEmpty(param.getSupportPhone())) {
                callPhone( param.getSupportPhone());
            }else {
                callPhone("10100000");
            }
        }
    }

    /**
     * 评价提交
     */
    private void submitComment() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("agentId", param.getAgentId());
        params.put("orderId", param.getOrderId());
        // A score of 5 is sent without a comment field; any other score sends whatever the edit
        // text holds.
        if (score != 5) {
            params.put("orderComment", etTktnumInput.getText().toString());
        }
        params.put("orderScore", score);
        CommentSubmitCallback callback = new CommentSubmitCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        // Sent under service code "1090027" with a progress indicator, and CommentSubmitCallback
        // handles the reply.
        wrapper.request(S2cCarDriverLocation.class, "1090027", true, params);
    }

    @OnClick(R.id.btn_driver_comment_submit)
    public void onClick() {
        // An empty comment blocks submission only while the input is visible; when the input is
        // hidden, the request goes out without checking the text.
        if (etTktnumInput.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etTktnumInput.getText().toString())) {
            AppUtils.showMessage(context,getString(R.string.carservice_comment_publish_empty));
            return;
        } else {
            submitComment();
        }
    }

    private void callPhone(final String phone) {
        // The confirm button passes the phone to CallConfirmListener, and the cancel button gets
        // no listener.
        DialogUtils.showDialog(context, getResources().getString(R.string.tip), getString(R.string.carservice_call_customer_service_tip), getResources().getString(R.string.dialog_ok), context.getResources().getString(R.string.dialog_cancel), new CallConfirmListener(this, phone), null);
    }
}
