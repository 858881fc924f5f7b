/*
 * Runs the order-filling screen through PassengerContract.View. It adds and removes passengers in
 * the view's passenger adapter and mirrors selection into the history adapter when there is one.
 * After each change it recomputes the fare summary and whether submit is allowed. Prices, taxes,
 * trip type, the order-need object and the pid come from TicketSearchState.getInstance().
 * calculatePrice leaves its sum in totalPrice, which submitOrder sends, so the amount submitted is
 * the one from the last add or remove.
 */
package com.norsabex.android.msky.ticket.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.c2s.C2sCommonPay;
import com.braranor.android.lib.common.entity.PassengerInfo;
import com.braranor.android.lib.common.event.TicketClearStackEvent;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.business.pay.CommonPayActivity;
import com.norsabex.android.msky.ticket.activity.TicketOrderDetailActivity;
import com.norsabex.android.msky.ticket.contract.PassengerContract;
import com.norsabex.android.msky.ticket.data.TicketRequests;
import com.norsabex.android.msky.ticket.data.TicketSearchState;
import com.norsabex.android.msky.ticket.entity.TicketPayInfo;
import com.norsabex.android.msky.ticket.entity.TicketPriceDetail;
import com.norsabex.android.msky.ticket.s2c.S2cCreateOrder;
import com.norsabex.android.msky.ticket.s2c.S2cPayInfoInit;
import com.norsabex.android.msky.ticket.s2c.S2cUseRedeemCode;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.CollectionUtils;
import com.norsabex.android.umeutils.NumberParser;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 订单填写Presenter
 */
public class OrderPresenterImpl implements PassengerContract.Presenter {

    private PassengerContract.View view;

    /**
     * Written only by calculatePrice and read by submitOrder; it stays 0 until a passenger is
     * added or removed.
     */
    private int totalPrice;

    /**
     * Set once from the current pid when the presenter is built; a later pid change in
     * TicketSearchState does not reach submitOrder.
     */
    private String sessionToken;

    /**
     * Read from the view at construction and used for every request, dialog and activity start
     * below.
     */
    private Context context;

    public OrderPresenterImpl(PassengerContract.View view) {
        this.view = view;
        context = view.getContext();
        initSession();
    }

    private void initSession() {
        sessionToken = getTicketManager().getCurrentPid();
    }

    @Override
    public TicketSearchState getTicketManager() {
        return TicketSearchState.getInstance();
    }

    @Override
    public void setSavePassenger(boolean savePassenger) {
        // Sends the flag with a pay-info request; a non-null S2cPayInfoInit goes to
        // view.showPayInit and a null one is dropped.
        TicketRequests.requestPayInfo(context, savePassenger, new RequestCallback<S2cPayInfoInit>(context) {
            @Override
            public void onRequestSuccess(S2cPayInfoInit result, boolean isLogin) {
                handleResult(result, isLogin);
            }

            public void handleResult(S2cPayInfoInit result, boolean isLogin) {
                if (result == null) {
                    return;
                }

                view.showPayInit(result);
            }
        });
    }

    @Override
    public void addPassenger(PassengerInfo info) {
        // contains relies on PassengerInfo.equals; a duplicate only gets a non-cancelable dialog,
        // and both lists and the price stay as they were.
        if (view.getPassengerAdapter().getData().contains(info)) {
            DialogUtil.showMaterialDialogNotCancelable(context, null, "请勿重复添加乘机人", "确定", "", null, null);
        } else {
            // Selected before it is added anywhere, so the row placed in the passenger list, and
            // in history when it is new there, already shows as chosen.
            info.setSelect(true);

            // Keeps the history list in step. A new passenger is appended; otherwise the existing
            // equal entry, which may be another instance, is marked selected. Without earlier
            // passengers the form shows no history list (getPassengerHistoryAdapter is null).
            if (view.getPassengerHistoryAdapter() == null) {
                // nothing to keep in step
            } else if (!view.getPassengerHistoryAdapter().getData().contains(info)) {
                view.getPassengerHistoryAdapter().addData(info);
            } else {
                int index = view.getPassengerHistoryAdapter().getData().indexOf(info);
                view.getPassengerHistoryAdapter().getData().get(index).setSelect(true);
                view.getPassengerHistoryAdapter().notifyDataSetChanged();
            }

            // Added after the history step and before calculatePrice, which counts this list and
            // must see the new passenger.
            view.getPassengerAdapter().addData(info);

            view.showPayInfo(calculatePrice());
            loadPassengerHistory();
        }
    }

