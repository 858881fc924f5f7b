/*
 * Shows extra details for one flight and offers three follow-up actions. onCreate takes the flight
 * bean and request date from the intent, sets up the title bar and makes this class the click
 * listener of the plane-type, similar-flights and airline rows. It also fills the detail text
 * views, using valueOrDash for five of them. onClick opens the plane-type or airline page
 * directly. The similar-flights row instead builds a request, keeps it in the request field and
 * sends it through doBusiness with the handler. showCloseFlightsResult puts that stored request
 * and the date into a bundle and opens the result page, so it depends on that request having been
 * built first.
 */
package com.norsabex.android.msky.activity.flightstatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchCloseFlights;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.airline.AirLineActivity;
import com.norsabex.android.msky.activity.airline.PlaneTypeImageActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * @title 航班动态更多信息页面
 * @package com.norsabex.android.msky.activity.flightstatus
 */

public class FlightStatusMoreActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Holds the application context, which every intent started from this page is built with.
     */
    Context                  context;
    private String           tag              = "FlightStatusMoreActivity";
    private SystemTitle      title            = null;
    private RelativeLayout   planeTypeLayout, closeFlightsLayout, airLineLayout;
    private S2cFlightStatusBean statusBean;
    /**
     * Null until the similar-flights row is tapped while a flight bean is present;
     * showCloseFlightsResult copies whatever it holds at that moment.
     */
    C2sSearchCloseFlights    request;
    private String           deptFlightDate   = null;
    /**
     * Taken from the intent extra "date"; the similar-flights click rewrites it without dashes, so
     * later bundles carry the dashless form.
     */
    String                   requestDate;
    /**
     * Handed to the BusinessCallback of the similar-flights request.
     */
    private Handler          handler          = new MoreHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_status_more);

        context = getApplicationContext();

        Bundle exter = getIntent().getExtras();
        // Both extras are optional; without "data" the bean stays null and the detail text views
        // keep whatever the layout gives them.
        if (exter != null) {
            if (getIntent().getExtras().containsKey("data")) {
                statusBean = (S2cFlightStatusBean) getIntent().getExtras().getSerializable("data");
            }
            if (getIntent().getExtras().containsKey("date")) {
                requestDate = getIntent().getExtras().getString("date");
            }

        }

        title = (SystemTitle) findViewById(R.id.pubuse_title);
        title.showBackButton();
        title.setBackListener(systemBack);
        title.hideRightButton();
        title.requestFocus();

        TextView titledv = (TextView) title.findViewById(R.id.systemtitle_title);
        titledv.setText("更多信息");

        planeTypeLayout = (RelativeLayout) findViewById(R.id.planeTypeLayout);
        closeFlightsLayout = (RelativeLayout) findViewById(R.id.closeFlightsLayout);
        airLineLayout = (RelativeLayout) findViewById(R.id.airLineLayout);

        planeTypeLayout.setOnClickListener(this);
        closeFlightsLayout.setOnClickListener(this);
        airLineLayout.setOnClickListener(this);

        TextView airLineNameTv = (TextView) findViewById(R.id.airLineNameTv);
        TextView planeTypeTv = (TextView) findViewById(R.id.planeTypeTv);
        TextView planeAgeTv = (TextView) findViewById(R.id.planeAgeTv);
        TextView planeDistanceTv = (TextView) findViewById(R.id.planeDistanceTv);
        TextView planeTimeTv = (TextView) findViewById(R.id.planeTimeTv);
        TextView planeMealTimeTv = (TextView) findViewById(R.id.planeMealTimeTv);
        // Distance and fly time are turned into strings by joining them with "" before the empty
        // check, while the meal text is set as returned with no dash fallback.
        if (statusBean != null) {
            // 航空公司
            airLineNameTv.setText(valueOrDash(statusBean.getAirlineName()));
            // 机型
            planeTypeTv.setText(valueOrDash(statusBean.getPlaneType()));
            // 机龄
            planeAgeTv.setText(valueOrDash(statusBean.getPlaneAge()));
            // 飞行距离
            planeDistanceTv.setText(valueOrDash(("" + statusBean.getDistanceDesc())));
            // 飞行时间
            planeTimeTv.setText(valueOrDash(("" + statusBean.getFlyTime())));
            // 餐食
            planeMealTimeTv.setText(statusBean.getMeal());
        }

    }

    /**
     * Returns "--" whenever CommonUtil.isEmpty reports the value empty, and the value unchanged
     * otherwise.
     */
    private static String valueOrDash(String value) {
        return CommonUtil.isEmpty(value) ? "--" : value;
    }

    // 跳转到相似航班结果页
    void showCloseFlightsResult(Bundle bundle) {
        // Writes into the bundle it is given, so any entries already in it also reach
        // SearchCloseFlightsResultActivity, together with the request date and the request object
        // stored by the click handler.
        bundle.putString("request_date", requestDate);
        bundle.putSerializable("request_tk", request);
        bundle.putString("startActivity", "searchCloseFlight");
        Intent intent = new Intent();
        intent.setClass(context, SearchCloseFlightsResultActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        Intent it = null;
        switch (v.getId()) {
            // The plane type is sent along with the first two characters of the flight number as
            // the airline code and a source value of 1.
            case R.id.planeTypeLayout:
                // 机型点击
                it = new Intent(context, PlaneTypeImageActivity.class);
                String capacityType = statusBean.getPlaneType();

                // 航班号前两位的航空公司代码
                String sineCode = statusBean.getFlightNo().substring(0, 2);

                // 传入机型
                it.putExtra("local_plane_name", capacityType);
                // 传入航空公司代码
                it.putExtra("local_aircorp_code", sineCode);

                it.putExtra("source", 1);

                startActivity(it);
                break;
            // The request is built and sent only when a flight bean is present; otherwise the tap
            // does nothing.
            case R.id.closeFlightsLayout:
                // 相似航班点击
                if (statusBean != null) {
                    // Request fields are both city codes, the flight number, the dashless request
                    // date when one was given, and the standard departure time with colons
                    // removed, so 08:30 becomes 0830.
                    request = new C2sSearchCloseFlights();
                    // 起飞城市三字码
                    request.setRbeg3code(statusBean.getDeptCityCode());
                    // 到达城市三字码
                    request.setRend3code(statusBean.getDestCityCode());
                    // 航班号
                    request.setRflightno(statusBean.getFlightNo());
                    // replace removes every dash, so a yyyy-MM-dd date becomes yyyyMMdd; because
                    // the field itself is overwritten, a second tap finds no dashes left and sends
                    // the same value.
                    if (requestDate != null) {
                        requestDate = requestDate.replace("-", "");
                        request.setRflightdate(requestDate);
                    }

                    // 标准起飞时间
                    request.setRptd(statusBean.getStd().replace(":", ""));

                    // The departure date is kept in deptFlightDate, and the request is then sent
                    // with the waiting string and the handler passed to the callback.
                    deptFlightDate = statusBean.getDeptFlightDate();
                    doBusiness(new BusinessRequest("searchcloseflights", "200362", request, 2),
                        new BusinessCallback(362, getString(R.string.waiting),
                            "cn.hx.msky.mob.p1.s2c.data.S2cSearchTKFly", handler));
                }
                break;
            case R.id.airLineLayout:
                // 航空公司点击
                it = new Intent();
                it.setClass(context, AirLineActivity.class);
                // The airline code extras are added only when the flight number is longer than two
                // characters; otherwise AirLineActivity starts with no extras.
                if (statusBean != null && statusBean.getFlightNo().length() > 2) {
                    it.putExtra("airLineCode", statusBean.getFlightNo().substring(0, 2));
                    it.putExtra("content", "phone");
                }
                startActivity(it);

                break;
        }
    }
}
