/*
 * Renders the passengers of an order: name, certificate, ticket number and an optional ticket
 * status line, plus a copy button and refund and change buttons on each row. Each action button's
 * look and behaviour come from the object returned by getRefundButton or getChangeButton. When
 * that object exists and allows clicks, the button is styled green, and a tap opens its H5 URL in
 * WebViewActivity or, failing that, shows its click tip in a dialog. Otherwise the button is
 * styled grey and has no handler. The copy button puts the ticket number on the system clipboard
 * and shows a toast.
 */
package com.norsabex.android.msky.ticket.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.PassengerInfo;
import com.braranor.android.lib.common.util.DialogUtil;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.umeutils.ToastUtil;

import java.util.List;

/**
 * 订单乘机人信息适配器
 */
public class PassengerInfoAdapter extends BaseQuickAdapter<PassengerInfo, BaseViewHolder> {

    /**
     * Needed to start WebViewActivity, show dialogs and resolve colours and drawables. The
     * clipboard comes instead from the application through UmeSystem.getApp().
     */
    private Context context;

    public PassengerInfoAdapter(Context context, List<PassengerInfo> data) {
        super(R.layout.item_passenger_info_in_order, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PassengerInfo item) {
        bindPassenger(helper, item);
    }

    protected void bindPassenger(BaseViewHolder helper, final PassengerInfo passenger) {
        helper.setText(R.id.tv_name, passenger.getPassengerName());
        helper.setText(R.id.tv_cert_type, passenger.getCerTypeName());
        helper.setText(R.id.tv_cert_no, passenger.getCertNo());
        helper.setText(R.id.tv_ticket_no, passenger.getTktNo());
        helper.getView(R.id.tv_duplicate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) UmeSystem.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard service can come back null; then nothing is copied and no toast
                // appears.
                if(cmb!=null){
                    cmb.setText(passenger.getTktNo());
                    ToastUtil.showToast("已复制至剪贴板");
                }
            }
        });

        // The copy button is hidden when there is no ticket number or it is the placeholder "--".
        // For example, "--" hides it, while any other non-empty value shows it. setGone(id, true)
        // makes the view VISIBLE, and false makes it GONE.
        if(TextUtils.isEmpty(passenger.getTktNo())||"--".equals(passenger.getTktNo())){
            helper.setGone(R.id.tv_duplicate, false);
        }else{
            helper.setGone(R.id.tv_duplicate, true);
        }

        // The action area is always shown; only the buttons' styles and handlers change from row
        // to row.
        helper.setGone(R.id.rl_action, true);
        // Clearing the handler first matters because rows are recycled. Without it, a disabled
        // button could keep the handler of a passenger bound earlier.
        helper.getView(R.id.tv_refund).setOnClickListener(null);
        // A missing button object and a non-clickable one end the same way: grey style and no
        // handler.
        if (passenger.getRefundButton()!=null) {
            if (passenger.getRefundButton().isAllowClick()) {
                helper.getView(R.id.tv_refund).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL takes priority over the tip. If both are empty, a tap does
                        // nothing even though the button is styled as active.
                        if(!TextUtils.isEmpty(passenger.getRefundButton().getH5Url())) {
                            openUrl(passenger.getRefundButton().getH5Url());
                        }else if(!TextUtils.isEmpty(passenger.getRefundButton().getClickTip())){
                            DialogUtil.showMaterialDialog(context, null, passenger.getRefundButton()
                                    .getClickTip(), context.getString(R.string.dialog_ok), null, null, null);
                        }
                    }
                });
                setButtonStyle((TextView) helper.getView(R.id.tv_refund), true);
            }else{
                setButtonStyle((TextView) helper.getView(R.id.tv_refund), false);
            }
        }else{
            setButtonStyle((TextView) helper.getView(R.id.tv_refund), false);
        }

        // Uses the same recycle reset and decision order as the refund button: clear the handler,
        // then the URL wins over the tip.
        helper.getView(R.id.tv_change).setOnClickListener(null);
        if (passenger.getChangeButton()!=null) {
            if (passenger.getChangeButton().isAllowClick()) {
                helper.getView(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(passenger.getChangeButton().getH5Url())) {
                            openUrl(passenger.getChangeButton().getH5Url());
                        }else if(!TextUtils.isEmpty(passenger.getChangeButton().getClickTip())){
                            DialogUtil.showMaterialDialog(context, null, passenger.getChangeButton()
                                    .getClickTip(), context.getString(R.string.dialog_ok), null, null, null);
                        }
                    }
                });

                setButtonStyle((TextView) helper.getView(R.id.tv_change), true);
            } else {
                setButtonStyle((TextView) helper.getView(R.id.tv_change), false);
            }
        } else {
            setButtonStyle((TextView) helper.getView(R.id.tv_change), false);
        }

        // The status block appears only when status text exists. Otherwise it is GONE and takes no
        // space.
        if (!TextUtils.isEmpty(passenger.getTicketStatus())) {
            helper.getView(R.id.ll_state).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_ticket_state, passenger.getTicketStatus());
        }else{
            helper.getView(R.id.ll_state).setVisibility(View.GONE);
        }
    }

    /**
     * Green text on shape_order_action marks an active button, and grey text on the disabled shape
     * marks an inactive one. This changes only the look; click handlers are set separately in
     * bindPassenger.
     */
    private void setButtonStyle(TextView button, boolean clickable){
        if(clickable){
            button.setTextColor(context.getResources().getColor(R.color.green_4f));
            button.setBackground(context.getResources().getDrawable(R.drawable.shape_order_action));
        }else{
            button.setTextColor(context.getResources().getColor(R.color.grey_6c));
            button.setBackground(context.getResources().getDrawable(R.drawable.shape_order_action_dissable));
        }
    }

    /**
     * Passes the URL to WebViewActivity under the "url" extra, the same key StatementAdapter uses.
     */
    private void openUrl(String h5Url){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", h5Url);
        context.startActivity(intent);
    }
}
