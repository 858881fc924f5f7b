/*
 * Binds center-screen slots of two kinds to a RecyclerView. The constructor registers layouts for
 * item types 1 and 2, and the multi-item base adapter picks the layout from each item's reported
 * type. convert hands every row to fillCenterItem, which switches on the holder's view type: type
 * 1 fills a present card and type 2 fills an activity card with title, content and image.
 */
package com.norsabex.android.msky.skypeas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.skypeas.R;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasCenterIndex;

import java.util.List;

public class SkypeasCenterAdapter extends BaseMultiItemQuickAdapter<S2cSkypeasCenterIndex.SlotListBean, BaseViewHolder>
{

    @Override
    protected void convert(BaseViewHolder helper, S2cSkypeasCenterIndex.SlotListBean item)
    {
        fillCenterItem(helper, item);
    }

    public SkypeasCenterAdapter(Context context, List<S2cSkypeasCenterIndex.SlotListBean> data)
    {
        super(data);
        // The values registered here must equal the types the items report; fillCenterItem
        // switches on the same 1 and 2.
        addItemType(1, R.layout.skypeas_center_list_item);
        addItemType(2, R.layout.skypeas_center_list_activity_item);
    }

    protected void fillCenterItem(BaseViewHolder helper, S2cSkypeasCenterIndex.SlotListBean slotListBean)
    {
        // A view type other than 1 or 2 matches no case, and the row is left unfilled.
        switch (helper.getItemViewType())
        {
            case 1:
                if (slotListBean != null)
                {
                    helper.setText(R.id.tv_good_name, slotListBean.getPresentTitle());
                    helper.setText(R.id.tv_good_price, "价值：" + slotListBean.getWorth() + "元");
                    helper.setText(R.id.tv_auction_price_num, slotListBean.getCostPeas() + "");
                    // An empty brand mark keeps the label in place with blank text and a
                    // transparent background, where the other present adapters toggle its
                    // visibility; a present mark gets the rectangle_black_transparent background.
                    if (TextUtils.isEmpty(slotListBean.getBrandMark()))
                    {
                        helper.setText(R.id.tv_brand,"");
                        helper.setBackgroundRes(R.id.tv_brand, R.color.transparent);
                    } else
                    {
                        helper.setText(R.id.tv_brand,slotListBean.getBrandMark());
                        helper.setBackgroundRes(R.id.tv_brand, R.drawable.rectangle_black_transparent);
                    }
                    // Here the auction labelling follows the slot's type rather than an auction
                    // flag: type 2 shows the tag and 旅豆起, and any other type hides the tag and
                    // shows 旅豆.
                    if (slotListBean.getType() == 2)
                    {
                        helper.setGone(R.id.iv_auction_tag,true);
                        helper.setText(R.id.tv_auction_tips, "旅豆起");
                    }else
                    {
                        helper.setGone(R.id.iv_auction_tag,false);
                        helper.setText(R.id.tv_auction_tips, "旅豆");
                    }
                    if (!TextUtils.isEmpty(slotListBean.getImage()))
                    {
                        ImageLoaderUtil.loadeImage(slotListBean.getImage(), (ImageView) helper.getView(R.id.iv_good));
                    }
                    helper.setText(R.id.tv_auction_price_num, slotListBean.getCostPeas() + "");
                }

                break;
            case 2:
                if (slotListBean != null)
                {
                    helper.setText(R.id.tv_title, slotListBean.getActivityTitle());
                    helper.setText(R.id.tv_content, slotListBean.getActivityContent());
                    if (!TextUtils.isEmpty(slotListBean.getImage()))
                    {
                        ImageLoaderUtil.loadeImage(slotListBean.getImage(), (ImageView) helper.getView(R.id.iv_activity));
                    }
                }

                break;
        }
    }
}
