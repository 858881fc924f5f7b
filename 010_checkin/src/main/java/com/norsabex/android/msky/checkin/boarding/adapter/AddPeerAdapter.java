/*
 * Binds peer passenger rows from an S2cPeerPeople passenger list into the activity_add_peer
 * layout, one row per PassengerInfoListBean: convert hands each item to bindPassenger, which
 * writes the full name, a gender label and a nationality name looked up by code.
 */
package com.norsabex.android.msky.checkin.boarding.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.storage.adapter.StaticDataCkiNationAdapter;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cPeerPeople;

import java.util.List;

public class AddPeerAdapter extends BaseQuickAdapter<S2cPeerPeople.PassengerInfoListBean, BaseViewHolder> {
    private Context context;

    public AddPeerAdapter(List<S2cPeerPeople.PassengerInfoListBean> data,
                                 Context context) {
        super(R.layout.activity_add_peer, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, S2cPeerPeople.PassengerInfoListBean item) {
        bindPassenger(helper, item);
    }

    protected void bindPassenger(BaseViewHolder holder, S2cPeerPeople.PassengerInfoListBean peerPeople) {
        holder.setText(R.id.name, peerPeople.familyName + " " + peerPeople.givenName);
        // Gender is set only when present: M in any letter case shows 男, any other non-empty value
        // shows 女, and a null or empty value leaves the gender view unchanged.
        if (!TextUtils.isEmpty(peerPeople.gender)) {
           if ("M".equals(peerPeople.gender.toUpperCase())) {
                holder.setText(R.id.gender, "男");
           } else {
                holder.setText(R.id.gender, "女");
           }
        }
        String nationName = StaticDataCkiNationAdapter.getCkiNationNameByThreeCode(peerPeople.nationality);
        holder.setText(R.id.nationality, nationName);
    }
}
