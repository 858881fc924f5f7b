/*
 * Fetches the flight detail for a ticket number and coupon, sends each part of the reply to a
 * FlightDetailView, and keeps the last reply so a share payload can be built later.
 * queryFlightDetail and refreshFlightDetail both go through requestFlightDetail, which sends the
 * two values as a map and handles the reply in an anonymous RequestCallback. That callback stores
 * the reply in flightDetail before it checks whether the view is still active, so getShareInfo
 * reads the latest reply even when the screen was not updated. getShareInfo returns null until a
 * reply has been stored.
 */
package com.norsabex.android.msky.homepage.activity;

import com.google.gson.Gson;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.homepage.s2c.S2cFlightDetail;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class FlightDetailPresenter implements HomeFlightContract.FlightDetailQuery {

    private HomeFlightContract.FlightDetailView view;
    /**
     * Last reply passed to onRequestSuccess, error replies included, because it is stored before
     * the error code is checked; it stays null until the first success callback and is never
     * cleared.
     */
    private S2cFlightDetail flightDetail;

    public FlightDetailPresenter(HomeFlightContract.FlightDetailView view) {
        this.view = view;
    }

    private void requestFlightDetail(String tktNo, String coupon) {
        // A null ticket number or coupon sends no request and calls no view method, so the view
        // keeps whatever it showed before.
        if (tktNo == null || coupon == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("tktNo", tktNo);
        param.put("coupon", coupon);
        // The map is sent as the request data with fixed pid and version values; the callback's
        // type argument names the class the reply is read into.
        UmeHttp.defaultRequest()
                .pid("1011035")
                .version("1.0")
                .data(param)
                .doRequest(new RequestCallback<S2cFlightDetail>(UmeSystem.context) {
                    @Override
                    public void onRequestSuccess(S2cFlightDetail data, boolean isCacheData) {
                        S2cFlightDetail s2cFlightDetail = data;
                        // Cached and fresh replies take the same path; isCacheData is passed along
                        // but nothing in handleFlightDetail uses it.
                        handleFlightDetail(s2cFlightDetail, isCacheData);
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        // The base handling runs first, then the view gets only the message text;
                        // the numeric errorCode is not passed on.
                        super.onRequestError(errorCode, errorMsg);
                        view.showError(errorMsg);
                    }

                    public void handleFlightDetail(S2cFlightDetail s2cFlightDetail, boolean isCacheData) {
                        // Stored before the active check, so a reply that arrives after the screen
                        // went inactive still backs getShareInfo.
                        flightDetail = s2cFlightDetail;
                        if (!view.isActive()) {
                            return;
                        }
                        // Error code 0 means success; any other value shows the reply's own error
                        // message instead of the activity and group content.
                        if (s2cFlightDetail.getErrorCode() == 0) {

                            S2cFlightDetail.ActivityInfo activityInfo = s2cFlightDetail.getActivityInfo();
                            if (activityInfo != null) {
                                view.showActivityInfo(activityInfo);
                            }

                            // templateService is held as a plain Object, so it is written back to
                            // JSON with Gson and read again as S2cHomePage.TemplateService to
                            // reach a typed group list.
                            Object templateService = s2cFlightDetail.getTemplateService();
                            if (templateService != null) {
                                String serviceJson = new Gson().toJson(templateService);
                                // 实体类转换
                                S2cHomePage.TemplateService tempService = new Gson().fromJson(serviceJson, S2cHomePage.TemplateService.class);
                                if (tempService != null) {
                                    view.showGroupList(tempService.getGroupList());
                                }
                            }
                        } else {
                            view.showError(s2cFlightDetail.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    public void queryFlightDetail(String tktNo, String coupon) {
        // Query and refresh send the same request; neither clears flightDetail first, so a failed
        // refresh leaves the previous reply in place for getShareInfo.
        requestFlightDetail(tktNo, coupon);
    }

    @Override
    public void refreshFlightDetail(String tktNo, String coupon) {
        requestFlightDetail(tktNo, coupon);
    }

    @Override
    public S2cFlightStatusBean.FlightShareInfo getShareInfo() {
        // Builds a new share object from the stored reply, taking the flight fields from its share
        // info and the city codes and names from its activity info. It returns null when no reply
        // is stored or when either of those two parts is missing.
        S2cFlightStatusBean.FlightShareInfo shareInfo = null;
        if (flightDetail != null) {
            shareInfo = new S2cFlightStatusBean.FlightShareInfo();
            S2cFlightDetail.ActivityInfo activityInfo = flightDetail.getActivityInfo();
            S2cFlightStatusBean.FlightShareInfo tempShareInfo = flightDetail.getShareInfo();
            if (activityInfo != null && tempShareInfo != null) {
                shareInfo.flightNo = tempShareInfo.flightNo;
                shareInfo.deptFlightDate = tempShareInfo.deptFlightDate;
                shareInfo.sharedUrl = tempShareInfo.sharedUrl;
                shareInfo.sta = tempShareInfo.sta;
                shareInfo.std = tempShareInfo.std;
                shareInfo.deptCityCode = activityInfo.getDeptCityCode();
                shareInfo.destCityCode = activityInfo.getDestCityCode();
                try {
                    // The airline code is the first two characters of the flight number; for
                    // "AB1234" that is "AB". The icon id is turned into a String by concatenation.
                    // A null or one-character flight number throws here; the catch leaves logoRId
                    // and airlineName unset, and the object is still returned with the city fields
                    // filled.
                    shareInfo.logoRId = Airline.getAirPortIcon(shareInfo.flightNo.substring(0, 2)) + "";
                    shareInfo.airlineName = StaticDataAircorpAdapter.getAirCorpNameByCode(shareInfo.flightNo.substring(0, 2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareInfo.deptAirportDes = activityInfo.getDeptCityName();
                shareInfo.destAirportDes = activityInfo.getDestCityName();
            } else {
                shareInfo = null;
            }
        }
        return shareInfo;
    }
}
