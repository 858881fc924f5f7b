/*
 * Prepares and runs the car group price query for a car service order. refreshEstimate copies the
 * CarServiceParam into two requests, the price query and the order to be saved, and then
 * fetchCarData sends the query. A normal answer makes the host view reload, an errno of "1" opens
 * a capacity alert, and a null answer or a failed request shows a network error and closes the
 * activity. The host view reads the stored answer and both requests through the getters, and
 * showCarDetail opens a dialog describing one car group.
 */
package com.norsabex.android.msky.carservice.presenter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norsabex.android.msky.carservice.c2s.C2sGetEstimatePriceList;
import com.braranor.android.lib.common.c2s.C2sSaveCarOrder;
import com.braranor.android.lib.common.constant.ConstValue;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.s2c.S2cSelectCarGroupPriceInfo;
import com.braranor.android.lib.common.s2c.S2cSelectCarSpace;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.entity.CarAlertTip;
import com.norsabex.android.msky.carservice.s2c.S2cSelectCarData;
import com.norsabex.android.msky.carservice.view.ActivityHostView;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

public class CarServiceOrderPresenter extends BasePresenter {

    /**
     * Kept with its ActivityHostView type so that the request callbacks can call reload and
     * getActivity on it.
     */
    private ActivityHostView view3;

    //询价条件
    private C2sGetEstimatePriceList estimatePriceRequest = new C2sGetEstimatePriceList();

    //创建订单条件
    private C2sSaveCarOrder orderRequest = new C2sSaveCarOrder();

    //请求车型数据结果
    private S2cSelectCarData selectCarData;

    //查询报价类型-0 : 第一次询价, 1：强制接飞机询价(运力不够情况)
    private int queryType = 0;

    /**
     * Held in a field so the close button's listener can dismiss it. Each showCarDetail call
     * replaces it with a new dialog.
     */
    private Dialog groupDialog;

    //外带参数
    private CarServiceParam serviceParam;

    public CarServiceOrderPresenter(CarServiceParam serviceParam, ActivityHostView view) {
        super(view);
        this.serviceParam = serviceParam;

        this.view3 = view;
    }

