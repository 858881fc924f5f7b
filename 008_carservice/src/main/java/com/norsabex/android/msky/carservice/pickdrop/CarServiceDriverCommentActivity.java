/*
 * Shows an airport pickup/drop-off order's driver and lets the user rate the service, or shows the
 * rating already given. onCreate binds views, reads the CarServiceParam extra, then fills the
 * views from it; that order matters because setupViews reads the param. An unrated order enables a
 * star bar whose score controls the submit button and the comment box; submitting posts the order
 * ids, score and optional comment and closes on success. A customer-service link, when clicked,
 * checks CALL_PHONE, requests it if needed, and confirms before opening the dialer.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.RatingBar;
import com.norsabex.android.msky.app.common.view.ScrollEditText;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.s2c.S2cCarDriverLocation;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.PermissionUtils2;

import java.util.HashMap;

/**
 * 接送机订单-发表评论
 */
public class CarServiceDriverCommentActivity extends AbstractActivity implements View.OnClickListener {

    private Context context;
    CommonTitleBar titleBar;
    TextView driverNameView;
    TextView licenseNoView;
    RatingBar driverScoreBar;
    TextView driverScoreView;
    RatingBar commentScoreBar;
    ScrollEditText commentInput;
    Button submitButton;
    TextView tipsView;
    TextView customerServiceView;
    LinearLayout publishLayout;
    TextView commentDetailView;

