/*
 * Contract between the invoice record list and its presenter: the presenter loads records for a
 * boxed user id, and the view shows them or an error code and reports its context and whether it
 * is active.
 */
package com.norsabex.android.msky.carservice;

import android.content.Context;

import com.norsabex.android.msky.carservice.s2c.S2cInvoicedList;

import java.util.List;

public interface InvoiceHistoryContract {

    interface View2 {

        /**
         * 错误提示
         */
        void showError(String errorCode);

        /**
         * 展示开票记录列表
         */
        void showInvoices(List<S2cInvoicedList.InvoiceInfo> invoices);

        boolean isViewActive();

        Context getContext();
    }

    interface Presenter {

        /**
         * 加载开票记录
         */
        void loadInvoices(Long userId);
    }
}