    /**
     * 刷新询价数据
     */
    public void refreshEstimate() {
        // When serviceParam is null, neither request is filled: an empty CarServiceParam is
        // stored, and the query is still sent with the request as it stands.
        if (serviceParam != null) {

            // For service 7, the destination terminal is appended to the start address, and the
            // start name is set to the result, but only when both the start address and the
            // address label are set. For example, Airport plus T2 gives AirportT2. Service 8 does
            // the same to the end address, using the departure terminal.
            if (serviceParam.getServiceId() == 7) {
                if (!TextUtils.isEmpty(serviceParam.getStartAddress()) && !TextUtils.isEmpty(serviceParam.getAddressLabel())) {
                    serviceParam.setStartAddress(serviceParam.getStartAddress() + serviceParam.getDestTerminal());
                    serviceParam.setStartName(serviceParam.getStartAddress());
                }
            } else if (serviceParam.getServiceId() == 8) {
                if (!TextUtils.isEmpty(serviceParam.getEndAddress()) && !TextUtils.isEmpty(serviceParam.getAddressLabel())) {
                    serviceParam.setEndAddress(serviceParam.getEndAddress() + serviceParam.getDeptTerminal());
                    serviceParam.setEndName(serviceParam.getEndAddress());
                }
            }

            // Both requests are filled only when a flight date is present; without one, the query
            // still goes out with whatever the requests already hold.
            if (serviceParam != null && !TextUtils.isEmpty(serviceParam.getFlightDate())) {

                // An empty departure time leaves any earlier value in the price request untouched.
                if (!TextUtils.isEmpty(serviceParam.getDepartureTime())) {
                    estimatePriceRequest.setDepartureTime(serviceParam.getDepartureTime());
                }

                estimatePriceRequest.setDeptAirportCode(serviceParam.getDeptAirportCode());
                estimatePriceRequest.setDestAirportCode(serviceParam.getDestAirportCode());
                estimatePriceRequest.setDeptTerminal(serviceParam.getDeptTerminal());
                estimatePriceRequest.setDestTerminal(serviceParam.getDestTerminal());
                estimatePriceRequest.setSlat(serviceParam.getSlat());
                estimatePriceRequest.setSlng(serviceParam.getSlng());
                estimatePriceRequest.setElat(serviceParam.getElat());
                estimatePriceRequest.setElng(serviceParam.getElng());
                estimatePriceRequest.setFlightDate(serviceParam.getFlightDate());
                estimatePriceRequest.setFlightDelayTime(serviceParam.getFlightDelayTime());
                estimatePriceRequest.setFlightNo(serviceParam.getFlightNo());
                estimatePriceRequest.setServiceId(serviceParam.getServiceId());
                estimatePriceRequest.setStartAddress(serviceParam.getStartAddress());
                estimatePriceRequest.setEndAddress(serviceParam.getEndAddress());
                estimatePriceRequest.setEndName(serviceParam.getEndName());
                estimatePriceRequest.setStartName(serviceParam.getStartName());
                estimatePriceRequest.setC2SCarTime(serviceParam.getC2sCarTime());
                estimatePriceRequest.setToken(serviceParam.getToken());
                estimatePriceRequest.setQueryType(queryType);


                orderRequest.setAgentId(serviceParam.getAgentId());
                // The departure airport code is preferred, and the arrival code is used only when
                // the departure code is empty.
                if (!TextUtils.isEmpty(serviceParam.getDeptAirportCode())) {
                    orderRequest.setAirCode(serviceParam.getDeptAirportCode());
                } else {
                    orderRequest.setAirCode(serviceParam.getDestAirportCode());
                }
                orderRequest.setDepTime(serviceParam.getDepartureTime());
                orderRequest.setElat(serviceParam.getElat());
                orderRequest.setElng(serviceParam.getElng());
                orderRequest.setStartAddress(serviceParam.getStartAddress());
                // Start and end names default to the addresses. The service id check below then
                // replaces the end name (service 7) or the start name (service 8) with the address
                // label.
                orderRequest.setStartName(serviceParam.getStartAddress());
                orderRequest.setEndAddress(serviceParam.getEndAddress());
                orderRequest.setEndName(serviceParam.getEndAddress());
                if (serviceParam.getServiceId() == 7) {
                    orderRequest.setEndName(serviceParam.getAddressLabel());
                } else if (serviceParam.getServiceId() == 8) {
                    orderRequest.setStartName(serviceParam.getAddressLabel());
                }
                orderRequest.setPsgName(serviceParam.getName());
                orderRequest.setPsgPhone(serviceParam.getMobile());
                orderRequest.setFlightDelayTime(serviceParam.getFlightDelayTime());
                orderRequest.setFlightNo(serviceParam.getFlightNo());
                orderRequest.setServiceId(serviceParam.getServiceId());
                orderRequest.setSlat(serviceParam.getSlat());
                orderRequest.setSlng(serviceParam.getSlng());
                // Same preference as the airport code: the departure terminal first, and the
                // arrival terminal when it is empty.
                if (!TextUtils.isEmpty(serviceParam.getDeptTerminal())) {
                    orderRequest.setTerminal(serviceParam.getDeptTerminal());
                } else {
                    orderRequest.setTerminal(serviceParam.getDestTerminal());
                }
                orderRequest.setFlightDate(serviceParam.getFlightDate());
            }
        } else {
            serviceParam = new CarServiceParam();
        }

        // Runs on every path through this method, with the loading tip shown.
        fetchCarData(true);
    }

    /**
     * 拉询价车型数据
     */
    private void fetchCarData(boolean showLoadingTip) {
        //拉取车型数据
        UmeHttp
                .requestFor(3)
                .pid("1090023")
                .version("4.0")
                .data(estimatePriceRequest)
                .request(new RequestCallback<S2cSelectCarData>(context, showLoadingTip) {
                    @Override
                    public void onRequestSuccess(S2cSelectCarData data, boolean showTip) {
                        handleResult(data, showTip);
                    }

                    // The answer is stored before it is checked, so getSelectCarData also returns
                    // an answer that carried an alert.
                    public void handleResult(S2cSelectCarData data, boolean showTip) {
                        selectCarData = data;

                        if (selectCarData != null) {
                            // An errno of "1" opens the alert and does not reload the view. Any
                            // other errno reloads the view, which reads the stored data.
                            if ("1".equals(data.getErrno())) {
                                showAlert(data.getAlertTip());
                            } else {
                                view3.reload();
                            }
                        } else {
                            // A null answer is handled like a failed request: a network error
                            // toast, then the host activity is closed.
                            ToastUtil.showLongToast(context, ConstValue.NETWORK_ERROR);
                            view3.getActivity().finish();
                        }
                    }

                    @Override
                    public void onRequestError(int httpStatusCode, String errorCode) {
                        // Any request failure shows the same network error toast and closes the
                        // host activity.
                        ToastUtil.showLongToast(context, ConstValue.NETWORK_ERROR);
                        view3.getActivity().finish();
                    }
                });
    }

