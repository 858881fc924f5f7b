/*
 * Declares the contract for an invoice screen organised by journey. The presenter loads journeys
 * for a user, handles tab selection, clearing, refresh and release, and sends results back through
 * the view. The view receives tabs paired with their fragments, tips, notices, a title and a
 * price. It also exposes its context and whether it is still active, so the presenter can check
 * that before updating it.
 */
package com.norsabex.android.msky.carservice;

import android.content.Context;

import com.norsabex.android.msky.carservice.c2s.InvoiceByJourneyTabItemBean;

import java.util.List;

public interface InvoiceByJourneyContract {

    interface View2 {

        /**
         * 显示tab标签
         */
        void showJourneyTabs(List<InvoiceByJourneyTabItemBean> tabList, List<InvoiceByJourneyFragment> invoiceByJourneyFragments);

        Context getContext();

        /**
         * 显示机票提示
         */
        void showTip(String ticketNeedInvoiced);

        /**
         * 设置高亮tab标签
         */
        void setCurrentTab(int tabIndex);

        /**
         * 获取当前的标签位置
         */
        int getCurrentTab();

        /**
         * 设置tab栏的显示状态
         */
        void setTabVisibility(int view);

        boolean isViewActive();

        void showNotice(String noticeText);

        void showTabSelected(int tabIndex);

        void showTitle(String title);

        void showPrice(String priceTextLabel, String priceTextValue);
    }

    interface Presenter {
        /**
         * 装填tab数据
         */
        void loadJourneys(long userId);

        /**
         * 选中某个tab
         */
        void selectTab(int index);

        /**
         * 清除选中状态
         */
        void clearSelection();

        /**
         * 刷新状态
         */
        void refresh();

        /**
         * 释放资源
         */
        void release();

        void loadData();
    }
}
