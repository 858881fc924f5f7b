package com.norsabex.android.msky.user.coupon.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.coupon.s2c.S2cCouponList.VoucherInfosBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The rows of the coupon list: a badge and grey text for coupons that can no longer be used. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CouponListAdapterTest {

    private static VoucherInfosBean coupon(int status, String ruleDesc) {
        VoucherInfosBean bean = new VoucherInfosBean();
        bean.setVoucherName("接送机券");
        bean.setVoucherShowPrice("20");
        bean.setUnit("元");
        bean.setExpireDate("2026-12-31");
        bean.setRuleDesc(ruleDesc);
        bean.setStatus(status);
        return bean;
    }

    private static View row(Activity activity, RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void unusedCouponHasNoBadgeAndGreenPriceUsedOneIsBadgedAndGrey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<VoucherInfosBean> coupons = new ArrayList<>();
        coupons.add(coupon(0, "满100可用"));
        coupons.add(coupon(2, ""));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new CouponListAdapter(activity, coupons));

        View unused = row(activity, list, 0);
        assertEquals("20", ((TextView) unused.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.GONE, unused.findViewById(R.id.iv_status).getVisibility());
        assertEquals(View.VISIBLE, unused.findViewById(R.id.tv_price_desc).getVisibility());
        assertEquals(ContextCompat.getColor(activity, R.color.green_4f),
                ((TextView) unused.findViewById(R.id.tv_price)).getCurrentTextColor());

        View used = row(activity, list, 1);
        assertEquals(View.VISIBLE, used.findViewById(R.id.iv_status).getVisibility());
        assertEquals(View.GONE, used.findViewById(R.id.tv_price_desc).getVisibility());
        assertEquals(ContextCompat.getColor(activity, R.color.other_point_color),
                ((TextView) used.findViewById(R.id.tv_price)).getCurrentTextColor());
    }
}
