/*
 * Binds each VoucherInfosBean to one coupon_list_item row for a BaseQuickAdapter list. The library
 * calls convert once per row, and convert delegates to convertItem. convertItem sets the icon and
 * texts, picks a status badge, and chooses the text colors from the item's status. The context
 * given to the constructor is used only to resolve those colors, so it must not be null.
 */
package com.norsabex.android.msky.user.coupon.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.coupon.s2c.S2cCouponList.VoucherInfosBean;

import java.util.List;

/**
 * 优惠券列表适配器
 */

public class CouponListAdapter extends BaseQuickAdapter<VoucherInfosBean, BaseViewHolder> {

    private Context context;

    /**
     * Invoked by BaseQuickAdapter for each row it binds, including recycled rows that still hold
     * an earlier item's content.
     */
    protected void convert(BaseViewHolder helper, VoucherInfosBean item) {
        convertItem(helper, item);
    }

    public CouponListAdapter(Context context, List<VoucherInfosBean> data) {
        super(R.layout.coupon_list_item, data);
        this.context = context;
    }

    /**
     * 填充列表项数据
     */
    protected void convertItem(BaseViewHolder helper, VoucherInfosBean item) {
        // A null item leaves the row as it was last bound.
        if (item != null) {
            // There is no else branch, so a recycled row whose item has no image URL keeps the
            // previous item's icon.
            if (!TextUtils.isEmpty(item.getImgUrl())) {
                ImageLoaderUtil.loadeImage(item.getImgUrl(), (ImageView) helper.getView(R.id.iv_coupon_icon));
            }
            helper.setText(R.id.tv_coupon_title, item.getVoucherName());
            helper.setText(R.id.tv_coupon_date, item.getExpireDate());
            helper.setText(R.id.tv_price, item.getVoucherShowPrice());
            helper.setText(R.id.tv_price_unit, item.getUnit());
            // The description view is both shown and hidden here, so a recycled row never keeps a
            // stale description.
            if (!TextUtils.isEmpty(item.getRuleDesc())) {
                helper.setText(R.id.tv_price_desc, item.getRuleDesc());
                helper.getView(R.id.tv_price_desc).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_price_desc).setVisibility(View.GONE);
            }

            // Statuses 1, 2 and 4 each get their own badge. Any other status, such as 0 or 3,
            // hides the badge.
            if (item.getStatus() == 1) {//冻结
                helper.getView(R.id.iv_status).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.iv_status, R.drawable.coupon_freeze_icon);
            } else if (item.getStatus() == 2) {//使用
                helper.getView(R.id.iv_status).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.iv_status, R.drawable.coupon_used_icon);
            } else if (item.getStatus() == 4) {//过期
                helper.getView(R.id.iv_status).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.iv_status, R.drawable.coupon_past_icon);
            } else {
                helper.getView(R.id.iv_status).setVisibility(View.GONE);
            }

            // Only status 0 gets the normal colors. Every other status, including 3, which shows
            // no badge, uses a single shared color for all five texts.
            if (item.getStatus() == 0) {//价格字体为绿色
                helper.setTextColor(R.id.tv_coupon_title, ContextCompat.getColor(context, R.color.globle_text));
                helper.setTextColor(R.id.tv_coupon_date, ContextCompat.getColor(context, R.color.gray_85));
                helper.setTextColor(R.id.tv_price, ContextCompat.getColor(context, R.color.green_4f));
                helper.setTextColor(R.id.tv_price_unit, ContextCompat.getColor(context, R.color.green_4f));
                helper.setTextColor(R.id.tv_price_desc, ContextCompat.getColor(context, R.color.gray_85));
            } else {
                int color = ContextCompat.getColor(context, R.color.other_point_color);
                helper.setTextColor(R.id.tv_coupon_title, color);
                helper.setTextColor(R.id.tv_coupon_date, color);
                helper.setTextColor(R.id.tv_price, color);
                helper.setTextColor(R.id.tv_price_unit, color);
                helper.setTextColor(R.id.tv_price_desc, color);
            }
        }
    }
}
