/*
 * Binds exchange records to a RecyclerView row by row. convert forwards each record to
 * fillExchangeRecord, which fills the title, order id, date, image and status text, then colours
 * the status by the record flag.
 */
package com.norsabex.android.msky.skypeas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.skypeas.R;
import com.norsabex.android.msky.skypeas.s2c.ExchangeRecord;

import java.util.List;

public class SkypeasExchangeListAdapter extends BaseQuickAdapter<ExchangeRecord, BaseViewHolder>
{

    @Override
    protected void convert(BaseViewHolder helper, ExchangeRecord item)
    {
        fillExchangeRecord(helper, item);
    }

    public SkypeasExchangeListAdapter(Context context, List<ExchangeRecord> data)
    {
        super(R.layout.activity_skypeas_exchange_list_item, data);
    }

    protected void fillExchangeRecord(BaseViewHolder view, ExchangeRecord data)
    {
        // The record must be non-null, because its getters are called without a check.
        view.setText(R.id.tv_exchange, data.getPresentTitle());
        // Concatenating with an empty string makes setText receive text, whatever type the order
        // id has.
        view.setText(R.id.tv_order_id, data.getStasticorderid() + "");
        view.setText(R.id.tv_exchange_date, data.getTime());
        if (!TextUtils.isEmpty(data.getImg()))
        {
            ImageLoaderUtil.loadeImage(data.getImg(), (ImageView) view.getView(R.id.iv_exchange));
        }
        view.setText(R.id.tv_status, data.getStatus());
        TextView textView = view.getView(R.id.tv_status);
        // Flags 0 and 2 share one colour, flags 1 and 3 each have their own, and any other flag
        // sets no colour.
        if (data.getRecordFlag() == 0 || data.getRecordFlag() == 2)
        {
            textView.setTextColor(0xfffc6120);
        } else if (data.getRecordFlag() == 1)
        {
            textView.setTextColor(0xff53ab3a);
        } else if (data.getRecordFlag() == 3)
        {
            textView.setTextColor(0xffcdcdcd);
        }
    }
}
