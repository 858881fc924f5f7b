/*
 * Drives a car order detail screen. loadOrderDetail fetches the order, caches it in detailInfo and
 * tells the view to reload; most other actions read that cache, so they depend on a successful
 * load coming first. Cancelling takes two steps: a server check reports whether a cancellation fee
 * is due, then the user either goes to payment or confirms, and the order is fetched again and
 * shown. The other methods open the payment, driver comment, driver location, service notice,
 * agent, result and reorder pages, dial a phone number, or build a cost-detail dialog at the
 * bottom of the screen.
 */
package com.norsabex.android.msky.carservice.presenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.braranor.android.lib.common.c2s.C2sCarOrderDetail;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.event.CommonPayEvent;
import com.braranor.android.lib.common.s2c.OriginPriceDetailBean;
import com.braranor.android.lib.common.s2c.S2cCarOrderDetailNew;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.business.pay.CommonPayActivity;
import com.norsabex.android.msky.carservice.CarServiceOrderResultActivity;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.entity.CarOrderCloseEvent;
import com.norsabex.android.msky.carservice.pickdrop.CarServiceDriverCommentActivity;
import com.norsabex.android.msky.carservice.pickdrop.CarServiceDriverLocationActivity;
import com.norsabex.android.msky.carservice.pickdrop.CarServiceReserveMainActivity;
import com.norsabex.android.msky.carservice.s2c.S2cCancelOrderPay;
import com.norsabex.android.msky.carservice.s2c.S2cCarOrderDetail;
import com.norsabex.android.msky.carservice.s2c.S2cDriverOpRes;
import com.norsabex.android.msky.carservice.view.CarOrderView;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CarOrderDetailPresenter extends BasePresenter {
    /**
     * Order id set at construction; it is sent with every request this presenter makes and passed
     * to the result page.
     */
    private String orderId;
    /**
     * The same object as the base view, kept with its narrower type so order-specific calls such
     * as reload, showOrderDetail and getActivity are available.
     */
    private CarOrderView detailView;
    /**
     * Created again on each showCostDetailDialog call and exposed through getCostDialog.
     */
    private Dialog costDialog = null;
    /**
     * Last response from loadOrderDetail, or null until a load returns a non-null body. Do not
     * call reorder, callSupport, showCostDetailDialog, payOrder, showServiceNotice or
     * openAgentPage until a load has succeeded, because they read it directly.
     */
    private S2cCarOrderDetailNew detailInfo;

    public CarOrderDetailPresenter (String orderId, CarOrderView detailView) {
        super(detailView);
        this.detailView = detailView;
        this.orderId = orderId;
    }

    public void loadOrderDetail () {
        C2sCarOrderDetail request = new C2sCarOrderDetail();
        request.setOrderId(orderId);

        // Only this request fills detailInfo. The cancel-confirm and driver-status refreshes
        // instead pass an S2cCarOrderDetail straight to showOrderDetail and leave the cache
        // unchanged.
        UmeHttp.requestFor(3).pid("1090008").version("2.0").data(request).request(new RequestCallback<S2cCarOrderDetailNew>(context, false) {
            @Override
            public void onRequestSuccess(S2cCarOrderDetailNew s2cCarOrderDetail, boolean cache) {
                detailInfo = s2cCarOrderDetail;
                if (detailInfo != null) {
                    // The view is given no data here; it can read the new response back through
                    // getOrderDetail.
                    detailView.reload();
                }
            }
        });
    }

    public void reorder () {
        // The reorder only goes ahead when the cached detail has an order section; otherwise the
        // call does nothing.
        S2cCarOrderDetailNew.OrderDetailBean orderDetailBean = detailInfo.getOrderDetail();
        if (orderDetailBean != null) {
            Intent i = new Intent();
            i.setClass(context, CarServiceReserveMainActivity.class);

            // The reservation screen receives the server-supplied reorder parameter, the old order
            // detail under "reorderParam", and the flag "reorder" set to 1.
            i.putExtra("Parameter", detailInfo.getReorderParam());
            i.putExtra("reorder", 1);
            i.putExtra("reorderParam", orderDetailBean);
            // Two close events are posted on the default bus before the reservation screen starts,
            // and this screen's activity is finished afterwards, so going back does not return to
            // the old order.
            EventBus.getDefault().post(new CarOrderCloseEvent());
            EventBus.getDefault().post(new CommonPayEvent.CommonPayCloseActivity());
            context.startActivity(i);
            detailView.getActivity().finish();
        }
    }

    public void callSupport () {
        // Type 1 makes dialPhone use the agent message. An empty number shows the protocol error
        // toast instead of a dialog.
        if (!Tools.isEmptyString(detailInfo.getSupportPhone())) {
            dialPhone(detailInfo.getSupportPhone(), 1);
        } else {
            ToastUtil.showLongToast(context,
                    context.getResources().getString(R.string.carservice_protocol_error));
        }
    }

    public void cancelOrder () {
        // Cancelling always starts with the server check in requestCancelPay; nothing is changed
        // locally until the user answers the resulting dialog.
        requestCancelPay();
    }

    /**
     * Fetches the order again after the user confirms a cancel with no fee, and shows the new
     * state directly without updating detailInfo.
     */
    private void reloadOrderDetail () {
        C2sCarOrderDetail coi = new C2sCarOrderDetail();
        coi.setOrderId(orderId);

        UmeHttp.defaultRequest().pid("1090007").data(coi).request(new RequestCallback<S2cCarOrderDetail>(context) {
            @Override
            public void onRequestSuccess(S2cCarOrderDetail s2cCarOrderDetail, boolean cache) {
                if (s2cCarOrderDetail != null) {
                    detailView.showOrderDetail(s2cCarOrderDetail);
                }
            }
        });
    }

    public void requestCancelPay () {
        C2sCarOrderDetail coi = new C2sCarOrderDetail();
        coi.setOrderId(orderId);

        // A null body is dropped without any message; handleCancelPay runs only for a non-null
        // result.
        UmeHttp.defaultRequest().pid("1090031").data(coi).request(new RequestCallback<S2cCancelOrderPay>(context, false) {
            @Override
            public void onRequestSuccess(S2cCancelOrderPay scp, boolean cache) {
                if (scp != null) {
                    handleCancelPay(scp);
                }
            }
        });
    }

    /**
     * A code of 0 means the check succeeded, and a dialog shows the server's cancel details. When
     * a fee is due, the only callback given opens the common payment page with this response's pay
     * params. When no fee is due, the only callback fetches the order again through
     * reloadOrderDetail. Any other code shows the server's error message as a toast.
     */
    public void handleCancelPay (final S2cCancelOrderPay scp) {
        if (scp.getCode() == 0) {
            String cancelDetail = scp.getCancelDetail();
            if (scp.getIsNeedPay() == 1) { //需要支付取消费
                DialogUtil.showMaterialDialog(context,
                        context.getResources().getString(R.string.carservice_cancel_tip),
                        cancelDetail,
                        "继续服务",
                        "仍然取消",
                        null,
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                Intent i = new Intent();
                                i.setClass(context, CommonPayActivity.class);
                                i.putExtra("CommonPayType", "Native");
                                String payParam = scp.getPayParams();
                                i.putExtra("CommonPayParam", payParam);
                                // BusinessType 2 is the same value payOrder sends, so the payment
                                // page handles the cancellation fee through the same business type
                                // as a normal order payment.
                                i.putExtra("BusinessType", 2);
                                context.startActivity(i);
                            }
                        });
            } else {
                DialogUtil.showMaterialDialog(context,
                        context.getResources().getString(R.string.carservice_cancel_tip),
                        cancelDetail,
                        context.getResources().getString(R.string.carservice_cancel_confirm),
                        context.getResources().getString(R.string.carservice_cancel_abort),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                reloadOrderDetail();
                            }
                        }, null);
            }
        } else {
            ToastUtil.showLongToast(context, scp.getErrmsg());
        }
    }

    public void viewOrderResult () {
        // The result screen receives only the order id, and this screen finishes so it is replaced
        // by the result rather than left underneath it.
        CarServiceParam carServiceParam = new CarServiceParam();
        carServiceParam.setOrderId(orderId);
        Intent intent = new Intent(context, CarServiceOrderResultActivity.class);
        intent.putExtra("CarServiceParam", carServiceParam);
        detailView.getActivity().startActivity(intent);
        detailView.getActivity().finish();
    }

    public void refreshDriverStatus () {
        // This request carries the order id inside an S2cDriverOpRes object, and its reply is
        // shown the same way as the cancel refetch, without touching detailInfo.
        S2cDriverOpRes s2cOrderResult = new S2cDriverOpRes();
        s2cOrderResult.setOrderId(orderId);

        UmeHttp.defaultRequest().pid("1090025").data(s2cOrderResult).request(new RequestCallback<S2cCarOrderDetail>(context) {

            @Override
            public void onRequestSuccess(S2cCarOrderDetail s2cCarOrderDetail, boolean cache) {
                if (s2cCarOrderDetail != null) {
                    detailView.showOrderDetail(s2cCarOrderDetail);
                }
            }
        });
    }

    /**
     * Builds the bottom cost dialog from detailInfo on every call. Both buttons start hidden and
     * are shown only when their flag equals 1. A missing final price or page tip leaves the
     * layout's own text and visibility. A price row is added only for an entry that has both a
     * title and a value, so a list of three where one value is empty gives two rows.
     */
    public void showCostDetailDialog () {
        costDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.view_order_detail_cost_detail, null);
        LinearLayout costDetailPrice = (LinearLayout) view.findViewById(R.id.ll_cost);
        final LinearLayout priceDetail = (LinearLayout) view.findViewById(R.id.ll_price_detail);
        TextView serviceProtocolTip = (TextView) view.findViewById(R.id.tv_detailPageTip);
        LinearLayout serviceProtocolLayout = (LinearLayout) view.findViewById(R.id.ll_detailPageTip);
        final ImageView arrow = (ImageView) view.findViewById(R.id.iv_order_detail_arrow);
        TextView priceText = (TextView) view.findViewById(R.id.tv_price);
        final Button customButton = (Button) view.findViewById(R.id.bt_custom_service);
        final Button cancelOrderButton = (Button) view.findViewById(R.id.bt_cancel_order);

        customButton.setVisibility(View.GONE);
        cancelOrderButton.setVisibility(View.GONE);
        if (detailInfo.getCanContactAgent() == 1) {
            customButton.setVisibility(View.VISIBLE);
        }
        if (detailInfo.getCanBeCanceled() == 1) {
            cancelOrderButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(detailInfo.getFinalPrice())) {
            priceText.setText(detailInfo.getFinalPrice());
        }
        if (!TextUtils.isEmpty(detailInfo.getDetailPageTip())) {
            serviceProtocolLayout.setVisibility(View.VISIBLE);
            serviceProtocolTip.setText(detailInfo.getDetailPageTip());
        }


        // Clears any children the layout file defines, so the container holds only the rows built
        // below.
        costDetailPrice.removeAllViews();
        if (null != detailInfo.getPriceDetail()) {
            if (detailInfo.getPriceDetail().getPriceList() != null && detailInfo.getPriceDetail().getPriceList().size() > 0) {
                List<OriginPriceDetailBean> priceList = detailInfo.getPriceDetail().getPriceList();
                for (int i = 0; i < priceList.size(); i++) {
                    OriginPriceDetailBean originPriceDetailBean = priceList.get(i);
                    if (originPriceDetailBean != null && !TextUtils.isEmpty(originPriceDetailBean.getTitle()) && !TextUtils.isEmpty(originPriceDetailBean.getValue())) {
                        View item = LayoutInflater.from(context).inflate(R.layout.view_cost_detail_desc, null);
                        TextView desc = (TextView) item.findViewById(R.id.tv_desc);
                        TextView num = (TextView) item.findViewById(R.id.tv_num);
                        desc.setText(originPriceDetailBean.getTitle());
                        num.setText(originPriceDetailBean.getValue());
                        costDetailPrice.addView(item);
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(detailInfo.getDetailPageTip())) {
            serviceProtocolLayout.setVisibility(View.VISIBLE);
            serviceProtocolTip.setText(detailInfo.getDetailPageTip());
        }
        costDialog.setContentView(view);
        // Full width, content height and placed at the bottom with the bottom-dialog animation
        // style; tapping outside cancels it.
        Window dialogWindow = costDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        costDialog.setCanceledOnTouchOutside(true);
        costDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The arrow changes to the up image only once the dialog is actually shown.
                arrow.setImageResource(R.drawable.car_up_arrow);
            }
        });
        customButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                callSupport();
            }
        });

        cancelOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                cancelOrder();
            }
        });

        // Tapping the price detail area closes the dialog, so that area works as its close
        // control.
        priceDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                DialogUtil.dismissDialog(context, costDialog);
            }
        });
        DialogUtil.showDialog(context, costDialog);
    }

    public Dialog getCostDialog() {
        return costDialog;
    }

    public void payOrder () {
        Intent intent = new Intent();
        intent.setClass(context, CommonPayActivity.class);
        intent.putExtra("CommonPayType", "Native");
        // The pay params extra is added only when present, so the payment page can receive no
        // CommonPayParam at all.
        if (null != detailInfo.getPayParams()) {
            intent.putExtra("CommonPayParam", detailInfo.getPayParams());
        }
        intent.putExtra("BusinessType", 2);
        detailView.getActivity().startActivity(intent);
    }

    public void openDriverComment (CarServiceParam carServiceParam) {
        Intent intent = new Intent(context, CarServiceDriverCommentActivity.class);
        intent.putExtra("CarServiceParam", carServiceParam);
        detailView.getActivity().startActivity(intent);
    }

    /***
     * 展示服务须知
     */
    public void showServiceNotice () {
        // The web page always gets the fixed title. A url is added only when pm is non-empty; pm
        // is parsed as a JSON object and its "url" field becomes the address. An event is recorded
        // under the order detail page name after the page starts.
        if (detailInfo.getServiceDescription() != null) {
            Intent i = new Intent();
            S2cCarOrderDetailNew.ServiceDescriptionBean serviceDescriptionBean = detailInfo.getServiceDescription();
            if (null != serviceDescriptionBean && !TextUtils.isEmpty(serviceDescriptionBean.getPm())) {
                JSONObject jsonObject = JSONObject.parseObject(serviceDescriptionBean.getPm());
                i.putExtra("url", jsonObject.get("url").toString());
            }
            i.putExtra("title", "服务须知");
            i.setClass(context, WebViewActivity.class);
            context.startActivity(i);
            CountlyHelper.recordEventToCountly("订单详情页", new String[]{"服务须知"});
        }
    }

    public void openDriverLocation (CarServiceParam carServiceParam) {
        Intent i = new Intent(context, CarServiceDriverLocationActivity.class);
        i.putExtra("CarServiceParam", carServiceParam);
        detailView.getActivity().startActivity(i);
    }

    /**
     * Type 0 picks the driver message and any other value picks the agent message; the built-in
     * fallback texts are used only when detailInfo is null. Confirming opens the dialer with a
     * "tel:" URI through ACTION_DIAL, which fills in the number without placing the call.
     */
    public void dialPhone (final String phoneNum, int type) {
        String message = "";
        if (type == 0) {
            message = detailInfo != null ? detailInfo.getContactDriverDesc() : "您即将拨打司机电话";
        } else {
            message = detailInfo != null ? detailInfo.getContactAgentDesc() : "您即将拨打服务商客服电话";
        }
        DialogUtil.showMaterialDialog(context, context.getResources().getString(R.string.tip),
                message, context.getResources().getString(R.string.dialog_ok),
                context.getResources().getString(R.string.dialog_cancel),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                        detailView.getActivity().startActivity(phoneIntent);
                    }
                },
                null);
    }

    public void openAgentPage () {
        // The agent's jump page name is turned into a class name through the router, and its pm is
        // passed as "Parameter". If the router has no class for that name, nothing opens.
        if (detailInfo.getAgentAbout() != null) {
            if (!TextUtils.isEmpty(detailInfo.getAgentAbout().getJumpPage())) {
                Intent intent = new Intent();

                intent.putExtra("Parameter", detailInfo.getAgentAbout().getPm());
                String jumpPageStr = detailInfo.getAgentAbout().getJumpPage();
                String className = UmeRouter.getInstance().getClassName(jumpPageStr);
                if (null != className) {
                    intent.setClassName(context, className);
                    context.startActivity(intent);
                }
            }
        }

    }

    /**
     * Returns the cached response, or null before the first successful load.
     */
    public S2cCarOrderDetailNew getOrderDetail() {
        return detailInfo;
    }

}
