/*
 * Binds each "more card" item to a row showing its text and icon and, on tap, resolves the item's
 * jump page code to an activity class through the router and opens it with page-specific extras.
 * The flight status bean given through the setter is shared state read by several branches, so it
 * should be set before rows are tapped. Most branches build an explicit intent and start it at
 * once. The alternative-flights branch first runs a network search and starts the activity only
 * from its success callback, and the prediction branch first checks login and whether prediction
 * is allowed.
 */
package com.norsabex.android.msky.app.flight.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.C2sSearchCloseFlights;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cFlightStatusMoreCardInfo;
import com.braranor.android.lib.common.s2c.S2cSearchTKFly;
import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.business.Flight;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.ToastUtil;

import java.util.List;
import java.util.Map;

public class MoreCardInfoAdapter extends BaseQuickAdapter<S2cFlightStatusMoreCardInfo, BaseViewHolder> {

    /**
     * Used to build intents, start activities, show the login screen and create the request
     * callback.
     */
    private Context context;
    /**
     * Null until setFlightStatusBean is called; it is sent as an extra by the 106305 and 106303
     * branches and gates the 110211 branch, which does nothing while it is null.
     */
    private S2cFlightStatusBean flightStatusBean;

    public MoreCardInfoAdapter(Context context, List<S2cFlightStatusMoreCardInfo> data) {
        super(R.layout.item_more_card_info, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final S2cFlightStatusMoreCardInfo item) {
        helper.setText(R.id.tv_card_name, item.getValue());
        ImageView imageView = helper.getView(R.id.iv_card_icon);
        ImageLoaderUtil.loadeImage(item.getIcon(),imageView);
        //item点击事件
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes the router cannot resolve give an empty class path, so the tap neither
                // opens a page nor records an event, even for codes that do not use classPath.
                String classPath = UmeRouter.getInstance().getClassName(item.getJumpPage());
                if (!TextUtils.isEmpty(classPath)) {
                    Intent intent;
                    switch (item.getJumpPage()) {
                        case "106305":
                            intent = new Intent();
                            intent.setClassName(context, classPath);
                            intent.putExtra("linkData", flightStatusBean);
                            context.startActivity(intent);
                            CountlyHelper.recordEventToCountly("航班详情", new String[]{"状态链"});//统计事件-状态链
                            break;
                        case "106303":
                            intent = new Intent();
                            intent.setClassName(context, classPath);
                            getPunctualityAnalysisParam(intent, item);
                            context.startActivity(intent);
                            CountlyHelper.recordEventToCountly("航班详情", new String[]{"准点分析"});//统计事件-准点分析
                            break;
                        case "106304":
                            intent = new Intent();
                            intent.setClassName(context, classPath);
                            // No startActivity here: getAlternative starts the intent once the
                            // search succeeds, so on a failed request nothing opens, while the
                            // event below is still recorded at once.
                            getAlternative(intent, item.getJumpParam());
                            CountlyHelper.recordEventToCountly("航班详情", new String[]{"备选航班"});//统计事件-备选航班
                            break;
                        case "110211":
                            // This branch ignores classPath and routes through the Flight helper
                            // instead.
                            goToSkypeasPredictDetail(item.getJumpParam());
                            CountlyHelper.recordEventToCountly("航班详情", new String[]{"全民预测"});//统计事件-全民预测
                            break;
                        case "180000":
                            intent = new Intent();
                            intent.setClassName(context, classPath);
                            // The whole jump parameter map is passed as one JSON string.
                            intent.putExtra("Parameter", new Gson().toJson(item.getJumpParam()));
                            context.startActivity(intent);
                            CountlyHelper.recordEventToCountly("航班详情", new String[]{"航班点评"});//统计事件-航班点评
                            break;
                        // Resolved codes with no case of their own open with no extras and record
                        // no event.
                        default:
                            intent = new Intent();
                            intent.setClassName(context, classPath);
                            context.startActivity(intent);
                            break;
                    }
                }
            }
        });
    }

    public S2cFlightStatusBean getFlightStatusBean() {
        return flightStatusBean;
    }

    public void setFlightStatusBean(S2cFlightStatusBean flightStatusBean) {
        this.flightStatusBean = flightStatusBean;
    }

    /**
     * Copies four known jump-parameter keys into extras under different names and ignores any
     * other key; a key that is missing simply leaves its extra unset.
     */
    private void getPunctualityAnalysisParam(Intent intent, S2cFlightStatusMoreCardInfo item) {
        for (Map.Entry<String, Object> entry : item.getJumpParam().entrySet()) {
            // 处理航班日期
            if (entry.getKey().equals("deptFlightDate")) {
                intent.putExtra("flightDate", entry.getValue().toString());
                // 处理航班号
            }else if (entry.getKey().equals("flightNo")) {
                intent.putExtra("flyNum", entry.getValue().toString());
                // 处理出发城市三字码
            } else if (entry.getKey().equals("deptAirportCode")) {
                intent.putExtra("startCity", entry.getValue().toString());
                // 处理到达城市三字码
            } else if (entry.getKey().equals("destAirportCode")) {
                intent.putExtra("arriveCity", entry.getValue().toString());
            }
        }
        // Added after the loop, so the bean is passed even when the map is empty; it is null if
        // the setter was never called.
        intent.putExtra("data", flightStatusBean);
    }

    /**
     * Builds a nearby-flights search request from the parameter map, then sends it asynchronously;
     * the request, bundle and intent are final so the callback can fill and start the intent
     * later.
     */
    private void getAlternative(final Intent intent, Map<String, Object> param) {
        final C2sSearchCloseFlights c2sSearchCloseFlights = new C2sSearchCloseFlights();
        final Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            // 处理航班日期
            if (entry.getKey().equals("rflightdate")) {
                // Dashes are removed from the date, so "YYYY-MM-DD" becomes "YYYYMMDD"; the same
                // compact value is stored as request_date.
                c2sSearchCloseFlights.setRflightdate(entry.getValue().toString().replaceAll("-", ""));
                bundle.putString("request_date", entry.getValue().toString().replaceAll("-", ""));
                // 处理航班号
            } else if (entry.getKey().equals("rflightno")) {
                c2sSearchCloseFlights.setRflightno(entry.getValue().toString());
                // 处理起飞时间
            } else if (entry.getKey().equals("rptd")) {
                // Colons are removed from the departure time, for example "08:30" becomes "0830".
                String departureTime = entry.getValue().toString().replaceAll(":", "");
                c2sSearchCloseFlights.setRptd(departureTime);
                // 处理到达城市三字码
            } else if (entry.getKey().equals("rend3code")) {
                c2sSearchCloseFlights.setRend3code(entry.getValue().toString());
                // 处理出发城市三字码
            } else if (entry.getKey().equals("rbeg3code")) {
                c2sSearchCloseFlights.setRbeg3code(entry.getValue().toString());
            }
        }

        // Only the success callback is overridden, so any other outcome is left to
        // RequestCallback's own handling.
        UmeHttp.requestFor(2).pid("200362").rname("searchcloseflights").data(c2sSearchCloseFlights).
                request(new RequestCallback<S2cSearchTKFly>(context) {
                    @Override
                    public void onRequestSuccess(S2cSearchTKFly s2cSearchTKFly, boolean isFromCache) {
                        // The result and the request that produced it travel together as
                        // Serializable extras, alongside request_date, with an empty "Parameter"
                        // extra.
                        bundle.putSerializable("data", s2cSearchTKFly);
                        bundle.putSerializable("request_tk", c2sSearchCloseFlights);
                        intent.putExtras(bundle);
                        intent.putExtra("Parameter", "");
                        context.startActivity(intent);
                    }
                });
    }

    private void goToSkypeasPredictDetail(Map<String, Object> param) {
        // A null or empty session id means the user is not logged in, so the login screen opens
        // with request code 100 and the prediction page is not shown.
        if (UmeSystem.getSid() == null || UmeSystem.getSid().length() <= 0) {
            Flight.goToLogin(context, "FlightDetailActivity", 100);
            return;
        }

        if (flightStatusBean != null) {
            // Only a canPredict value of 1 allows prediction; any other value shows a toast
            // instead.
            if (flightStatusBean.getCanPredict() == 1) {
                SkypeasFlightInfo skypeasInfo = new SkypeasFlightInfo();
                // Copies eight known keys into the prediction info; unknown keys are ignored.
                for (Map.Entry<String, Object> entry : param.entrySet()) {
                    if (entry.getKey().equals("deptFlightDate")) {
                        skypeasInfo.setDeptFlightDate(entry.getValue().toString());
                    } else if (entry.getKey().equals("deptAirportCode")) {
                        skypeasInfo.setDeptAirportCode(entry.getValue().toString());
                    } else if (entry.getKey().equals("flightNo")) {
                        skypeasInfo.setFlightNo(entry.getValue().toString());
                    } else if (entry.getKey().equals("sta")) {
                        skypeasInfo.setSta(entry.getValue().toString());
                    } else if (entry.getKey().equals("std")) {
                        skypeasInfo.setStd(entry.getValue().toString());
                    } else if (entry.getKey().equals("destAirportCode")) {
                        skypeasInfo.setDestAirportCode(entry.getValue().toString());
                    } else if (entry.getKey().equals("deptCity")) {
                        skypeasInfo.setDeptCity(entry.getValue().toString());
                    } else if (entry.getKey().equals("destCity")) {
                        skypeasInfo.setDestCity(entry.getValue().toString());
                    }
                }


                Flight.goToSkypeasPredictDetail(context, skypeasInfo);
            } else {
                ToastUtil.instance(R.string.flightstatus_skypeasprecitd_negative);
            }
        }
    }
}
