/*
 * Lets the user pick orders per journey group for an invoice. loadJourneys fetches the groups for
 * a user, and buildTabs keeps them in orderGroups and gives each non-null group's order list to
 * its own tab fragment. Selection lives in each order detail's selected flag. loadData, selectTab
 * and refresh index orderGroups by the view's current tab, so they need a successful load first.
 * clearSelection either shows a notice for selected orders with status 2 or calls release, which
 * packs the selected orders into a JSON invoice request for the invoice input screen.
 */
package com.norsabex.android.msky.carservice.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norsabex.android.msky.carservice.InputInvoiceMessageActivity;
import com.norsabex.android.msky.carservice.InvoiceByJourneyContract;
import com.norsabex.android.msky.carservice.InvoiceByJourneyFragment;
import com.norsabex.android.msky.carservice.c2s.C2sInvoice;
import com.norsabex.android.msky.carservice.c2s.InvoiceByJourneyTabItemBean;
import com.norsabex.android.msky.carservice.s2c.S2cInvoiceByJourney;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.NumberParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceByJourneyPresenter implements InvoiceByJourneyContract.Presenter {
    private InvoiceByJourneyContract.View2 view;
    /**
     * Server text that clearSelection shows when a selected order has status 2.
     */
    private String                 unCompleteOrderDesc;
    /**
     * Null until a response arrives; buildTabs sets it even when the response has no groups.
     */
    private List<S2cInvoiceByJourney.OrderInfo> orderGroups;

    public InvoiceByJourneyPresenter(InvoiceByJourneyContract.View2 v) {
        view = v;
    }

    @Override
    public void loadJourneys(long userId) {
        Map<String, Object> data = new HashMap<>();
        data.put("userId", userId);
        UmeHttp.defaultRequest()
                .version("1.0")
                .pid("")
                .data(data)
                .doRequest(new RequestCallback<S2cInvoiceByJourney>(view.getContext()) {
                    @Override
                    public void onRequestSuccess(S2cInvoiceByJourney rt, boolean isFromCache) {
                        // Responses that arrive after the view is no longer active are dropped. A
                        // non-zero code shows the server message instead of tabs.
                        if (view.isViewActive()) {
                            if (rt.getCode() == 0) {
                                unCompleteOrderDesc = rt.getHaveUnCompleteOrderDesc();
                                buildTabs(rt);
                            } else {
                                view.showTip(rt.getMsg());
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
    public void loadData() {
        // The current tab's maxNum goes to the view. When that tab's selection count already
        // reaches maxNum, its over-limit text is shown as the title.
        view.showTabSelected(orderGroups.get(view.getCurrentTab()).getMaxNum());
        if (isOverLimit(view.getCurrentTab(), true)) {
            view.showTitle(orderGroups.get(view.getCurrentTab()).getOverLimitDesc());
        }
        updateSelectionSummary();
    }

    @Override
    public void selectTab(int position) {
        // Checks the current tab with the stricter after-deselect rule, and only then moves the
        // view to position.
        if (isOverLimit(view.getCurrentTab(), false)) {
            view.showTitle(orderGroups.get(view.getCurrentTab()).getOverLimitDesc());
            view.setTabVisibility(position);
        }
        updateSelectionSummary();
    }

    /**
     * 判断某行程已选中的订单数是否大于规定数
     *
     * @param index       行程index
     * @param afterSelect 是否是刚刚执行选中行为
     * @return true：超过，false：未超过
     */
    public boolean isOverLimit(int index, boolean afterSelect) {
        boolean isOverLimit = false; // 表示选中是否超过规定的可选数值
        S2cInvoiceByJourney.OrderInfo entity = orderGroups.get(index);
        int total = 0;
        for (S2cInvoiceByJourney.OrderInfo.OrderDetailInfo detail : entity.getOrderDetailList()) {
            if (detail.isSelected()) {
                ++total;
            }
        }

        // Example with maxNum 3 and three selected orders: after a selection this counts as over
        // the limit, since no fourth may be picked; after a deselection it does not, because only
        // four or more would.
        if (afterSelect) {
            // 执行选中和尝试选中操作后判断
            isOverLimit = total >= entity.getMaxNum();
        } else {
            // 执行取消选中
            isOverLimit = total > entity.getMaxNum();
        }

        return isOverLimit;
    }

    /**
     * 有代办订单时给出提示，否则进入发票信息填写
     */
    @Override
    public void clearSelection() {
        // 1.判断是否有代办订单
        if (hasCompletedSelectedOrder()) {
            view.showNotice(unCompleteOrderDesc);
        } else {
            release();
        }
    }

    /**
     * 收集已选订单并跳转到发票信息填写界面
     */
    @Override
    public void release() {
        // 收集数据
        List<C2sInvoice.NorsaBexOrder> norsaBexOrder = new ArrayList<>();
        float totalMoney = 0;

        // With no groups, nothing is collected and the input screen is not opened.
        if (orderGroups == null || orderGroups.size() == 0) {
            return;
        }

        for (S2cInvoiceByJourney.OrderInfo order : orderGroups) {
            if (order != null) {
                List<S2cInvoiceByJourney.OrderInfo.OrderDetailInfo> orderList = order.getOrderDetailList();
                if (orderList != null) {
                    for (S2cInvoiceByJourney.OrderInfo.OrderDetailInfo info : orderList) {
                        if (info.isSelected()) {
                            // Each order keeps the server's amount string, while totalMoney adds
                            // its parsed value, or 0 when it cannot be parsed; amounts "12.5" and
                            // "7.5" give 20.0.
                            norsaBexOrder.add(new C2sInvoice.NorsaBexOrder(info.getOrderId(), String.valueOf(order.getAgentId()), info.getAmount()));
                            try {
                                totalMoney += NumberParser.parseFloat(info.getAmount(), 0.0F);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        // 创建发票实体类
        C2sInvoice invoice = new C2sInvoice(null, null, null, null, 0, null, 0, null, null, null, null, null, null, null, norsaBexOrder);
        invoice.setTotalMoney(totalMoney);

        // 跳转到发票信息填写界面
        Intent intent = new Intent(view.getContext(), InputInvoiceMessageActivity.class);
        Gson gson = new GsonBuilder().create();
        String jsonRequest = gson.toJson(invoice);
        // The request reaches the next screen as a JSON string under "Parameter", so its field
        // names follow Gson's default naming of C2sInvoice.
        intent.putExtra("Parameter", jsonRequest);
        view.getContext().startActivity(intent);
    }

    /**
     * 更新已选概览数据
     */
    public void updateSelectionSummary() {
        if (orderGroups == null || orderGroups.size() == 0) {
            return;
        }

        int total = 0; // 总张数
        float sum = 0; // 总金额
        // showPrice is called after each group with the selected-order totals so far, so the last
        // call carries the overall figures. Groups with null or empty lists add nothing and
        // trigger no call.
        for (S2cInvoiceByJourney.OrderInfo entity : orderGroups) {
            if (entity != null) {
                List<S2cInvoiceByJourney.OrderInfo.OrderDetailInfo> details = entity.getOrderDetailList();
                if (details == null || details.size() == 0) {
                    continue;
                } else {
                    for (S2cInvoiceByJourney.OrderInfo.OrderDetailInfo detail : details) {
                        if (detail.isSelected()) {
                            ++total;
                            try {
                                sum += NumberParser.parseFloat(detail.getAmount(), 0.0F);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    try {
                        view.showPrice(String.valueOf(total), String.valueOf(sum));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 判断是否有代办状态的已选订单
     *
     * @return true：有代办状态的已选订单，false：没有
     */
    private boolean hasCompletedSelectedOrder() {
        boolean hasCompletedSelectedOrder = false;
        if (orderGroups != null) {
            for (S2cInvoiceByJourney.OrderInfo entity : orderGroups) {
                if (entity != null) {
                    List<S2cInvoiceByJourney.OrderInfo.OrderDetailInfo> detailList = entity.getOrderDetailList();
                    // The scan stops at the first null group or group with a null order list, so
                    // groups after it are not checked.
                    if (detailList == null) {
                        break;
                    } else {
                        for (S2cInvoiceByJourney.OrderInfo.OrderDetailInfo detail : detailList) {
                            // Returns true on the first selected order with status 2.
                            if (detail.isSelected() && detail.getOrderStatus() == 2) {
                                hasCompletedSelectedOrder = true;
                                break;
                            }
                        }
                    }
                } else {
                    // 遇到空的行程时不再继续判断
                    break;
                }

                if (hasCompletedSelectedOrder) {
                    break;
                }
            }
        }

        return hasCompletedSelectedOrder;
    }

    @Override
    public void refresh() {
        // Passes the current tab's maxNum to setCurrentTab, then recomputes the totals.
        view.setCurrentTab(orderGroups.get(view.getCurrentTab()).getMaxNum());
        updateSelectionSummary();
    }

    private void buildTabs(S2cInvoiceByJourney invoice) {
        if (invoice != null) {
            orderGroups = invoice.getGroupOrderList();
            if (orderGroups != null) {
                List<InvoiceByJourneyTabItemBean> list = new ArrayList<>();
                List<InvoiceByJourneyFragment> fragments = new ArrayList<>();
                for (S2cInvoiceByJourney.OrderInfo entity : orderGroups) {
                    if (entity != null) {
                        try {
                            // 添加 Tab 的标题
                            list.add(new InvoiceByJourneyTabItemBean().setTitle(entity.getAgentName()));

                            // 填充 Fragment 数据
                            InvoiceByJourneyFragment f = new InvoiceByJourneyFragment();
                            Bundle b = new Bundle();
                            // Each fragment receives its group's order list and description
                            // through its arguments.
                            b.putSerializable("data", (Serializable) entity.getOrderDetailList());
                            b.putString("desc", entity.getDesc());
                            f.setArguments(b);
                            fragments.add(f);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                // Tabs are shown only when at least one was built and the titles and fragments
                // match in count. An entry whose fragment fails after its title was added leaves
                // the counts unequal, so no tabs appear.
                if (list.size() != 0 && fragments.size() != 0) {
                    if (list.size() == fragments.size()) {
                        view.showJourneyTabs(list, fragments);
                    }
                }
            }
        }
    }
}
