/*
 * Loads an invoice's detail and lets the user change the email the invoice is sent to.
 * onOptionSelected fetches the detail for an agent and receipt, keeps it in invoiceDetail and
 * shows it with its first order. onOptionCancelled then sends the new email for that stored
 * invoice, so it needs a successful load first.
 */
package com.norsabex.android.msky.carservice.presenter;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.carservice.c2s.C2sInvoiceDetail;
import com.norsabex.android.msky.carservice.c2s.C2sModifyEmail;
import com.norsabex.android.msky.carservice.InvoiceDetailContract;
import com.norsabex.android.msky.carservice.s2c.S2cCommon;
import com.norsabex.android.msky.carservice.s2c.S2cInvoiceDetail;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

public class InvoiceDetailPresenter implements InvoiceDetailContract.Callback2 {
    private InvoiceDetailContract.View2 view;
    /**
     * Null until the first successful detail response; onOptionCancelled reads its agent and
     * receipt ids.
     */
    private S2cInvoiceDetail            invoiceDetail;

    public InvoiceDetailPresenter(InvoiceDetailContract.View2 v) {
        view = v;
    }

    @Override
    public void onOptionSelected(int agentId, String receiptId) {
        C2sInvoiceDetail c2sInvoiceDetail = new C2sInvoiceDetail();
        c2sInvoiceDetail.setAgentId(agentId);
        c2sInvoiceDetail.setReceiptId(receiptId);
        UmeHttp.defaultRequest()
                .pid("")
                .version("")
                .data(c2sInvoiceDetail)
                .doRequest(new RequestCallback<S2cInvoiceDetail>(view.getContext()) {
                    @Override
                    public void onRequestSuccess(S2cInvoiceDetail rt, boolean isFromCache) {
                        // Results that arrive after the view is gone are dropped.
                        if (view != null && view.isViewActive()) {
                            if (rt.getCode() == 0) {
                                // A null or empty order list throws at get(0) and is shown as an
                                // error instead of the detail.
                                try {
                                    // 数据赋值
                                    invoiceDetail = rt;
                                    // 展示数据
                                    view.showInvoiceDetail(rt, rt.getOrderDetailList().get(0));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    view.showError("");
                                }
                            } else {
                                view.showError(rt.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int i, String e) {
                        super.onRequestError(i, e);
                    }
                });
    }

    @Override
    public void onOptionCancelled(int type, String email) {
        // The request pid depends on type: 1 and 2 each have their own branch, and every other
        // value takes the last one.
        String pid;
        if (type == 1) {
            pid = "";
        } else if (type == 2) {
            pid = "";
        } else {
            pid = "";
        }

        C2sModifyEmail c2sModifyEmail = new C2sModifyEmail();
        // Uses the ids of the invoice last loaded rather than arguments, so invoiceDetail must
        // already be set.
        c2sModifyEmail.setAgentId(invoiceDetail.getAgentId());
        c2sModifyEmail.setEmail(email);
        c2sModifyEmail.setReceiptId(invoiceDetail.getReceiptId());

        UmeHttp.defaultRequest()
                .pid(pid)
                .version("")
                .data(c2sModifyEmail)
                .doRequest(new RequestCallback<S2cCommon>(UmeSystem.context) {
                    @Override
                    public void onRequestSuccess(S2cCommon rt, boolean isFromCache) {
                        // A zero code shows a toast; any other code shows the server message as an
                        // error.
                        if (view.isViewActive()) {
                            if (rt.getCode() == 0) {
                                ToastUtil.showToast(view.getContext(), "");
                            } else {
                                view.showError(rt.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int i, String e) {
                        super.onRequestError(i, e);
                    }
                });
    }
}
