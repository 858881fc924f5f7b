/*
 * Shows order detail entries as title and content rows from a list of S2cFFHOrderDetailItem that
 * the constructor or setItems supplies. getView reuses rows through a ViewHolder kept in the
 * view's tag and writes only the non-empty texts of each item.
 */
package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.card.s2c.S2cFFHOrderDetailItem;

import java.util.ArrayList;
import java.util.List;

public class FFHDetailAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with its argument, so callers must pass a non-null
     * list, since getCount reads its size without a check.
     */
    private List<S2cFFHOrderDetailItem> items = new ArrayList();
    private LayoutInflater inflater;

    public FFHDetailAdapter(Context context, List<S2cFFHOrderDetailItem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<S2cFFHOrderDetailItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; callers read the item from their own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and the ButterKnife lookup happen once per new row view; a reused view brings
        // its holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ffh_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        S2cFFHOrderDetailItem item = items.get(position);
        // A null item skips both texts, and an empty title or content leaves that text view
        // unchanged.
        if (item != null) {
            String title = item.getTitle();
            if (!TextUtils.isEmpty(title)) {
                holder.ffhDetailTitleTv.setText(title);
            }
            String content = item.getContent();
            if (!TextUtils.isEmpty(content)) {
                holder.ffhDetailContentTv.setText(content);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.ffh_detail_title_tv)
        TextView ffhDetailTitleTv;
        @Bind(R.id.ffh_detail_content_tv)
        TextView ffhDetailContentTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