    /**
     * Each call inflates a new layout and dialog for one car group. The large image, name and
     * description are always set, while the hint texts and spec rows depend on the car space info.
     */
    public void showCarDetail(S2cSelectCarGroupPriceInfo carGroupPriceInfo){
        groupDialog = new Dialog(context, R.style.dialog);
        View parentView = LayoutInflater.from(context).inflate(R.layout.view_car_detail, null);
        ImageView iv = (ImageView) parentView.findViewById(R.id.iv_car_detail);
        TextView tvCarType = (TextView) parentView.findViewById(R.id.tv_car_detail_car_type);
        TextView tvCarTypeLike = (TextView) parentView.findViewById(R.id.tv_car_detail_type_like);
        LinearLayout llSpec = (LinearLayout) parentView.findViewById(R.id.ll_car_detail_spec);
        TextView tvHintTitle = (TextView) parentView.findViewById(R.id.tv_car_detail_hint_title);
        TextView tvHintContent = (TextView) parentView.findViewById(R.id.tv_car_detail_hint_content);
        LinearLayout llDelete = (LinearLayout) parentView.findViewById(R.id.ll_car_detail_delete);

        ImageLoaderUtil.loadeImage(carGroupPriceInfo.getCarAndBigUrl(), iv);
        S2cSelectCarSpace carSpaceInfo = carGroupPriceInfo.getCarSpaceInfo();
        tvCarType.setText(carGroupPriceInfo.getCarGroupName());
        tvCarTypeLike.setText(carGroupPriceInfo.getCarGroupDesc());

        // Without car space info, the hint title and content keep the text they were inflated
        // with.
        if (carSpaceInfo != null) {
            tvHintTitle.setText(carSpaceInfo.getHintTitle());
            tvHintContent.setText(carSpaceInfo.getHintContent());
        }


        // Clears the spec container so it holds only the rows added below. Null properties are
        // skipped, so a list with one null entry out of three yields two rows.
        llSpec.removeAllViews();
        if (carSpaceInfo != null && carSpaceInfo.getProperties() != null && carSpaceInfo.getProperties().size() > 0) {
            for (int j = 0; j < carSpaceInfo.getProperties().size(); j++) {
                S2cSelectCarSpace.PropertiesBean propertiesSpec = carSpaceInfo.getProperties().get(j);
                if (propertiesSpec != null) {
                    View spaceLayout = LayoutInflater.from(context).inflate(R.layout.view_car_detail_space, null);
                    TextView tvDesc = (TextView) spaceLayout.findViewById(R.id.tv_desc);
                    TextView tvNum = (TextView) spaceLayout.findViewById(R.id.tv_num);

                    tvDesc.setText(propertiesSpec.getTitle());
                    tvNum.setText(propertiesSpec.getValue());

                    llSpec.addView(spaceLayout);
                }
            }
        }

        // The close button dismisses the dialog held in groupDialog through DialogUtil.
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog(context, groupDialog);
            }
        });

        groupDialog.setContentView(parentView);
        // Centers the dialog window on screen before it is shown.
        groupDialog.getWindow().setGravity(Gravity.CENTER);
        DialogUtil.showDialog(context, groupDialog);
    }

    public S2cSelectCarData getSelectCarData() {
        return selectCarData;
    }

    public C2sGetEstimatePriceList getEstimatePriceRequest() {
        return estimatePriceRequest;
    }

    public C2sSaveCarOrder getOrderRequest() {
        return orderRequest;
    }

    /**
     * Takes effect only on the next refreshEstimate, which copies this value into the price
     * request.
     */
    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    /**
     * 运力不足提示
     */
    private void showAlert(final CarAlertTip carAlertTip) {
        // A null tip shows nothing and leaves the screen as it is.
        if (carAlertTip != null) {
            DialogUtil.showMaterialDialog(context, null, carAlertTip.getTips(), carAlertTip.getButtonName(), null, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    // Action 1 sets the price request's query type to 1 directly, leaving the
                    // queryType field unchanged, and sends the query again. That answer goes
                    // through the same handling, so another errno of "1" opens the alert again.
                    // Action 2 closes the host activity, and any other action takes no further
                    // step here.
                    if (carAlertTip.getAction() == 1) {
                        estimatePriceRequest.setQueryType(1);
                        fetchCarData(true);
                    } else if (carAlertTip.getAction() == 2) {
                        view3.getActivity().finish();
                    }
                }
            }, null);
        }
    }

}
