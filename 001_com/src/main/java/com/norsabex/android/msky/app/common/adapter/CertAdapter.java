package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAccountIDItem;

import java.util.List;

/**
 * Rows of the user's valid certificates (AccountListActivity's normal list): type, holder name (the
 * English name on a passport, type 1, else the Chinese name) and number. The list is held by
 * reference; the names can be set again when the user's information arrives.
 */
public class CertAdapter extends BaseAdapter {

    private static final String[] CERT_TYPE_NAMES = {"身份证", "护照", "其他证件", "其他证件", "其他证件", "其他证件"};

    private final List<S2cAccountIDItem> certs;
    private final Context context;
    private String chineseName;
    private String englishName;

    public CertAdapter(List<S2cAccountIDItem> certs, Context context, String chineseName, String englishName) {
        this.certs = certs;
        this.context = context;
        this.chineseName = chineseName;
        this.englishName = englishName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    @Override
    public int getCount() {
        return certs.size();
    }

    @Override
    public Object getItem(int position) {
        return certs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.account_list_item, null);
        }
        S2cAccountIDItem cert = certs.get(position);
        int type = cert.getCertType();
        ((TextView) convertView.findViewById(R.id.id_type)).setText(
                type >= 0 && type < CERT_TYPE_NAMES.length ? CERT_TYPE_NAMES[type] : "");
        ((TextView) convertView.findViewById(R.id.id_name)).setText(type == 1 ? englishName : chineseName);
        ((TextView) convertView.findViewById(R.id.id_no)).setText(cert.getCertNo());
        return convertView;
    }
}
