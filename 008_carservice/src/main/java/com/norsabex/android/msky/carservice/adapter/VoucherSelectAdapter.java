/*
 * Binds each VoucherInfo to a row showing its price, agent, name, expiry and description, and sets
 * the row's check box from two pieces of selection state supplied from outside. An explicit
 * position given to setSelectedPosition takes priority. While that position is -1, any voucher
 * whose id equals the one given to setSelectedVoucherId is ticked instead. Neither setter
 * refreshes the list, so the caller must redraw it before a change shows.
 */
package com.norsabex.android.msky.carservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.braranor.android.lib.common.log.SystemLog;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.s2c.VoucherInfo;

import java.util.List;

/**
 * 选择优惠券适配器
 *
 */
public class VoucherSelectAdapter extends BaseAdapter {

    private List<VoucherInfo> vouchers;
    private LayoutInflater inflater;
    /**
     * Holds whichever voucher getView bound last; it is overwritten on every call and means
     * nothing between calls.
     */
    private VoucherInfo currentVoucher;
    /**
     * 选择的位置
     */
    private int selectedPosition = -1;
    /**
     * 需要显示已选中的优惠券ID
     */
    private String selectedVoucherId = null;
    private Context context;

    public VoucherSelectAdapter(Context context, List<VoucherInfo> vouchers) {
        this.context = context;
        // Kept by reference and must be non-null, because getCount, getItem and getView read it
        // directly.
        this.vouchers = vouchers;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return vouchers.size();
    }

    @Override
    public Object getItem(int position) {
        return vouchers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Compared with String.equals against each voucher id, so a null id never matches. It takes
     * effect only while selectedPosition is -1.
     */
    public void setSelectedVoucherId(String id) {
        this.selectedVoucherId = id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SystemLog.debug("position", position);
        VoucherHolder voucherHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.voucher_select_item, null);
            voucherHolder = new VoucherHolder();
            voucherHolder.priceText = (TextView) convertView.findViewById(R.id.voucher_price);
            voucherHolder.agentNameText = (TextView) convertView.findViewById(R.id.agent_name);
            voucherHolder.voucherNameText = (TextView) convertView.findViewById(R.id.voucher_name);
            voucherHolder.expireDateText = (TextView) convertView.findViewById(R.id.voucher_expire_date);
            voucherHolder.descText = (TextView) convertView.findViewById(R.id.voucher_desc);
            voucherHolder.checkBox = (CheckBox) convertView.findViewById(R.id.voucher_choose);
            convertView.setTag(voucherHolder);
        } else {
            voucherHolder = (VoucherHolder) convertView.getTag();
        }
        // The position must be within the list, since the voucher is read without a bounds check.
        currentVoucher = vouchers.get(position);
        voucherHolder.priceText.setText(currentVoucher.getVocherShowPrice());
        voucherHolder.agentNameText.setText(currentVoucher.getAgentName());
        SystemLog.debug("itemData", currentVoucher.getAgentName());
        voucherHolder.voucherNameText.setText(currentVoucher.getVoucherName());
        voucherHolder.expireDateText.setText("有效期至" + currentVoucher.getExpireDate());
        voucherHolder.descText.setText(currentVoucher.getVoucherDesc());

        //未选择位置时，选中指定ID的优惠券
        if (currentVoucher.getVoucherId().equals(selectedVoucherId) && selectedPosition == -1) {
            voucherHolder.checkBox.setChecked(true);
            //显示选择位置的item
        } else if (selectedPosition == position) {
            voucherHolder.checkBox.setChecked(true);
        } else {
            // The box is set in every branch because a recycled row still shows the check state of
            // the voucher it held before.
            voucherHolder.checkBox.setChecked(false);
        }
        return convertView;
    }

    /**
     * Caches the row's five text views and its check box so that recycled rows skip findViewById.
     */
    class VoucherHolder {
        TextView priceText;
        TextView agentNameText;
        TextView voucherNameText;
        TextView expireDateText;
        TextView descText;
        CheckBox checkBox;
    }
}
