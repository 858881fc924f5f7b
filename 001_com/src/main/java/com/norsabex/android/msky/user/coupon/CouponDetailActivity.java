/*
 * Shows the details of one coupon. onCreate binds the views first, then reads the coupon id and
 * type from the launching intent and sends them through OkHttpWrapper with a CouponDetailCallBack
 * built on this activity. showCouponDetail fills the bound views from an S2cCouponDetail response
 * and sets the valid or expired look from its use status. The views must be bound before the
 * request starts, because the response is written into these view fields.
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
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.ImageUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.c2s.C2sCouponDetail;
import com.norsabex.android.msky.user.coupon.s2c.S2cCouponDetail;

public class CouponDetailActivity extends AbstractActivity{
    /**
     * Read from the "couponId" extra; becomes 0 when the extra is missing, and the request is
     * still sent with that value.
     */
    private long couponId;//优惠券ID
    private int couponType;//优惠券类型

    private TextView noTipsTextView;//卡号提示
    private TextView couponNoTextView;//卡号
    private TextView nameTextView;//优惠券名称
    private TextView amountTextView;//优惠券金额
    private TextView dateTextView;//优惠券使用期限
    private ImageView logoImageView;//logo
    private TextView explainTitleTextView;//使用说明-标题
    private TextView explainContentTextView;//使用说明-内容

    private View invalidView;//失效标志
    private CommonTitleBar titleBar;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_detail);

        // Runs before loadIntentExtras because that method starts the request, and the response is
        // written into the view fields bound here.
        initViews();

        loadIntentExtras();
    }

    private void loadIntentExtras() {
        // Missing extras fall back to 0 for both the id and the type; no check stops the request
        // in that case.
        couponId = getIntent().getLongExtra("couponId", 0);
        couponType = getIntent().getIntExtra("couponType", 0);
        requestCouponDetail();
    }

    private void initViews() {
        context = this;

        initTitleBar();

        logoImageView = (ImageView) findViewById(R.id.coupon_detail_hotel_logo_iv);
        nameTextView = (TextView) findViewById(R.id.coupon_detail_name_tv);
        amountTextView = (TextView) findViewById(R.id.coupon_detail_amount_tv);
        dateTextView = (TextView) findViewById(R.id.coupon_detail_date_tv);

        noTipsTextView = (TextView) findViewById(R.id.coupon_detail_no_tips_tv);
        couponNoTextView = (TextView) findViewById(R.id.coupon_detail_no_tv);

        invalidView = findViewById(R.id.coupon_detail_invalid_view);

        explainTitleTextView = (TextView) findViewById(R.id.coupon_detail_explain_title_tv);
        explainContentTextView = (TextView) findViewById(R.id.coupon_detail_explain_content_tv);
    }
    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setTitle(getString(R.string.coupon_detail));
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
    }

    private void requestCouponDetail() {
        C2sCouponDetail requestDetail = new C2sCouponDetail();
        requestDetail.setId(couponId);
        requestDetail.setType(couponType);

        CouponDetailCallBack callBack = new CouponDetailCallBack(this);
        OkHttpWrapper client = new OkHttpWrapper(this);
        // The callback is set before request is called; the response is parsed into
        // S2cCouponDetail and delivered through that callback.
        client.setCallBack(callBack);
        client.request(S2cCouponDetail.class, "1990002", true, requestDetail);
    }

    /**
     * Each text is written only when the response value is non-empty, so a null or empty value
     * leaves whatever the layout already shows. explainTitleTextView is never written here.
     */
    final void showCouponDetail(S2cCouponDetail result) {
        if (!TextUtils.isEmpty(result.getLogo())) {
            // The loader is also given R.drawable.ffc_type_icon as a drawable resource along with
            // the logo address and target view.
            ImageUtil.loadImage(result.getLogo(), logoImageView, null,
                    R.drawable.ffc_type_icon);
        }
        if (!TextUtils.isEmpty(result.getTitle())) {
            nameTextView.setText(result.getTitle());
        }
        if (!TextUtils.isEmpty(result.getPrice())) {
            amountTextView.setText(result.getPrice());
        }
        if (!TextUtils.isEmpty(result.getDuration())) {
            dateTextView.setText(result.getDuration());
        }
        // isUse 0 hides the invalid mark and uses the normal colours and tip. 2 or 4 shows the
        // mark, dims both texts to the same gray and switches the tip. Any other value changes
        // neither visibility, colours nor tip text.
        if (result.getIsUse() == 0) {//未使用
            invalidView.setVisibility(View.GONE);
            noTipsTextView.setTextColor(Color.parseColor("#858585"));
            couponNoTextView.setTextColor(Color.parseColor("#53ab3a"));
            noTipsTextView.setText(getString(R.string.coupon_detail_card_no));
        } else if (result.getIsUse() == 2 || result.getIsUse() == 4) {//已失效
            invalidView.setVisibility(View.VISIBLE);
            noTipsTextView.setTextColor(Color.parseColor("#5e5e5e"));
            couponNoTextView.setTextColor(Color.parseColor("#5e5e5e"));
            noTipsTextView.setText(getString(R.string.coupon_detail_card_no_invalid));
        }
        // The coupon number is set after the status branch, so it appears in whichever colour that
        // branch chose.
        if (!TextUtils.isEmpty(result.getCouponNo())) {
            couponNoTextView.setText(result.getCouponNo());
        }
        if (!TextUtils.isEmpty(result.getDescription())) {
            explainContentTextView.setText(result.getDescription());
        }
    }
}
