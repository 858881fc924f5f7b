/*
 * Loads trip details for a TripDetailView. getData shows loading and calls getTripDetail, which
 * casts the parameter to C2sGetTripDetail and sends it as service "1011015". On success the
 * response is cast to S2cGetTripDetail and passed to initServiceList. On error the view shows a
 * fixed message. Both paths hide loading first, pairing with the showLoading in getData.
 */
package com.norsabex.android.msky.service.homepage.presenter;

import android.content.Context;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cGetTripDetail;
import com.norsabex.android.msky.business.contract.TripDetailView;
import com.norsabex.android.msky.service.homepage.c2s.C2sGetTripDetail;

public class HomeTripDetailPresenterImpl {

    private TripDetailView mView;
    private Context        mContext;

    public HomeTripDetailPresenterImpl(Context context, TripDetailView view) {
        mContext = context;
        mView = view;
    }

    public void cancelRequest() {

    }

    public void getData(int actionType, String refreshType, C2sParamInf c2sGetTripDetail,
                        boolean isProgressCanCancled) {
        mView.showLoading();
        getTripDetail(c2sGetTripDetail);
    }

    public void deleteData(C2sParamInf c2sDeleteTrip, boolean isDeleteTripCanCancled) {

    }

    public void initialize() {

    }

    private void getTripDetail(C2sParamInf c2sGetTripDetail) {
        // A parameter of any other C2sParamInf type throws ClassCastException here, after getData
        // has already shown loading, so hideLoading is never reached.
        C2sGetTripDetail tmp = (C2sGetTripDetail) c2sGetTripDetail;
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(mContext);
        OkRequestCallBack callback = new OkRequestCallBack() {
            @Override
            public void onSuccess(Object object, String url, String... extraArgs) {
                mView.hideLoading();
                // This local tmp shadows the request variable of the enclosing method inside the
                // callback.
                S2cGetTripDetail tmp = (S2cGetTripDetail) object;
                mView.initServiceList(tmp);
            }

            @Override
            public void onError(String url, Exception exception, String... extraArgs) {
                mView.hideLoading();
                mView.showError("网络异常");
            }
        };
        okHttpWrapper.setCallBack(callback);
        okHttpWrapper.request(S2cGetTripDetail.class, "1011015", false, tmp);
    }

}
