/*
 * Lists third-party account bindings with each account's name and status text, and reports taps on
 * the bind control to a BindActionListener. The bind mode passed on comes from the item's account
 * type, and the enable flag comes from its status. Both are read when the row is bound.
 */
package com.norsabex.android.msky.user.account.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.s2c.S2cBoundlistinit;
import com.norsabex.android.msky.user.login.entity.BindMode;

import java.util.List;

public class ThirdAccountBoundAdapter extends BaseQuickAdapter<S2cBoundlistinit.ThirdBoundType,BaseViewHolder> {

    private BindActionListener listener;

    protected void convert(BaseViewHolder baseViewHolder, S2cBoundlistinit.ThirdBoundType o) {
        bindItem(baseViewHolder, o);
    }

    /**
     * The listener may be null; bindItem then attaches click handlers that do nothing.
     */
    public ThirdAccountBoundAdapter(int layoutResId, List<S2cBoundlistinit.ThirdBoundType> items, BindActionListener listener) {
        super(layoutResId, items);
        this.listener=listener;
    }

    protected void bindItem(BaseViewHolder helper, final S2cBoundlistinit.ThirdBoundType item) {
        helper.setText(R.id.account_item_title, item.getAccountName());
        helper.setText(R.id.account_item_status, item.getStatusName());
        // Fixed at bind time and captured by the click listener, so a status change takes effect
        // only after the row is bound again.
        final boolean enable;
        // Status 1 enables the row with black text, 0 disables it with grey text, and any other
        // value disables it without changing the text color.
        if (item.getStatus() == 1) {
            enable = true;
            helper.setTextColor(R.id.account_item_status, Color.BLACK);
        } else if (item.getStatus() == 0) {
            enable = false;
            helper.setTextColor(R.id.account_item_status, Color.GRAY);

        } else {
            enable = false;
        }
        helper.getView(R.id.account_third_bound).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no listener set, taps on the bind control are ignored.
                if (listener != null) {
                    BindMode bindMode = null;
                    // Types 0, 2, 3 and 4 map to BindSina, BindQQ, BindWeChat and BindAliPay; any
                    // other type, 1 included, leaves bindMode null, and the listener receives
                    // null.
                    switch (item.getAccountType()) {
                        case 0:
                            //新浪
                            bindMode = BindMode.BindSina;
                            break;
                        case 2:
                            //qq
                            bindMode = BindMode.BindQQ;
                            break;
                        case 3:
                            //微信
                            bindMode = BindMode.BindWeChat;
                            break;
                        case 4:
                            //支付宝
                            bindMode = BindMode.BindAliPay;
                            break;



                    }
                    listener.onBindAction(bindMode, enable);
                }
            }
        });
    }

    public interface BindActionListener {

        /**
         * Receives the chosen BindMode, which may be null, and whether the account's status was 1.
         */
        public void onBindAction(BindMode bindMode, boolean b);
    }

}
