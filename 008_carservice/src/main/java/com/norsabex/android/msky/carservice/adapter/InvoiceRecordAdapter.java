/*
 * Lists invoice records from a List<ReceiptList>, one row per record, showing company name,
 * creation time, status and amount. getView recycles rows through a tagged ViewHolder and writes
 * "N/A" into any field whose value is null. The list is kept by reference, so getCount and getView
 * always read its current contents.
 */
package com.norsabex.android.msky.carservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.ReceiptList;
import com.norsabex.android.msky.carservice.R;

import java.util.List;

public class InvoiceRecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ReceiptList> records;
    private Context context;

    public InvoiceRecordAdapter(Context context, List<ReceiptList> records) {
        this.context = context;
        this.records = records;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Assumes a non-null list; the count is read live from it.
     */
    public int getCount() {
        return records.size();
    }

    public Object getItem(int position) {
        return records.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.carservice_invoice_record_single, null);
            holder = new ViewHolder();
            holder.companyName = (TextView) convertView.findViewById(R.id.carservice_invoice_record_1);
            holder.createTime = (TextView) convertView.findViewById(R.id.carservice_invoice_record_2);
            holder.status = (TextView) convertView.findViewById(R.id.carservice_invoice_record_3);
            holder.amount = (TextView) convertView.findViewById(R.id.carservice_invoice_record_4);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Agent id 1 maps to one fixed company label, and every other id shows "N/A".
        if (records.get(position).getAgentId() == 1) {
            holder.companyName.setText("神州租车");
        } else {
            holder.companyName.setText("N/A");
        }
        // Each field is either filled or reset on every bind, so a recycled row does not keep text
        // from an earlier record.
        if (null == records.get(position) || null == records.get(position).getCreateTime()) {
            holder.createTime.setText("N/A");
        } else {
            holder.createTime.setText(records.get(position).getCreateTime());

        }
        if (null == records.get(position) || null == records.get(position).getStatus()) {
            holder.status.setText("N/A");
        } else {
            holder.status.setText(records.get(position).getStatus());
        }
        if (null == records.get(position) || null == records.get(position).getAmount()) {
            holder.amount.setText("N/A");
        } else {
            // The amount is followed by a suffix meaning yuan of invoice amount; e.g. an amount of
            // 100 shows as "100" plus that suffix.
            holder.amount.setText(records.get(position).getAmount() + "元发票金额");
        }
        return convertView;
    }

    /**
     * Holds the four text views, found once per inflated row.
     */
    private class ViewHolder {
        public TextView companyName;
        public TextView createTime;
        public TextView status;
        public TextView amount;
    }
}
