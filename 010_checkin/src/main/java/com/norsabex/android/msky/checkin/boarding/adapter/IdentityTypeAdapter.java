/*
 * Supplies a list of identity document types as text rows, one per entry, each showing the entry's
 * name. Rows are recycled through a view holder kept in each row's tag. A null list gives zero
 * rows.
 */
package com.norsabex.android.msky.checkin.boarding.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.entity.IdentityTypeEntity;
import com.norsabex.android.msky.checkin.R;

import java.util.List;

/**
 * 证件类型的列表适配器
 */
public class IdentityTypeAdapter extends BaseAdapter {

    private Context context;
    private List<IdentityTypeEntity> identityTypes;

    public IdentityTypeAdapter(Context context, List<IdentityTypeEntity> identityTypes) {
        this.context = context;
        this.identityTypes = identityTypes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return identityTypes == null ? 0 : identityTypes.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null check; the list only asks for positions below
        // getCount, so a null list is never indexed.
        return identityTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IdentityTypeViewHolder viewHolder;
        // The name view is looked up once per inflated row and reused from the tag when the row is
        // recycled.
        if (convertView == null) {
            viewHolder = new IdentityTypeViewHolder();
            convertView = View.inflate(context, R.layout.item_identity_type, null);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IdentityTypeViewHolder) convertView.getTag();
        }

        viewHolder.nameText.setText(identityTypes.get(position).getIdName());
        return convertView;
    }

    static class IdentityTypeViewHolder {
        private TextView nameText;
    }
}
