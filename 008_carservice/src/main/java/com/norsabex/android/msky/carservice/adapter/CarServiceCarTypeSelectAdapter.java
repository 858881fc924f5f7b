/*
 * Fills each row of the car group picker from an S2cSelectCarGroupPriceInfo. A status of 0 draws
 * the row at half opacity with a black outline and grey text, and any other status draws it fully
 * opaque with a green outline and green text. For a non-null item, each bind sets the image, the
 * name text and the optional label again, so a recycled row carries nothing over from its earlier
 * item.
 */
package com.norsabex.android.msky.carservice.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.s2c.S2cSelectCarGroupPriceInfo;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.carservice.R;

import java.util.List;

public class CarServiceCarTypeSelectAdapter extends BaseQuickAdapter<S2cSelectCarGroupPriceInfo, BaseViewHolder> {

    public CarServiceCarTypeSelectAdapter(Context mContext, List<S2cSelectCarGroupPriceInfo> data) {
        super(R.layout.car_order_confirm_choose_type_item, data);
        // Stored in the inherited mContext field so that bindItem can resolve color resources
        // through ContextCompat.
        this.mContext = mContext;

    }

    @Override
    protected void convert(BaseViewHolder holder, S2cSelectCarGroupPriceInfo item) {
        bindItem(holder,item);
    }

    protected void bindItem(BaseViewHolder holder, S2cSelectCarGroupPriceInfo item) {
        // A null item leaves the row exactly as it was last bound.
        if (item != null) {
            if (item.getStatus() == 0){
                holder.setBackgroundRes(R.id.rl_car_type_cont,R.drawable.car_service_rectangle_black_stroke)
                        .setTextColor(R.id.tv_type_des,ContextCompat.getColor(mContext, R.color.gray_85));
                // Alpha is set in both branches because rows are reused, and a dimmed row must be
                // restored to full opacity when it later shows an available group.
                holder.getView(R.id.rl_car_type_cont).setAlpha(0.5f);
            }else{
                holder.setBackgroundRes(R.id.rl_car_type_cont,R.drawable.car_service_rectangle_green_stroke)
                        .setTextColor(R.id.tv_type_des,ContextCompat.getColor(mContext, R.color.cki_text_green));
                holder.getView(R.id.rl_car_type_cont).setAlpha(1f);
            }

            ImageLoaderUtil.loadeImage(item.getCarAndSmallUrl(),(ImageView) holder.getView(R.id.iv_type));

            // The activity price is appended with no separator, so a name of Sedan and a price of
            // 99 display as Sedan99.
            if (!TextUtils.isEmpty(item.getActivityPrice())){
                holder.setText(R.id.tv_type_des,item.getCarGroupName()+item.getActivityPrice());
            }else{
                holder.setText(R.id.tv_type_des,item.getCarGroupName());
            }

            // In this adapter library, setGone with true shows the label and with false hides it,
            // so an empty label takes up no space.
            if (!TextUtils.isEmpty(item.getCarGroupLabel())){
                holder.setGone(R.id.tv_car_group_label, true).setText(R.id.tv_car_group_label,item.getCarGroupLabel());
            }else{
                holder.setGone(R.id.tv_car_group_label, false);
            }
        }
    }

}
