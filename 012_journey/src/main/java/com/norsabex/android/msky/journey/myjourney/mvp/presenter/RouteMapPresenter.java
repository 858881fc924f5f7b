/*
 * Builds a route map request from the view's condition map and sends it through UmeHttp with pid
 * "1011034". The parsed S2cRouteMap goes straight to the view. The constructor reads the view's
 * context once, so the view must already return a usable context when this presenter is created.
 */
package com.norsabex.android.msky.journey.myjourney.mvp.presenter;

import android.content.Context;

import com.norsabex.android.msky.journey.myjourney.c2s.C2sRouteMap;
import com.norsabex.android.msky.journey.myjourney.mvp.contract.RouteMapContract;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cRouteMap;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

public class RouteMapPresenter implements RouteMapContract.Presenter {

    private RouteMapContract.View2 view;
    private Context context;

    public RouteMapPresenter(RouteMapContract.View2 view) {
        this.view = view;
        context = view.getContext();
    }

    @Override
    public void loadRouteMap() {
        C2sRouteMap c2sRouteMap = new C2sRouteMap();
        // The condition map is read on each call, so every load sends the view's current filter
        // choice.
        c2sRouteMap.setConditionMap(view.getConditionMap());
        UmeHttp.defaultRequest().pid("1011034").data(c2sRouteMap).request(new RequestCallback<S2cRouteMap>(context) {
            @Override
            public void onRequestSuccess(S2cRouteMap analysis, boolean state) {
                // The result reaches the view as given, with no null or errorCode check before it.
                view.showRouteMap(analysis);
            }
        });
    }
}
