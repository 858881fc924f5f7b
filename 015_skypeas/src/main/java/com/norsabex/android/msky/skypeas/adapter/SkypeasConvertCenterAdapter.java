/*
 * Binds convert-center rows of two kinds to a RecyclerView. Type 1 rows use a brand layout that
 * shows only the brand's outside image, and type 2 rows use the shared present card layout. The
 * multi-item base adapter picks the layout from each item's type, convert forwards every row to
 * fillConvertCenterItem, and that method switches on the holder's view type to fill the matching
 * layout.
 */
package com.norsabex.android.msky.skypeas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.s2c.S2cSkypeasConvertCenterIndex;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.skypeas.R;

import java.util.List;

public class SkypeasConvertCenterAdapter extends BaseMultiItemQuickAdapter<S2cSkypeasConvertCenterIndex.BrandAndExchangePresents, BaseViewHolder>
{

    @Override
    protected void convert(BaseViewHolder helper, S2cSkypeasConvertCenterIndex.BrandAndExchangePresents item)
    {
       fillConvertCenterItem(helper,item);
    }

    public SkypeasConvertCenterAdapter(Context context, List<S2cSkypeasConvertCenterIndex.BrandAndExchangePresents> data)
    {
        super(data);
        // The 1 and 2 registered here are the only view types that fillConvertCenterItem handles;
        // rows of any other type are left unfilled.
        addItemType(1,R.layout.skypeas_convert_center_list_brand_item);
        addItemType(2,R.layout.skypeas_center_list_item);
    }

    protected void fillConvertCenterItem(BaseViewHolder helper, S2cSkypeasConvertCenterIndex.BrandAndExchangePresents presentsBean)
    {
        switch (helper.getItemViewType())
        {
            case 1:
                // The brand image is loaded only when the item exists and its outside image URL is
                // non-empty.
                if (presentsBean != null && !Tools.isEmptyString(presentsBean.getOutsideImage()))
                {
                    ImageLoaderUtil.loadeImage(presentsBean.getOutsideImage(), (ImageView) helper.getView(R.id.iv_brand_image));
                }

                break;
            case 2:
                if (presentsBean != null)
                {
                    helper.setText(R.id.tv_good_name, presentsBean.getPresentTitle());
                    // Worth is shown inside fixed text, e.g. a worth of 120 becomes 价值：120元; the
                    // cost in peas is concatenated with an empty string so it is set as text.
                    helper.setText(R.id.tv_good_price, "价值：" + presentsBean.getWorth() + "元");
                    helper.setText(R.id.tv_auction_price_num, presentsBean.getCostPeas() + "");
                    // The brand label's visibility depends on whether the present has a brand
                    // mark.
                    if (TextUtils.isEmpty(presentsBean.getBrandMark()))
                    {
                        helper.setGone(R.id.tv_brand, false);
                    } else
                    {
                        helper.setGone(R.id.tv_brand, true);
                        helper.setText(R.id.tv_brand, presentsBean.getBrandMark());
                    }
                    helper.setText(R.id.tv_brand,presentsBean.getBrandMark());
                    if (!TextUtils.isEmpty(presentsBean.getImage()))
                    {
                        ImageLoaderUtil.loadeImage(presentsBean.getImage(), (ImageView) helper.getView(R.id.iv_good));
                    }
                    helper.setText(R.id.tv_auction_price_num, presentsBean.getCostPeas() + "");
                    // Auction flag 1 shows the auction tag with 旅豆起; any other value hides the tag
                    // and shows 旅豆.
                    if (presentsBean.getAuctionFlag() == 1)
                    {
                        helper.setGone(R.id.iv_auction_tag,true);
                        helper.setText(R.id.tv_auction_tips, "旅豆起");
                    } else
                    {
                        helper.setGone(R.id.iv_auction_tag,false);
                        helper.setText(R.id.tv_auction_tips, "旅豆");
                    }
                }

                break;
        }
    }
}
