/*
 * Loads a user's issued invoices for the invoice history screen. loadInvoices sends the user id as
 * the only request field. On a code of 0, it hands the receipt list to the view while the view is
 * still active, and any other code passes the server message to showError.
 */
package com.norsabex.android.msky.carservice.presenter;

import com.norsabex.android.msky.carservice.InvoiceHistoryContract;
import com.norsabex.android.msky.carservice.s2c.S2cInvoicedList;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class InvoicedListPresenterImpl implements InvoiceHistoryContract.Presenter{
    private InvoiceHistoryContract.View2 view;
    public InvoicedListPresenterImpl(InvoiceHistoryContract.View2 view) {
        this.view = view;
    }
    @Override
    public void loadInvoices(Long userId) {
        Map<String,Object> data = new HashMap<>();
        data.put("userId",userId);
        UmeHttp.defaultRequest()
                .pid("1090039")
                .version("1.0")
                .data(data)
                .doRequest(new RequestCallback<S2cInvoicedList>(view.getContext()) {
                    @Override
                    public void onRequestSuccess(S2cInvoicedList data, boolean showTip) {
                        handleResult(data,showTip);
                    }

                    public void handleResult(S2cInvoicedList data,boolean showTip) {
                        // Only the success path checks isViewActive; showError is called whether
                        // or not the view is still active.
                        if(data.getCode() == 0) {
                            if(view.isViewActive())view.showInvoices(data.getReceiptList());
                        }else view.showError(data.getMsg());

                    }

                    @Override
                    public void onRequestError(int httpStatusCode, String errorCode) {
                        // Failures are left to the base callback's own handling, and this
                        // presenter adds nothing to it.
                        super.onRequestError(httpStatusCode, errorCode);
                    }

                });
    }
}