    /**
     * Holds the last star score chosen by the user; it stays 0 until the bar reports a change.
     */
    private int orderScore;
    private CarServiceParam serviceParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carservice_driver_comment_layout);
        bindViews();
        readIntentParam();
        setupViews();
    }

    private void readIntentParam() {
        // Without the extra, serviceParam stays null and setupViews skips all order-specific
        // content.
        if (getIntent() == null || getIntent().getSerializableExtra("CarServiceParam") == null) {
            return;
        }
        serviceParam = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
    }

    private void bindViews() {
        driverNameView = (TextView) findViewById(R.id.tv_driver_name);
        licenseNoView = (TextView) findViewById(R.id.tv_driver_licenseNo);
        driverScoreBar = (RatingBar) findViewById(R.id.rb_driver_score);
        driverScoreView = (TextView) findViewById(R.id.tv_driver_score);
        commentScoreBar = (RatingBar) findViewById(R.id.rb_comment_score);
        commentInput = (ScrollEditText) findViewById(R.id.et_tktnum_input);
        submitButton = (Button) findViewById(R.id.btn_driver_comment_submit);
        submitButton.setOnClickListener(this);
        tipsView = (TextView) findViewById(R.id.carservice_comment_tips);
        customerServiceView = (TextView) findViewById(R.id.tv_customer_service);
        publishLayout = (LinearLayout) findViewById(R.id.ll_comment_publish);
        commentDetailView = (TextView) findViewById(R.id.tv_comment_detail);
    }

    private void setupViews() {
        context = this;
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.carservice_serivce_comment));
        if (serviceParam != null) {
            // An order score of 0 means not yet rated, so the rating bar is made interactive; any
            // other score shows the saved comment and stars read-only.
            if (serviceParam.getOrderScore() == 0) {
                tipsView.setText("请为本次服务评分");
                publishLayout.setVisibility(View.VISIBLE);
                commentScoreBar.setClickable(true);
                commentScoreBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(int score) {
                        orderScore = score;
                        // Score 0 disables submit; scores 1–4 require a written comment by showing
                        // the input, while 5 hides it, so onClick accepts a full-star rating
                        // without text.
                        if (score > 0) {
                            submitButton.setEnabled(true);
                        } else {
                            submitButton.setEnabled(false);
                        }
                        if (score > 0 && score < 5) {
                            commentInput.setVisibility(View.VISIBLE);
                        } else {
                            commentInput.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            } else {
                tipsView.setText("您已完成评价");
                commentDetailView.setVisibility(View.VISIBLE);
                commentDetailView.setText(serviceParam.getOrderComment());
                commentScoreBar.setStar(serviceParam.getOrderScore());
            }
            driverNameView.setText(serviceParam.getName());
            licenseNoView.setText(serviceParam.getVehicleNo());
            // The driver score row appears only for a non-empty value other than "0"; a
            // non-numeric string would make Float.parseFloat throw.
            if (!TextUtils.isEmpty(serviceParam.getDriverAgentScore())
                    && !"0".equals(serviceParam.getDriverAgentScore())) {
                driverScoreView.setVisibility(View.VISIBLE);
                driverScoreBar.setVisibility(View.VISIBLE);
                driverScoreView.setText(serviceParam.getDriverAgentScore());
                driverScoreBar.setStar(Float.parseFloat(serviceParam.getDriverAgentScore()));
            } else {
                driverScoreView.setVisibility(View.GONE);
                driverScoreBar.setVisibility(View.GONE);
            }
        }
        String customerService = getString(R.string.carservice_contact_customer_service);
        String content = String.format(getString(R.string.carservice_contact_service_fast), customerService);

        SpannableString spanSpanableString = new SpannableString(content);

        // The clickable and colour spans both start at character 7 of the formatted text and cover
        // the inserted customer-service label, so the format string must place its placeholder at
        // index 7; e.g. a 4-character label spans 7 to 11.
        spanSpanableString.setSpan(new CustomerServiceSpan(), 7, 7 + customerService.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanSpanableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_color)), 7,
                7 + customerService.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体颜色

        customerServiceView.setText(spanSpanableString);
        // LinkMovementMethod is what routes taps on the text to CustomerServiceSpan.onClick.
        customerServiceView.setMovementMethod(LinkMovementMethod.getInstance());

        // The link text is built and then hidden, so the call flow only runs if something later
        // makes this view visible.
        customerServiceView.setVisibility(View.GONE);
    }

    private class CustomerServiceSpan extends ClickableSpan {
        @Override
        public void onClick(View paramView) {
            if (PermissionUtils2.isPermissionGranted(CarServiceDriverCommentActivity.this,
                    Manifest.permission.CALL_PHONE)) {
                callSupportPhone();
            } else {
                // Request code 1002 is passed along, but onRequestPermissionsResult re-checks the
                // permission itself rather than matching the code.
                PermissionUtils2.requestPermission(CarServiceDriverCommentActivity.this, Manifest.permission.CALL_PHONE,
                        1002);
            }
        }
    }

    private void submitComment() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("agentId", serviceParam.getAgentId());
        params.put("orderId", serviceParam.getOrderId());
        // The comment is only sent when the score is not 5, matching the input being hidden for
        // five stars; a score of 0 cannot reach here because submit stays disabled.
        if (orderScore != 5) {
            params.put("orderComment", commentInput.getText().toString());
        }
        params.put("orderScore", orderScore);
        UmeHttp.defaultRequest().pid("1090027").data(params)
                .request(new RequestCallback<S2cCarDriverLocation>(this) {

                    @Override
                    public void onRequestSuccess(S2cCarDriverLocation result, boolean flag) {
                        onLocationResult(result, flag);
                    }

                    public void onLocationResult(S2cCarDriverLocation result, boolean flag) {
                        if (result != null) {
                            // Code 0 means the comment was accepted and the screen closes; any
                            // other code shows the server message and keeps the screen open; a
                            // null result does nothing.
                            if (result.getCode() == 0) {
                                UmeSystem.showLongToast(CarServiceDriverCommentActivity.this.context,
                                        CarServiceDriverCommentActivity.this
                                                .getString(R.string.carservice_comment_publish_done));
                                CarServiceDriverCommentActivity.this.finish();
                            } else {
                                UmeSystem.showLongToast(CarServiceDriverCommentActivity.this.context, result.getMsg());
                            }
                        }
                    }
                });
    }

    private void confirmCall(final String phoneNum) {
        DialogUtil.showMaterialDialog(context, getResources().getString(R.string.tip),
                getString(R.string.carservice_call_customer_service_tip),
                getResources().getString(R.string.dialog_ok),
                context.getResources().getString(R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // ACTION_DIAL opens the dialer with the number filled in, and the user
                        // still places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                        startActivity(intent);
                    }

                }, null);
    }

    @Override
    public void onClick(View v) {
        // Empty text is rejected only while the comment input is visible, i.e. for scores 1–4.
        if (commentInput.getVisibility() == View.VISIBLE && TextUtils.isEmpty(commentInput.getText().toString())) {
            UmeSystem.showLongToast(context, getString(R.string.carservice_comment_publish_empty));
        } else {
            submitComment();
        }
    }

    public String getPageId() {
        return "108015";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any permission result leads here; if the phone permission is now held the call flow
        // continues, otherwise the user is pointed to system settings.
        if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.CALL_PHONE)) {
            callSupportPhone();
        } else {
            PermissionUtils2.showSettingsDialog(CarServiceDriverCommentActivity.this, Manifest.permission.CALL_PHONE,
                    "请到设置中为示例出行开启打电话权限！");
        }
    }

    private void callSupportPhone() {
        // Uses the order's support phone when present and a built-in number otherwise.
        if (!Tools.isEmptyString(serviceParam.getSupportPhone())) {
            confirmCall(serviceParam.getSupportPhone());
        } else {
            confirmCall("5550100");
        }
    }
}
