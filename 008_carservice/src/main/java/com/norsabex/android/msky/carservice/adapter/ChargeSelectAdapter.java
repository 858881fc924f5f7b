/*
 * Drives a list of top-up amounts: one row per PayAmountList entry plus a trailing row with an
 * EditText for a custom amount. A single selectedPosition, shared by the bind code and the row
 * listeners, marks the highlighted row. Clicks and touches change it and call
 * notifyDataSetChanged. Each rebind of the selected row then reports its total, paid and bonus
 * amounts to the AmountSelectListener. The custom row computes its bonus as 20 percent of the
 * typed amount, rounded half up.
 */
package com.norsabex.android.msky.carservice.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.pickdrop.CarServiceBalanceActivity;
import com.norsabex.android.msky.carservice.s2c.PayAmountList;

import java.math.BigDecimal;
import java.util.List;

public class ChargeSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private Context context;
    /**
     * Starts at 0, so the first preset amount is highlighted and reported on the first bind.
     */
    private int selectedPosition;
    private List<PayAmountList> payAmounts;
    /**
     * Must be set before the first bind, since binding the selected row and typing in the custom
     * field both call it without a null check.
     */
    private CarServiceBalanceActivity.AmountSelectListener listener;

    public ChargeSelectAdapter(Context context, List<PayAmountList> payAmounts) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.payAmounts = payAmounts;
    }

    public void setListener(CarServiceBalanceActivity.AmountSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChargeViewHolder(inflater.inflate(R.layout.carservice_charge_select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // A position equal to the list size is the extra custom-amount row, which shows the
        // EditText instead of the fixed amount text.
        if (position == payAmounts.size()) {
            ((ChargeViewHolder) holder).amountText.setVisibility(View.GONE);
            ((ChargeViewHolder) holder).amountEdit.setVisibility(View.VISIBLE);

        } else {
            ((ChargeViewHolder) holder).amountText.setVisibility(View.VISIBLE);
            ((ChargeViewHolder) holder).amountEdit.setVisibility(View.GONE);
            PayAmountList payAmountList = payAmounts.get(position);
            ((ChargeViewHolder) holder).amountText.setText(payAmountList.getPayAmount() + "元");

        }

        // Reporting happens on bind, so after a click triggers notifyDataSetChanged the listener
        // receives the newly selected row's amounts.
        if (position == selectedPosition) {
            if (position == payAmounts.size()) {
                ((ChargeViewHolder) holder).amountEdit.setTextColor(ContextCompat.getColor(context, R.color.carservice_detail_red));

                ((ChargeViewHolder) holder).amountEdit.requestFocus();
                String inputStr = ((ChargeViewHolder) holder).amountEdit.getText().toString();
                int payAmount = 0;
                if (!TextUtils.isEmpty(inputStr)) {
                    payAmount = Integer.parseInt(inputStr);
                }
                // The bonus is 20 percent, rounded half up through a BigDecimal built from the
                // double's string. For example, typing 23 gives about 4.6, which rounds to 5, for
                // a total of 28. Empty input reports 0, 0 and 0.
                String backStr = String.valueOf(payAmount * 0.2);
                int backAmount = new BigDecimal(backStr).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                listener.onAmountSelected(payAmount + backAmount, payAmount, backAmount);
            } else {
                PayAmountList payAmountList = payAmounts.get(position);
                listener.onAmountSelected(payAmountList.getTotalAmount(), payAmountList.getPayAmount(), payAmountList.getBackAmount());
                ((ChargeViewHolder) holder).amountText.setTextColor(ContextCompat.getColor(context, R.color.carservice_detail_red));
            }
            ((ChargeViewHolder) holder).chargeLayout.setBackgroundResource(R.drawable.carserver_detail_red_hollow_shape);
        } else {
            ((ChargeViewHolder) holder).amountEdit.setTextColor(ContextCompat.getColor(context, R.color.carservice_detail_black));
            ((ChargeViewHolder) holder).amountText.setTextColor(ContextCompat.getColor(context, R.color.carservice_detail_black));
            ((ChargeViewHolder) holder).chargeLayout.setBackgroundResource(R.drawable.carserver_balance_hollow_shape);
        }

    }

    @Override
    public int getItemCount() {
        // Adds one row to the preset list for the custom amount; a null list gives no rows at all.
        return payAmounts == null ? 0 : payAmounts.size() + 1;
    }

    public class ChargeViewHolder extends RecyclerView.ViewHolder {
        TextView amountText;
        EditText amountEdit;
        RelativeLayout chargeLayout;

        ChargeViewHolder(View itemView) {
            super(itemView);
            amountText = (TextView) itemView.findViewById(R.id.tv_payAmount);
            amountEdit = (EditText) itemView.findViewById(R.id.et_payAmount);
            chargeLayout = (RelativeLayout) itemView.findViewById(R.id.ll_charge_item);

            // Touching the custom field selects the last row, and the refresh is posted 100 ms
            // later rather than run inside the touch. Returning false lets the EditText still
            // handle the touch itself.
            amountEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    selectedPosition = payAmounts.size();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    }, 100);
                    return false;
                }
            });

            amountEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String inputStr = s.toString();
                    int payAmount = 0;
                    if (!TextUtils.isEmpty(inputStr)) {
                        payAmount = Integer.parseInt(inputStr);
                    }
                    String backStr = String.valueOf(payAmount * 0.2);
                    int backAmount = new BigDecimal(backStr).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    listener.onAmountSelected(payAmount + backAmount, payAmount, backAmount);
                }
            });

            chargeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the right row is selected even
                    // after this holder has been rebound to another position.
                    selectedPosition = getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }
}
