/*
 * Contract for an invoice detail screen: the view shows either an error code or the detail result
 * together with the list row that was tapped, and reports its context and whether it is active;
 * Callback2 reports a chosen or cancelled option by request code and value.
 */
package com.norsabex.android.msky.carservice;

import android.content.Context;

import com.norsabex.android.msky.carservice.s2c.S2cInvoiceDetail;
import com.norsabex.android.msky.carservice.s2c.S2cInvoicedList;

public interface InvoiceDetailContract {

    interface View2 {

        /**
         * 错误提示
         */
        void showError(String errorCode);

        /**
         * 展示开票详情
         *
         * @param s2cInvoiceDetail 结果数据
         * @param orderDetailInfo  列表点击次级数据
         */
        void showInvoiceDetail(S2cInvoiceDetail s2cInvoiceDetail, S2cInvoicedList.OrderDetailInfo orderDetailInfo);

        boolean isViewActive();

        Context getContext();
    }

    interface Callback2 {

        void onOptionSelected(int requestCode, String requestValue);

        void onOptionCancelled(int requestCode, String requestValue);
    }
}
