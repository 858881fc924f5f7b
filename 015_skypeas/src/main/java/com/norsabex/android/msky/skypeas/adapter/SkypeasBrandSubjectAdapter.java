/*
 * Binds exchangeable present items to a RecyclerView through the quick-adapter library, using one
 * layout for every row. The library calls convert for each bound row, and convert passes the
 * holder and item to fillBrandSubject. That method writes the name, worth, cost in peas, brand
 * label, image and auction labelling into the shared present card layout.
 */
package com.norsabex.android.msky.skypeas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.skypeas.R;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasBrandSubjectIndex;

import java.util.List;

public class SkypeasBrandSubjectAdapter extends BaseQuickAdapter<S2cSkypeasBrandSubjectIndex.ExchangePresentsBean, BaseViewHolder>
{

    @Override
    protected void convert(BaseViewHolder helper, S2cSkypeasBrandSubjectIndex.ExchangePresentsBean item)
    {
       fillBrandSubject(helper,item);
    }

    public SkypeasBrandSubjectAdapter(Context context, List<S2cSkypeasBrandSubjectIndex.ExchangePresentsBean> data)
    {
        // Every row uses skypeas_center_list_item, the same card layout that the center and
        // convert-center adapters use for present rows.
        super(R.layout.skypeas_center_list_item,data);
    }


    protected void fillBrandSubject(BaseViewHolder view, S2cSkypeasBrandSubjectIndex.ExchangePresentsBean data)
    {
            if (data != null)
            {
                view.setText(R.id.tv_good_name, data.getPresentTitle());
                // Worth is wrapped in fixed text, e.g. a worth of 50 shows 价值：50元; the cost is
                // concatenated with an empty string so that setText receives text.
                view.setText(R.id.tv_good_price, "价值：" + data.getWorth() + "元");
                view.setText(R.id.tv_auction_price_num, data.getCostPeas() + "");
                // The brand label's visibility depends on whether a brand mark exists, and its
                // text is set only when a mark is present.
                if (TextUtils.isEmpty(data.getBrandMark()))
                {
                    view.setGone(R.id.tv_brand, false);
                }
                else
                {
                    view.setGone(R.id.tv_brand, true);
                    view.setText(R.id.tv_brand, data.getBrandMark());
                }
                if (!TextUtils.isEmpty(data.getImage()))
                {
                    ImageLoaderUtil.loadeImage(data.getImage(), (ImageView) view.getView(R.id.iv_good));
                }
                view.setText(R.id.tv_auction_price_num, data.getCostPeas() + "");
                // An auction flag of 1 shows the auction tag and the 旅豆起 suffix; any other value
                // hides the tag and uses 旅豆.
                if (data.getAuctionFlag() == 1)
                {
                    view.setGone(R.id.iv_auction_tag,true);
                    view.setText(R.id.tv_auction_tips, "旅豆起");
                }
                else
                {
                    view.setGone(R.id.iv_auction_tag,false);
                    view.setText(R.id.tv_auction_tips, "旅豆");
                }
            }

    }
}
