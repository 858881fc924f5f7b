/*
 * Lists the flights linked to one flight status. onCreate sets up the title bar and a RecyclerView
 * with an empty adapter, then sends a request built from the S2cFlightStatusBean passed under
 * "linkData". FlightLinkCallback receives this activity, and showLinks puts the response's flight
 * list into the adapter. When the extra is missing, no request is sent and the list stays empty.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sFlightStatusLink;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.flight.adapter.FlightStatusLinkAdapter;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightStatusLink;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("Convert2Lambda")
public class FlightStatusLinkActivity extends AbstractActivity {

    CommonTitleBar titleBar;
    /**
     * Assigned in initTitleBar to this activity.
     */
    Context context;
    private FlightStatusLinkAdapter linkAdapter;
    RecyclerView recyclerView;

    //航班状态连接数据封装对象
    private S2cFlightStatusBean flightStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_status_link_layout);
        initTitleBar();
        initRecyclerView();
        requestFlightLink();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty list so it can be attached before the response arrives;
        // showLinks later replaces its data.
        linkAdapter = new FlightStatusLinkAdapter(this,
                new ArrayList<S2cFlightStatusLink.FlightInfoListBean>());
        recyclerView.setAdapter(linkAdapter);
        // The scroll listener is built with this activity.
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));
    }


    private void requestFlightLink() {
        Intent intent = getIntent();
        if (intent.hasExtra("linkData")) {
            flightStatus = (S2cFlightStatusBean) intent.getSerializableExtra("linkData");
        }
        if (flightStatus != null) {
            C2sFlightStatusLink request = new C2sFlightStatusLink();
            // The request copies the departure date, flight number and status, and sends the
            // departure and destination city codes in the airport code fields.
            request.setDeptFlightDate(flightStatus.getDeptFlightDate());
            request.setFlightNo(flightStatus.getFlightNo());
            request.setDeptAirportCode(flightStatus.getDeptCityCode());
            request.setDestAirportCode(flightStatus.getDestCityCode());
            request.setFlightStatus(flightStatus.getFlightStatus());
            FlightLinkCallback callback = new FlightLinkCallback(this);
            OkHttpWrapper wrapper = new OkHttpWrapper(this);
            wrapper.setCallBack(callback);
            wrapper.request(S2cFlightStatusLink.class, "1060037", true, request);
        }
    }


    final void showLinks(S2cFlightStatusLink response) {
        // A null flight list leaves the adapter's current contents; the response itself must not
        // be null.
        List<S2cFlightStatusLink.FlightInfoListBean> datas = response.getFlightInfoList();
        if (datas != null) {
            linkAdapter.setData(datas);
        }
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.flight_status_link_title));
        context = this;
    }

}
