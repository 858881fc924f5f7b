/*
 * Shows an empty seat map of a flight's whole cabin. getTemplateParam parses the template JSON
 * into RequestParams and builds the cabin map request. initViews and requestCabinMap both read
 * cabinMapRequest, so the flight number appears and the request is sent only if that parsing
 * succeeded before they run. On a response with error code 0, the seat data goes into the shared
 * CabinDataTraversal and SeatManager singletons and into a new CabinLevelController, which fills
 * the cabin view and the deck radio group. onDestroy clears both singletons again.
 */
package com.norsabex.android.msky.checkin.virtualcabin;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sEmptyCabinMap;
import com.norsabex.android.msky.checkin.virtualcabin.cabinMessage.CabinDesc;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cEmptyCabinMap;
import com.norsabex.android.msky.checkin.virtualcabin.view.CkiTitleBar;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.SeatManager;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.CabinDataTraversal;
import com.norsabex.android.msky.checkin.virtualcabin.view.cabinview.CabinLevelController;
import com.norsabex.android.msky.checkin.virtualcabin.view.cabinview.CkiAllCabinView;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 所有座位透明图显
 */
public class CkiEmptyBackgroundActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Built anew for each successful response; it ties the whole cabin view to the radio group.
     */
    private CabinLevelController cabinAdapter;
    private RequestParams requestParams;
    private C2sEmptyCabinMap cabinMapRequest;
    private S2cEmptyCabinMap cabinMapResponse;
    private CkiAllCabinView wholeCabinView;
    private CkiTitleBar titleBar;
    private ImageView backButton;
    private RadioGroup cabinRadioGroup;
    private SeatManager seatMapHelper;
    /**
     * The response callbacks use this to get the activity when showing toasts.
     */
    private WeakReference<CkiEmptyBackgroundActivity> activityRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRef = new WeakReference<CkiEmptyBackgroundActivity>(this);
        setContentView(R.layout.activity_cki_empty_background);
        initViews();
        cabinRadioGroup = findViewById(R.id.ll_ud);
        requestCabinMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both singletons are shared through getInstance, so this flight's seat data is cleared
        // here and does not carry over to a later screen.
        CabinDataTraversal.getInstance().resetCabinMap((HashMap) null);
        seatMapHelper = SeatManager.getInstance();
        seatMapHelper.init(null, null, null, null, null);
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                // Gson fills RequestParams fields by matching JSON key names. Malformed JSON
                // throws JsonSyntaxException, which is only logged, and cabinMapRequest stays
                // null, so no request is sent.
                requestParams = new GsonBuilder().create().fromJson(jsonStr, RequestParams.class);
                if (requestParams != null) {
                    buildRequest();
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private void showCabinMap(S2cEmptyCabinMap map) {
        // The response can arrive after the user has left. Drawing into a finishing or destroyed
        // activity is skipped.
        if (!isFinishing() && !isDestroyed()) {
            if (titleBar != null) {
                // requestParams is not null here: the request is only sent after buildRequest, and
                // buildRequest only runs when requestParams was parsed.
                titleBar.setPlaneTypeAndSeatCount(requestParams.getPlaneType(), map.getWholeCabinSeatCount());
            }
            // The steps run in this order: the shared traversal gets the seat map, SeatManager is
            // initialised with it, and only then does the controller receive the data.
            CabinDataTraversal.getInstance().resetCabinMap(map.getWholeSeatMap());
            cabinAdapter = new CabinLevelController(wholeCabinView, cabinRadioGroup);
            CabinDesc cabinDesc = buildCabinDesc(map);
            seatMapHelper = SeatManager.getInstance();
            seatMapHelper.init(cabinDesc, map.getWholeSeatMap(), map.getSeatTypeDes(), null, null);
            cabinAdapter.setData((S2cParamInf) map, cabinDesc);
        }
    }

    private CabinDesc buildCabinDesc(S2cEmptyCabinMap map) {
        // The cabin description starts from the flight fields of the request and is keyed by the
        // class code from the response.
        CabinDesc cabinDesc = new CabinDesc(cabinMapRequest);
        cabinDesc.setCabinKey(map.getClazz());
        return cabinDesc;
    }


    private void initViews() {
        titleBar = findViewById(R.id.cki_title_bar);
        // The back button sits inside the title bar layout, so it is looked up there.
        backButton = titleBar.findViewById(R.id.iv_back);
        wholeCabinView = findViewById(R.id.wholeViewBackground);
        if (cabinMapRequest != null) {
            titleBar.setFlightNo(cabinMapRequest.getFlightNo());
        }
        backButton.setOnClickListener(this);
    }

    /**
     * Copies the route, the flight date and both flight numbers. planeType is not sent; it stays
     * in requestParams for the title bar.
     */
    private void buildRequest() {
        cabinMapRequest = new C2sEmptyCabinMap();
        cabinMapRequest.setDestCode(requestParams.getDestCode());
        cabinMapRequest.setDeptCode(requestParams.getDeptCode());
        cabinMapRequest.setFlightDate(requestParams.getFlightDate());
        cabinMapRequest.setHostFlightNo(requestParams.getHostFlightNo());
        cabinMapRequest.setFlightNo(requestParams.getFlightNo());
    }

    private void requestCabinMap() {
        if (cabinMapRequest != null) {
            UmeHttp.requestFor(3).pid("1402041")
                    .version("1.0").data(cabinMapRequest)
                    .request(new RequestCallback<S2cEmptyCabinMap>(this) {
                        public void onRequestSuccess(S2cEmptyCabinMap object, boolean cache) {
                            handleResponse(object, cache);
                        }

                        public void handleResponse(S2cEmptyCabinMap response, boolean cache) {
                            cabinMapResponse = response;
                            // Error code 0 means success. Any other code shows the server's own
                            // error message as a long toast.
                            if (cabinMapResponse.getErrCode() == 0) {
                                showCabinMap(cabinMapResponse);
                            } else {
                                UmeSystem.showLongToast(activityRef.get(), cabinMapResponse.getErrMsg());
                            }

                        }

                        @Override
                        public void onRequestError(int errCode, String msg) {
                            // Request failures show a fixed failure string; errCode and msg are
                            // not shown to the user.
                            UmeSystem.showLongToast(activityRef.get(), getString(R.string.cki_non_support_failure));
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // setStatusBarColor exists only from API 21 (LOLLIPOP), hence the version check. The color
        // is set again each time the window gains focus.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.blues));
        }
    }

    public String getPageId() {
        return "104150";
    }

    /**
     * Filled by Gson from the template JSON; the field names must match its keys.
     */
    public static class RequestParams implements Serializable {
        private String deptCode;//起飞机场三字码
        private String destCode;//目的机场三字码
        private String hostFlightNo;//母班航班号
        private String flightNo;//子班航班号
        private String flightDate;
        private String planeType;//机型

        public String getDestCode() {
            return destCode;
        }

        public void setDestCode(String destCode) {
            this.destCode = destCode;
        }

        public String getDeptCode() {
            return deptCode;
        }

        public void setDeptCode(String deptCode) {
            this.deptCode = deptCode;
        }

        public String getHostFlightNo() {
            return hostFlightNo;
        }

        public void setHostFlightNo(String hostFlightNo) {
            this.hostFlightNo = hostFlightNo;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public String getFlightDate() {
            return flightDate;
        }

        public void setFlightDate(String flightDate) {
            this.flightDate = flightDate;
        }

        public String getPlaneType() {
            return planeType;
        }

        public void setPlaneType(String planeType) {
            this.planeType = planeType;
        }
    }
}
