/*
 * Loads and shows the details of one coupon. onCreate inflates the layout and looks up the views
 * first. Only then does it read the coupon id and type from the launching intent and send the
 * detail request. The views must come first because the request callback writes into them, and the
 * error toast uses the context set during view setup. A successful response goes to
 * bindCouponDetail, which fills the views. A failed one only shows a fixed toast.
 */
package com.norsabex.android.msky.user.coupon;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.c2s.C2sCouponDetail;
import com.norsabex.android.msky.user.coupon.s2c.S2cCouponDetail;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

public class CouponDetailActivity extends AbstractActivity {

    /**
     * Set to this in initViews. The anonymous request callback uses it for its error toast.
     */
    private Context context;
    private ImageView logoView;
    private TextView nameView;
    private TextView amountView;
    private TextView dateView;
    private TextView statusTipView;
    private TextView couponNoView;
    private View invalidView;
    private TextView explainTitleView;
    private TextView explainContentView;

    /**
     * Read from the intent extras and sent as the request id. It is 0 when the extra is absent.
     */
    private long couponId;
    /**
     * Sent as the request type. CouponListActivity opens this screen only for type 99, so that is
     * the value it receives from there.
     */
    private int couponType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_detail);
        initViews();
        // Must run after initViews, because it starts the request whose callbacks use the views
        // and the context that initViews sets.
        readIntentExtras();
    }

    private void readIntentExtras() {
        couponId = getIntent().getLongExtra("couponId", 0);
        couponType = getIntent().getIntExtra("couponType", 0);
        // Called only after both fields are assigned, so the request carries the values from this
        // intent.
        requestCouponDetail();
    }

    private void initViews() {
        context = this;
        initTitleBar();
        logoView = findViewById(R.id.coupon_detail_hotel_logo_iv);
        nameView = findViewById(R.id.coupon_detail_name_tv);
        amountView = findViewById(R.id.coupon_detail_amount_tv);
        dateView = findViewById(R.id.coupon_detail_date_tv);
        statusTipView = findViewById(R.id.coupon_detail_no_tips_tv);
        couponNoView = findViewById(R.id.coupon_detail_no_tv);
        invalidView = findViewById(R.id.coupon_detail_invalid_view);
        explainTitleView = findViewById(R.id.coupon_detail_explain_title_tv);
        explainContentView = findViewById(R.id.coupon_detail_explain_content_tv);
    }

    private CommonTitleBar titleBar;

    private void initTitleBar() {
        titleBar = findViewById(R.id.common_toolbar);
        titleBar.setTitle(getString(R.string.coupon_detail));
        // systemBack comes from the base class and handles the return click.
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
    }

    /**
     * 请求优惠券详情
     */
    private void requestCouponDetail() {
        C2sCouponDetail c2sCouponDetail = new C2sCouponDetail();
        c2sCouponDetail.setId(couponId);
        c2sCouponDetail.setType(couponType);
        UmeHttp.defaultRequest()
                .pid("1990002")
                .data(c2sCouponDetail)
                .request(new RequestCallback<S2cCouponDetail>(this, true) {

                    // The boolean argument is passed on, but handleCouponDetail ignores it and
                    // always binds the response.
                    public void onRequestSuccess(S2cCouponDetail s2cCouponDetail, boolean b) {
                        handleCouponDetail(s2cCouponDetail, b);
                    }

                    public void handleCouponDetail(S2cCouponDetail s2cCouponDetail, boolean isSuccess) {
                        bindCouponDetail(s2cCouponDetail);
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        // The error code and message are dropped; the user sees only the fixed
                        // failure string.
                        UmeSystem.showToast(context, CouponDetailActivity.this.getString(R.string.coupon_detail_get_failed));
                    }
                });
    }

    /**
     * 绑定优惠券详情
     */
    private void bindCouponDetail(S2cCouponDetail s2cCouponDetail) {
        // Each text field is written only when the response value is non-empty. A missing value
        // leaves the layout's default text in place instead of blanking it.
        if (!TextUtils.isEmpty(s2cCouponDetail.getLogo())) {
            ImageLoaderUtil.loadeImage(s2cCouponDetail.getLogo(), logoView, null, R.drawable.ffc_type_icon);
        }
        if (!TextUtils.isEmpty(s2cCouponDetail.getTitle())) {
            nameView.setText(s2cCouponDetail.getTitle());
        }
        if (!TextUtils.isEmpty(s2cCouponDetail.getPrice())) {
            amountView.setText(s2cCouponDetail.getPrice());
        }
        if (!TextUtils.isEmpty(s2cCouponDetail.getDuration())) {
            dateView.setText(s2cCouponDetail.getDuration());
        }

        // Only isUse 0, 2 and 4 are handled. 0 hides the invalid overlay, shows a grey tip and a
        // green number. 2 or 4 show the overlay with both texts grey. Any other value, for example
        // 1, matches neither branch, so the overlay, colors and tip text stay as the layout
        // defines them.
        if (s2cCouponDetail.getIsUse() == 0) {//未使用
            invalidView.setVisibility(View.GONE);
            statusTipView.setTextColor(Color.parseColor("#858585"));
            couponNoView.setTextColor(Color.parseColor("#53ab3a"));
            statusTipView.setText(getString(R.string.coupon_detail_card_no));
        } else if (s2cCouponDetail.getIsUse() == 2 || s2cCouponDetail.getIsUse() == 4) {//失效
            invalidView.setVisibility(View.VISIBLE);
            statusTipView.setTextColor(Color.parseColor("#5e5e5e"));
            couponNoView.setTextColor(Color.parseColor("#5e5e5e"));
            statusTipView.setText(getString(R.string.coupon_detail_card_no_invalid));
        }
        // Set after the status branch. The colors chosen above therefore apply to this number
        // text.
        if (!TextUtils.isEmpty(s2cCouponDetail.getCouponNo())) {
            couponNoView.setText(s2cCouponDetail.getCouponNo());
        }

        // Only the explanation body comes from the response; nothing here writes the explanation
        // title view.
        if (!TextUtils.isEmpty(s2cCouponDetail.getDescription())) {
            explainContentView.setText(s2cCouponDetail.getDescription());
        }
    }

    public String getPageId() {
        return "107106";
    }

}
