package com.norsabex.android.msky.app.module.boarding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.IdentityTypeEntity;

import java.util.List;

/** The identity types to choose from, one name a row. */
class IdentityTypeAdapter extends BaseAdapter {
    private final Context context;
    private final List<IdentityTypeEntity> identityTypes;

    IdentityTypeAdapter(Context context, List<IdentityTypeEntity> identityTypes) {
        this.context = context;
        this.identityTypes = identityTypes;
    }

    @Override
    public int getCount() {
        return identityTypes == null ? 0 : identityTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return identityTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_identity_type, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(identityTypes.get(position).getIdName());
        return convertView;
    }
}
