/*
 * Fetches the result of a car order using the service parameter this presenter was built with,
 * caches it and tells the view to reload; the view reads the result through getOrderResult.
 * openOperationPage then uses the cached result's operation button to open a page found through
 * the router, passing the same service parameter on.
 */
package com.norsabex.android.msky.carservice.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.carservice.s2c.S2cOrderResult;
import com.norsabex.android.msky.carservice.view.CarServiceSimpleView;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

public class CarOrderResultPresenter extends BasePresenter {
    private S2cOrderResult orderResult;
    private CarServiceSimpleView resultView;
    private CarServiceParam serviceParam;

    public CarOrderResultPresenter (CarServiceParam carServiceParam, CarServiceSimpleView resultView) {
        super(resultView);
        this.resultView = resultView;
        this.serviceParam = carServiceParam;
    }

    public void loadOrderResult () {
        // The whole CarServiceParam object is sent as the request body. A null response leaves
        // orderResult and the view unchanged.
        UmeHttp.defaultRequest().pid("1090022").data(serviceParam).request(new RequestCallback<S2cOrderResult>(context) {

            @Override
            public void onRequestSuccess(S2cOrderResult dr, boolean cache) {
                if (dr != null) {
                    orderResult = dr;
                    resultView.reload();
                }
            }

        });
    }

    /**
     * Needs a finished loadOrderResult, because orderResult is read directly. No page opens when
     * the button is missing or its jump page is empty; otherwise the class name comes from the
     * router's mapping of that jump page.
     */
    public void openOperationPage () {
        Intent intent = null;
        if (orderResult.getOperationButton() != null) {
            if (!TextUtils.isEmpty(orderResult.getOperationButton().getJumpPage())) {
                String jumpPageStr = orderResult.getOperationButton().getJumpPage();
                String className = UmeRouter.getInstance().getClassName(jumpPageStr);
                intent = new Intent();
                intent.setClassName(context, className);
            }
        }
        if (intent == null) {
            return;
        }
        if (serviceParam != null) {
            intent.putExtra("CarServiceParam", serviceParam);
        }
        context.startActivity(intent);
    }

    public S2cOrderResult getOrderResult () {
        return orderResult;
    }
}
