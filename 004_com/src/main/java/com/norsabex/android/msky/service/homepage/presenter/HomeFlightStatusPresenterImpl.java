/*
 * Looks up flight status for the home screen and hands the result to a FlightListView. initialized
 * unpacks a four-element search array into a flight number, a date and two airport codes, shows
 * loading, and then calls searchFlightStatus. That method builds the request and gets a check code
 * from AppSession. If the code is empty or equals "ERROR", it shows a toast and sends nothing.
 * Otherwise it sends the request through OkHttpWrapper. Both callbacks return early when the view
 * is null; otherwise they hide loading, and a success also passes the
 * S2cGetFlightStatusOrFlightList result to the view.
 */
package com.norsabex.android.msky.service.homepage.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braranor.android.lib.common.app.AppSession;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.norsabex.android.msky.business.contract.FlightListView;
import com.norsabex.android.msky.business.contract.FlightStatusPresenter;

public class HomeFlightStatusPresenterImpl implements FlightStatusPresenter {

    private Context       mContext;
    private FlightListView mView;
    private Gson gson = null;
    private String        flightDate;
    private String deptCode;
    private String destCode;

    public HomeFlightStatusPresenterImpl(Context context, FlightListView view) {
        mContext = context;
        mView = view;
        gson = new com.google.gson.GsonBuilder().create();
    }

    /**
     * Airport codes are set on the request only when non-empty, so a null or "" code leaves that
     * request field unset.
     */
    private void searchFlightStatus(String flightNo, String flightDate,String deptCity,String arrCity) {

        C2sGetFlightStatusByCode tmp = new C2sGetFlightStatusByCode();
        tmp.setFlightNo(flightNo);
        tmp.setDeptFlightDate(flightDate);
        if (!TextUtils.isEmpty(deptCity)){
            tmp.setDeptAirportCode(deptCity);
        }
        if(!TextUtils.isEmpty(arrCity)){
            tmp.setDestAirportCode(arrCity);
        }
        // The check code is built from the flight number and date only, with the two middle slots
        // passed as empty strings, so the airport codes are not among its inputs.
        String ac = AppSession.generateCheckCode(
                4, mContext, new String[]{flightNo, "", "", flightDate});
        // An empty result and the literal "ERROR" both count as failure. In that branch no network
        // call is made, so neither callback below runs.
        if(!TextUtils.isEmpty(ac)&&!ac.equals("ERROR")){
            OkRequestCallBack callback = new OkRequestCallBack() {
                @Override
                public void onError(
                        String path, Exception e, String... params) {
                    if (mView==null) {
                        return;
                    }
                    mView.hideLoading();
                }

                @Override
                public void onSuccess(
                        Object result, String url, String... params) {
                    if (mView==null) {
                        return;
                    }
                    mView.hideLoading();
                    // The cast relies on the wrapper decoding the response into the class passed
                    // as the first request argument.
                    S2cGetFlightStatusOrFlightList s2cFlightStatus =
                            (S2cGetFlightStatusOrFlightList) result;
                    mView.initListData(s2cFlightStatus);
                }
            };

            OkHttpWrapper okHttpWrapper = new OkHttpWrapper(mContext);
            okHttpWrapper.setCallBack(callback);
            // Passes the response class, the service code "1060029", a false flag, the request
            // body, 3, "3.0" and the check code.
            okHttpWrapper.request(
                    S2cGetFlightStatusOrFlightList.class,
                    "1060029",
                    false, tmp, 3, "3.0", ac);
        }else{
            Toast.makeText(mContext,"客户端数据错误",Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void initialized(String... searchState) {
        // searchState must hold at least four entries: flight number, date, departure code and
        // destination code. With fewer entries this throws ArrayIndexOutOfBoundsException before
        // loading is shown. Date and codes are kept in fields, while the flight number stays
        // local.
        String flightNo = searchState[0];
        flightDate = searchState[1];
        deptCode =  searchState[2];
        destCode = searchState[3];
        // Loading is shown before the search starts; the success and error paths hide it.
        mView.showLoading();
        searchFlightStatus(flightNo, flightDate,deptCode,destCode);
    }
}