    @Override
    public void removePassenger(PassengerInfo info) {
        info.setSelect(false);
        if (view.getPassengerHistoryAdapter() != null) {
            view.getPassengerHistoryAdapter().notifyDataSetChanged();
        }

        // Removes the first equal entry; if none matches nothing is removed, yet the price and
        // submit state are still recomputed.
        if (view.getPassengerAdapter().getData().indexOf(info) >= 0) {
            view.getPassengerAdapter().remove(view.getPassengerAdapter().getData().indexOf(info));
        }

        view.showPayInfo(calculatePrice());
        loadPassengerHistory();
    }

    // 根据乘机人和联系人信息更新提交按钮是否可用
    @Override
    public void loadPassengerHistory() {
        // Submit is enabled only when all four hold: view.isRedemptionEnabled(), a passenger list
        // that CollectionUtils does not report as empty, and a contact name and phone that are
        // neither null nor empty.
        if (view.isRedemptionEnabled() && !CollectionUtils.isEmpty(view.getPassengerAdapter().getData())
                && !TextUtils.isEmpty(view.getContactName()) && !TextUtils.isEmpty(view.getContactPhone())) {
            view.setSubmitEnabled(true);
        } else {
            view.setSubmitEnabled(false);
        }
    }

    @Override
    public void submitOrder() {
        // Sends totalPrice from the last calculatePrice together with the contact fields, the
        // current passenger list, the order need, the token captured at construction and the
        // view's redemption info.
        TicketRequests.submitOrder(context, totalPrice, view.getContactName(), view.getContactPhone(),
                view.getPassengerAdapter().getData(), getTicketManager().getOrderNeed(), sessionToken, view.getRedemptionInfo(), new RequestCallback<S2cCreateOrder>(context) {
                    @Override
                    public void onRequestSuccess(S2cCreateOrder result, boolean isLogin) {
                        handleCreateOrderResult(result, isLogin);
                    }

                    public void handleCreateOrderResult(S2cCreateOrder result, boolean isLogin) {
                        if (result == null) {
                            return;
                        }

                        // Code 0 goes to payment with the returned pay info and order id. Code -2
                        // shows the message, and pressing its button opens the order detail for
                        // that id and posts TicketClearStackEvent. Any other code shows the
                        // message in a non-cancelable dialog, and a null result changes nothing.
                        if (result.getResultCode() == 0) {
                            startPay(result.getPayInfo(), result.getOrderId());
                        } else if (result.getResultCode() == -2) {
                            DialogUtil.showMaterialDialog(context, null, result.getErrMsg(), "确定", null, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    Intent intent = new Intent(context, TicketOrderDetailActivity.class);
                                    intent.putExtra("orderId", result.getOrderId());
                                    context.startActivity(intent);
                                    EventBus.getDefault().post(new TicketClearStackEvent());
                                }
                            }, null);

                        } else {
                            DialogUtil.showMaterialDialogNotCancelable(context, null, result.getErrMsg(), "确定", "", null, null);
                        }
                    }
                });
    }

    public void startPay(C2sCommonPay payInfo, String orderId) {
        // Missing pay info stops here with an error dialog, so no pay screen opens.
        if (payInfo == null) {
            DialogUtil.showMaterialDialogNotCancelable(context, null, "支付信息异常", "确定", "", null, null);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, CommonPayActivity.class);
        intent.putExtra("CommonPayType", "Native");
        intent.putExtra("CommonPayParam", payInfo);
        intent.putExtra("BusinessType", 4);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    public void setContactPhone(String phone) {
        // Sends the phone and the order need in a redeem-code request; errCode 0 passes the result
        // to view.showRedeemResult, any other code shows errMsg as a toast, and null is ignored.
        TicketRequests.requestUseRedeemCode(context, phone, getTicketManager().getOrderNeed(), new RequestCallback<S2cUseRedeemCode>(context) {
            @Override
            public void onRequestSuccess(S2cUseRedeemCode result, boolean isLogin) {
                handleRedeemResult(result, isLogin);
            }

            public void handleRedeemResult(S2cUseRedeemCode result, boolean isLogin) {
                if (result == null) {
                    return;
                }

                if (result.getErrCode() == 0) {
                    view.showRedeemResult(result);
                } else {
                    ToastUtil.showToast(context, result.getErrMsg());
                }
            }
        });
    }

    private TicketPayInfo calculatePrice() {
        List<PassengerInfo> passengers = view.getPassengerAdapter().getData();

        int adultNum = 0;
        int childNum = 0;
        int babyNum = 0;

        // Type "A" counts into adultNum, "B" into babyNum and "C" into childNum; any other type
        // still counts in personNum but adds to no subtotal.
        for (PassengerInfo info : passengers) {
            if ("A".equals(info.getType())) {
                adultNum++;
            } else if ("B".equals(info.getType())) {
                babyNum++;
            } else if ("C".equals(info.getType())) {
                childNum++;
            }
        }

        TicketPayInfo info = new TicketPayInfo();
        info.setPersonNum(passengers.size());
        info.setAdultNum(adultNum);
        info.setChildNum(childNum);
        info.setBabyNum(babyNum);
        // Per-head amounts come from getDeptCodeType for adults, getDestCodeType for children and
        // getTag for babies, each multiplied by its count: 2 adults, 1 child and 1 baby at 1000,
        // 500 and 100 give 2000, 500 and 100.
        info.setAdultTotalPrice(getTicketManager().getDeptCodeType() * adultNum);
        info.setChildTotalPrice(getTicketManager().getDestCodeType() * childNum);
        info.setBabyTotalPrice(getTicketManager().getTag() * babyNum);


        int oilPrice = 0;
        // Taxes use only the first departure price-detail entry. Each string goes through
        // NumberParser.parseInt with 0 as its second argument and is multiplied by its head count,
        // so fuel and airport taxes of "50" for 2 adults add 200 when the child and infant taxes
        // are "0".
        TicketPriceDetail priceDetailList = getTicketManager().getOrderNeed().getSalablePriceDetail().getDepartureTicketPriceDetail().get(0);
        oilPrice += NumberParser.parseInt(priceDetailList.getFuelTax(), 0) * adultNum;
        oilPrice += NumberParser.parseInt(priceDetailList.getChildFuelTax(), 0) * childNum;
        oilPrice += NumberParser.parseInt(priceDetailList.getInfantFuelTax(), 0) * babyNum;

        oilPrice += NumberParser.parseInt(priceDetailList.getAirportTax(), 0) * adultNum;
        oilPrice += NumberParser.parseInt(priceDetailList.getChildAirportTax(), 0) * childNum;
        oilPrice += NumberParser.parseInt(priceDetailList.getInfantAirportTax(), 0) * babyNum;
        // Round trips add the same six terms from the first return entry; with equal legs the
        // example's 200 becomes 400.
        if (getTicketManager().isRoundTrip()) {
            TicketPriceDetail priceDetailList2 = getTicketManager().getOrderNeed().getSalablePriceDetail().getReturnTicketPriceDetail().get(0);

            oilPrice += NumberParser.parseInt(priceDetailList2.getFuelTax(), 0) * adultNum;
            oilPrice += NumberParser.parseInt(priceDetailList2.getChildFuelTax(), 0) * childNum;
            oilPrice += NumberParser.parseInt(priceDetailList2.getInfantFuelTax(), 0) * babyNum;

            oilPrice += NumberParser.parseInt(priceDetailList2.getAirportTax(), 0) * adultNum;
            oilPrice += NumberParser.parseInt(priceDetailList2.getChildAirportTax(), 0) * childNum;
            oilPrice += NumberParser.parseInt(priceDetailList2.getInfantAirportTax(), 0) * babyNum;
        }

        info.setOilPrice(oilPrice);

        // The three subtotals plus taxes, kept for submitOrder as well as returned: 2000 + 100 +
        // 500 + 400 = 3000 for the round-trip example.
        totalPrice = info.getAdultTotalPrice() + info.getBabyTotalPrice() + info.getChildTotalPrice() + info.getOilPrice();
        info.setTotalPrice(totalPrice);
        return info;
    }

}
