/*
 * Shows the charge amount options in a RecyclerView, one row per PayAmountList, with one
 * highlighted row whose amounts are pushed to an AmountChangeListener. The selection lives in
 * selectedPosition, which starts at 0, so the first row is highlighted on the first layout.
 * clearSelection sets it to -1 and rebinds every row, so no row matches. Each row's holder binds
 * its views through ButterKnife and gives itself and this adapter to a ChargeItemClickListener on
 * the row container. setSelectListener must be called before the selected row is first bound,
 * because onBindViewHolder calls the listener without a null check.
 */
package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.carservice.s2c.PayAmountList;
import com.norsabex.android.msky.app.module.carservice.CarServiceBalanceActivity;

import java.util.List;

/**
 *{车服务充值页面适配器}
 */
public class CarserviceChargeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private Context context;
    private List<PayAmountList> payAmounts;
    /**
     * Package-private, so other classes in this package can read or set it; -1 means no row is
     * selected.
     */
    int selectedPosition;
    private CarServiceBalanceActivity.AmountChangeListener selectListener;

    public CarserviceChargeListAdapter(Context context, List<PayAmountList> amounts) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // The list is kept by reference, so later changes to it are drawn only after a notify
        // call.
        payAmounts = amounts;
    }

    public void setSelectListener(CarServiceBalanceActivity.AmountChangeListener listener) {
        selectListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching to the RecyclerView.
        return new ChargeItemViewHolder(inflater.inflate(R.layout.carservice_charge_select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position stays below getItemCount, which is 0 for a null list, so a null list never
        // reaches this get.
        PayAmountList payAmountList = payAmounts.get(position);
        ((ChargeItemViewHolder) holder).tvPayAmount.setText("￥" + payAmountList.getPayAmount());
        ((ChargeItemViewHolder) holder).tvBackAmount.setText("赠送:" + payAmountList.getBackAmount() + "元");
        // The selected row is drawn in red and reports its pay amount and credited total to the listener.
        // This happens on every bind, so the listener fires again each time that row is rebound.
        if (position == selectedPosition) {
            ((ChargeItemViewHolder) holder).tvPayAmount.setTextColor(ContextCompat.getColor(context, R.color.carservice_detail_red));
            ((ChargeItemViewHolder) holder).tvBackAmount.setTextColor(ContextCompat.getColor(context, R.color.carservice_detail_red));
            ((ChargeItemViewHolder) holder).llChargeItem.setBackgroundResource((R.drawable.carserver_detail_red_hollow_shape));
            // Reads the row again by position; payAmountList above holds the same element.
            selectListener.onAmountChanged(payAmounts.get(position).getPayAmount(), payAmounts.get(position).getTotalAmount());
        } else {
            ((ChargeItemViewHolder) holder).llChargeItem.setBackgroundResource(R.drawable.carserver_balance_hollow_shape);
            ((ChargeItemViewHolder) holder).tvPayAmount.setTextColor(ContextCompat.getColor(context, R.color.carservice_detail_black));
            ((ChargeItemViewHolder) holder).tvBackAmount.setTextColor(ContextCompat.getColor(context, R.color.carservice_detail_black));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before the amounts arrive.
        return payAmounts == null ? 0 : payAmounts.size();
    }

    public class ChargeItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_payAmount)
        TextView tvPayAmount;
        @Bind(R.id.tv_backAmount)
        TextView tvBackAmount;
        @Bind(R.id.ll_charge_item)
        View llChargeItem;

        ChargeItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Attached once per holder, not on each bind; the listener receives this holder and
            // the enclosing adapter instance.
            llChargeItem.setOnClickListener(new ChargeItemClickListener(this,CarserviceChargeListAdapter.this));
        }
    }

    /**
     * -1 matches no position, so the next full rebind draws every row in black with the plain
     * border, and the listener is not called.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }
}
