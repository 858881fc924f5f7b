/*
 * Shows a list of flight entries linked to one flight passed in the intent. onCreate binds the
 * views and sets up the toolbar and an empty list adapter. requestLink then sends the flight's
 * date, number, departure and arrival codes and status to the server. showLinkInfo later swaps the
 * reply's entries into the adapter. Without a "linkData" extra no request is made and the list
 * stays empty.
 */
package com.norsabex.android.msky.app.module.flightstatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.c2s.C2sFlightStatusLink;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlightStatusBean;
import com.norsabex.android.msky.app.flight.adapter.FlightStatusLinkAdapter;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightStatusLink;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class FlightStatusLinkActivity extends AbstractActivity {

    Context appContext;
    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    private FlightStatusLinkAdapter linkAdapter;
    private S2cFlightStatusBean flightBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_status_link_layout);
        // Runs after setContentView so the annotated fields find their views in the inflated
        // layout.
        ButterKnife.bind(this);
        initToolbar();
        initRecyclerView();
        requestLink();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list so the screen can show before the reply arrives.
        linkAdapter = new FlightStatusLinkAdapter(this, new ArrayList<S2cFlightStatusLink.FlightInfoListBean>());
        recyclerView.setAdapter(linkAdapter);
        recyclerView.addOnItemTouchListener(new LinkScrollListener(this));
    }


    private void requestLink() {
        Intent intent = getIntent();
        if (intent.hasExtra("linkData")) {
            flightBean = (S2cFlightStatusBean) intent.getSerializableExtra("linkData");
        }
        if (flightBean != null) {
            C2sFlightStatusLink param = new C2sFlightStatusLink();
            param.setDeptFlightDate(flightBean.getDeptFlightDate());
            param.setFlightNo(flightBean.getFlightNo());
            // The flight's city codes are sent as the airport code parameters.
            param.setDeptAirportCode(flightBean.getDeptCityCode());
            param.setDestAirportCode(flightBean.getDestCityCode());
            param.setFlightStatus(flightBean.getFlightStatus());

            // The reply is handled by LinkCallback, which is given this activity.
            LinkCallback linkCallback = new LinkCallback(this);
            OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
            okHttpWrapper.setCallBack(linkCallback);
            okHttpWrapper.request(S2cFlightStatusLink.class, "1060037", true, param);
        }
    }

    final void showLinkInfo(S2cFlightStatusLink bean) {
        List<S2cFlightStatusLink.FlightInfoListBean> linkInfoList = bean.getFlightInfoList();
        // A reply without a list keeps the rows already shown.
        if (linkInfoList != null) {
            linkAdapter.setNewData(linkInfoList);
        }
    }

    private void initToolbar() {
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getString(R.string.flight_status_link_title));
        appContext = this;
    }

}
