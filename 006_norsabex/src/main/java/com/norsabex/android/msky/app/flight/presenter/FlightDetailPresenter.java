/*
 * Drives a flight detail screen by loading a flight's status, route map and subscription state
 * through network requests and pushing the results to a View2 that can be detached at any time.
 * The current flight lives in one field, which the caller sets or a status reply replaces.
 * Refresh, subscribe, unsubscribe, sharing and the subscribe page all read that field.
 * fetchFlightStatus records the departure and arrival codes that handleStatusResponse later uses
 * to pick one leg from a multi-leg reply. Most callbacks check the view again because a reply can
 * arrive after detachView.
 */
package com.norsabex.android.msky.app.flight.presenter;

import android.content.Intent;

import com.braranor.android.lib.common.c2s.C2sCancelSubFs;
import com.braranor.android.lib.common.c2s.C2sFlightAttSub;
import com.braranor.android.lib.common.c2s.C2sGetFlightRoute;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.multitype.Items;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;
import com.braranor.android.lib.common.s2c.S2cFlightRoute;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.s2c.SubscribeFlightBean;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.braranor.android.lib.common.util.chat.InitXMPPLoginStates;
import com.norsabex.android.msky.app.flight.SubscribeAddContactsActivityNew;
import com.norsabex.android.msky.app.flight.SubscribeContactInfoActivity;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.Flight;
import com.norsabex.android.msky.business.IFlightCallBack;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlightDetailPresenter {
    /**
     * Current flight; it stays null until setFlight or a status reply assigns it, and the refresh,
     * subscription, sharing and subscribe-page methods all read it.
     */
    private S2cFlightStatusBean flight;
    /**
     * detachView clears this, so each use of it is guarded by a null check.
     */
    private FlightDetailContract.View2 view;
    /**
     * Departure and arrival codes from the last fetchFlightStatus call; handleStatusResponse
     * matches them against each leg when a reply lists more than one.
     */
    private String deptCityCode;
    private String destCityCode;

    public FlightDetailPresenter(FlightDetailContract.View2 view) {
        this.view = view;
    }

    /**
     * Persists the flight's number, departure date and both city codes under four fixed preference
     * keys.
     */
    public void saveLastFlight(S2cFlightStatusBean flight) {
        PreferenceData.putMQCString("lastFlightNo", flight.getFlightNo());
        PreferenceData.putMQCString("lastFlightDate", flight.getDeptFlightDate());
        PreferenceData.putMQCString("lastflightStartCity", flight.getDeptCityCode());
        PreferenceData.putMQCString("lastflitghtEndCity", flight.getDestCityCode());
    }

    /**
     * Drops the view reference; pending callbacks then skip their view updates, and view-dependent
     * methods called later return without doing anything.
     */
    public void detachView() {
        view = null;
    }

    /**
     * Builds the row list by adding the same flight bean once per row position, with its stop
     * entries after the second row and an extra row only when the pre-flight flag is set. Example:
     * two stops with the flag set give 2 + 2 + 1 + 1 + 3 = 9 items; without the flag, 8.
     */
    public Items buildItems(S2cFlightStatusBean flight) {
        Items objects = new Items();
        objects.add(flight);
        objects.add(flight);
        objects.addAll(flight.getFlightStopInfoList());
        objects.add(flight);
        if (flight.isPreFlightShowFlag()) {
            objects.add(flight);// preFlight
        }
        objects.add(flight);
        objects.add(flight);
        objects.add(flight);
        return objects;
    }


    /**
     * 获取航线图数据
     */
    public void loadFlightRoute(S2cFlightStatusBean flightStatusBean) {
        // Skips silently when there is no flight or the view is detached, since the request
        // callback needs the view's Context.
        if (flightStatusBean != null && view != null) {
            C2sGetFlightRoute c2s = new C2sGetFlightRoute();
            c2s.setFlightNo(flightStatusBean.getFlightNo());
            c2s.setDepAirport(flightStatusBean.getDeptCityCode());
            c2s.setArrAirport(flightStatusBean.getDestCityCode());
            c2s.setDeptFlightDate(flightStatusBean.getDeptFlightDate());
            UmeHttp.defaultRequest()
                    .pid("200367")
                    .data(c2s)
                    .request(new RequestCallback<S2cFlightRoute>(view.getContext()) {

                        @Override
                        public void onRequestSuccess(S2cFlightRoute data, boolean isCache) {
                            // A null reply, or a view detached while waiting, leaves the screen
                            // unchanged; failures only show a toast, so no error state reaches the
                            // view.
                            if (data != null && view != null) {
                                view.showRoute(data);
                            }
                        }

                        @Override
                        public void onRequestError(int errorCode, String msg) {
                            ToastUtil.show("航线图数据获取失败!");
                        }
                    });
        }
    }

    /**
     * Lets the caller seed the current flight before refresh or subscription calls; a later status
     * reply may replace it.
     */
    public void setFlight(S2cFlightStatusBean flight) {
        this.flight = flight;
    }

    public S2cFlightStatusBean getFlight() {
        return this.flight;
    }

    /**
     * Requests status for one flight and date between two codes. The codes are stored first so the
     * reply handler can pick the matching leg. Nothing is sent while the view is detached.
     */
    public void fetchFlightStatus(String flightNo, String date, String startCityCode, String endCityCode) {
        if (view != null) {
            this.deptCityCode = startCityCode;
            this.destCityCode = endCityCode;
            C2sGetFlightStatusByCode c2sGetFlightStatusByCode = new C2sGetFlightStatusByCode();
            c2sGetFlightStatusByCode.setFlightNo(flightNo);
            c2sGetFlightStatusByCode.setDeptFlightDate(date);
            c2sGetFlightStatusByCode.setDeptAirportCode(startCityCode);
            c2sGetFlightStatusByCode.setDestAirportCode(endCityCode);

            // Both outcomes hide the loading indicator first; a failure only shows a toast and
            // keeps the current flight.
            Flight.getFlightStatusData(view.getContext(), c2sGetFlightStatusByCode, new IFlightCallBack() {
                @Override
                public void handleNetResult(S2cGetFlightStatusOrFlightList s2cGetFlightStatusOrFlightList) {
                    if (view != null) {
                        view.hideLoading();
                    }
                    handleStatusResponse(s2cGetFlightStatusOrFlightList);
                }

                @Override
                public void handleNetFiled(int i, String s) {
                    if (view != null) {
                        view.hideLoading();
                    }
                    ToastUtil.show("刷新失败,请稍后再试");
                }
            });
        }
    }

    /**
     * Re-requests status with the current flight's own number, date and codes; does nothing until
     * a flight is set.
     */
    public void refresh() {
        if (flight != null && view != null) {
            fetchFlightStatus(flight.getFlightNo(), flight.getDeptFlightDate(), flight.getDeptCityCode(), flight.getDestCityCode());
        }
    }

    /**
     * Handles only a successful reply of type 1; other types are ignored, and an unsuccessful or
     * null reply shows a toast. With several legs, the loop keeps the last leg whose departure and
     * arrival codes equal the stored ones. For example, legs A→B, B→C and A→C with stored codes A
     * and C select A→C. If none match, the previous flight stays and is shown again, or a toast
     * appears when it is null. An empty or null list changes nothing.
     */
    private void handleStatusResponse(S2cGetFlightStatusOrFlightList object) {
        try {
            if (null != object && object.isSuccess()) {// 成功
                if (object.getType() == 1) { // 航班状态
                    List<S2cFlightStatusBean> flightStatusList = object.getFlightStatusList();
                    if (flightStatusList != null && flightStatusList.size() > 1) {
                        for (int k = 0; k < flightStatusList.size(); k++) {
                            if (flightStatusList.get(k).getDeptCityCode().equals(deptCityCode) && flightStatusList.get(k).getDestCityCode().equals(destCityCode)) {
                                flight = flightStatusList.get(k);
                            }
                        }
                        if (flight != null && view != null) {
                            view.showFlight(flight);
                        } else {
                            ToastUtil.show("查询失败，请稍后再试");
                        }
                    } else if (flightStatusList != null && flightStatusList.size() == 1) {
                        flight = flightStatusList.get(0);
                        if (flight != null && view != null) {
                            view.showFlight(flight);
                        } else {
                            ToastUtil.show("查询失败，请稍后再试");
                        }
                    }
                }
            } else {
                ToastUtil.show("航班动态查询失败");
            }
        } catch (Exception e) {
            SystemLog.error("FlightDetailActivityNew.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
            if (view != null) {
                view.showError();
            }
        }
    }

    /**
     * Returns 0 when no flight is loaded; unsubscribeFlight also resets the flight's id to 0 after
     * a successful cancel.
     */
    public long getSubId() {
        return flight != null ? flight.getSubId() : 0;
    }

    /**
     * Decides from local travel records, not the server. With no matching record, it subscribes
     * unless InitXMPPLoginStates reports its service stopped, in which case the view shows that
     * state. With a match, it opens the subscribe entry instead.
     */
    public void onSubscribeClick() {
        if (view != null && flight != null) {
            if (isUnsubscribed(flight.getFlightNo(), flight.getDeptFlightDate(), flight.getDeptCityCode(), flight.getDestCityCode())) {
                if (InitXMPPLoginStates.getInstances(UmeSystem.getApp()).isStopService()) {
                    view.showServiceStopped();
                } else {
                    subscribeFlight();
                }
            } else {
                view.showSubscribeEntry();
            }
        }
    }

    /**
     * Returns false on the first stored unused travel whose number, date, start and end all equal
     * the arguments; a null or empty record array, or no full match, returns true. Each comparison
     * calls equals on the stored value, so a null argument simply fails to match.
     */
    private boolean isUnsubscribed(String flightNo, String flightDate, String startCode, String endCode) {
        boolean isUnSubscribe = true;
        S2cTravelSub[] subs = SqliteActivityAdapter.getInstance().getUnusedTravels().getPtraveldata();
        if (subs != null && subs.length != 0) {
            for (int i = 0; i < subs.length; i++) {
                if (subs[i].getPflynum().equals(flightNo)
                        && subs[i].getPflydate().equals(flightDate)
                        && subs[i].getPbegaddress().equals(startCode)
                        && subs[i].getPendaddress().equals(endCode)) {
                    isUnSubscribe = false;
                    return isUnSubscribe;
                }
            }
            return isUnSubscribe;
        } else {
            return true;
        }
    }

    /**
     * Relies on flight being non-null, which onSubscribeClick checks before calling. Sends the
     * four flight fields with scene and type both set to "1".
     */
    private void subscribeFlight() {
        if (view != null) {
            C2sFlightAttSub c2sFlightAttSub = new C2sFlightAttSub();
            c2sFlightAttSub.setDeptAirportCode(flight.getDeptCityCode());
            c2sFlightAttSub.setDeptFlightDate(flight.getDeptFlightDate());
            c2sFlightAttSub.setDestAirportCode(flight.getDestCityCode());
            c2sFlightAttSub.setFlightNo(flight.getFlightNo());
            c2sFlightAttSub.setSubScene("1");
            c2sFlightAttSub.setType("1");
            UmeHttp.defaultRequest()
                    .pid("1060032")
                    .data(c2sFlightAttSub)
                    .request(new RequestCallback<S2cFlightAttSub>(view.getContext()) {

                        @Override
                        public void onRequestSuccess(S2cFlightAttSub data, boolean isCache) {
                            // A positive result counts as subscribed, so the new id goes both to
                            // the view and onto the flight. The server message is shown as a toast
                            // for any reply while the view is attached, success or not.
                            if (data != null && view != null) {
                                if (data.getResult() > 0) {
                                    view.showSubId(data.getSubId());
                                    flight.setSubId(data.getSubId());
                                }
                                ToastUtil.show(data.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Cancels the current flight's subscription by sending its id as a one-element string list;
     * for example, id 42 becomes ["42"].
     */
    public void unsubscribeFlight() {
        if (flight == null || view == null) return;
        List<String> subIds = new ArrayList<>();
        subIds.add(flight.getSubId() + "");
        C2sCancelSubFs c2sCancelSub = new C2sCancelSubFs();
        c2sCancelSub.setSubidList(subIds);

        UmeHttp.defaultRequest()
                .pid("200305")
                .data(c2sCancelSub)
                .request(new RequestCallback<S2cCancelSubFs>(view.getContext()) {

                    @Override
                    public void onRequestSuccess(S2cCancelSubFs data, boolean isCache) {
                        // A result of 0 means the subscription was cancelled. The id on whichever
                        // flight is current when the reply arrives is then reset to 0, and the
                        // view is updated if it is still attached.
                        if (data != null && data.getResult() == 0) {
                            ToastUtil.show("取消关注成功！");
                            flight.setSubId(0);
                            if (view != null) {
                                view.showSubId(0);
                            }
                        } else {
                            ToastUtil.show("很抱歉，删除失败，请稍后再试！！");
                        }
                    }
                });
    }

    /**
     * Copies display fields into a new share object and returns null when there is no flight. The
     * logo id comes from the first two characters of the flight number: "AB1234" looks up "AB" and
     * stores the icon value as a string. This needs a number of at least two characters and a
     * non-null getShareInfo.
     */
    public S2cFlightStatusBean.FlightShareInfo buildShareInfo() {
        if (flight == null) return null;
        S2cFlightStatusBean.FlightShareInfo shareInfo = new S2cFlightStatusBean.FlightShareInfo();
        shareInfo.flightNo = flight.getFlightNo();
        shareInfo.airlineName = flight.getAirlineName();
        shareInfo.deptFlightDate = flight.getDeptFlightDate();
        shareInfo.deptAirportName = flight.getDeptAirportName();
        shareInfo.destAirportName = flight.getDestAirportName();
        shareInfo.deptTerminal = flight.getDeptTerminal();
        shareInfo.destTerminal = flight.getDestTerminal();
        shareInfo.flightStatus = flight.getFlightStatus();
        shareInfo.sharedUrl = flight.getShareInfo().sharedUrl;
        shareInfo.sta = flight.getSta();
        shareInfo.std = flight.getStd();
        shareInfo.deptCityCode = flight.getDeptCityCode();
        shareInfo.destCityCode = flight.getDestCityCode();
        shareInfo.logoRId = Airline.getAirPortIcon(shareInfo.flightNo.substring(0, 2)) + "";
        return shareInfo;
    }


    /**
     * Opens the subscription flow. Flights whose status is 到达 or 取消 (arrived or cancelled) only
     * get a toast, and a logged-out user goes to login. Otherwise, a non-empty contact list opens
     * SubscribeContactInfoActivity, while an empty or null list opens
     * SubscribeAddContactsActivityNew with subFlag 1.
     */
    public void openSubscribePage() {
        if(flight!=null&&view!=null){
            Intent intent = new Intent();
            String flightStatus = flight.getFlightStatus();
            List contactInfoList = flight.getContactInfoList();
            if ("到达".equals(flightStatus) || "取消".equals(flightStatus)) {
                ToastUtil.show("航班已到达/取消，无需订阅");
                return;
            }
            if (User.isNotLogin()) {
                Flight.goToLogin(view.getContext(),
                        "FlightDetailActivity");
            } else {
                if (contactInfoList != null && contactInfoList.size() > 0) {
                    // The list goes in as a Serializable extra, so its runtime type must implement
                    // Serializable or the cast throws.
                    intent.putExtra("list", (Serializable) contactInfoList);
                    SubscribeFlightBean subscribeFlightBean1 = new SubscribeFlightBean();
                    subscribeFlightBean1.setDeptAirportCode(flight.getDeptCityCode());
                    subscribeFlightBean1.setDestAirportCode(flight.getDestCityCode());
                    subscribeFlightBean1.setFlightNo(flight.getFlightNo());
                    subscribeFlightBean1.setDeptFlightDate(flight.getDeptFlightDate());
                    intent.putExtra("data", subscribeFlightBean1);
                    intent.setClass(view.getContext(), SubscribeContactInfoActivity.class);
                    view.getContext().startActivity(intent);
                } else {
                    SubscribeFlightBean subscribeFlightBean1 = new SubscribeFlightBean();
                    subscribeFlightBean1.setDeptAirportCode(flight.getDeptCityCode());
                    subscribeFlightBean1.setDestAirportCode(flight.getDestCityCode());
                    subscribeFlightBean1.setFlightNo(flight.getFlightNo());
                    subscribeFlightBean1.setDeptFlightDate(flight.getDeptFlightDate());
                    intent.putExtra("data", subscribeFlightBean1);
                    intent.putExtra("subFlag", 1);
                    intent.setClass(view.getContext(),
                            SubscribeAddContactsActivityNew.class);
                    view.getContext().startActivity(intent);
                }
            }
        }
    }
}
