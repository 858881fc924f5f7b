/*
 * Loads a list of status links for one flight and shows them in a RecyclerView. onCreate sets up
 * the title bar, then an adapter over an empty list. It then reads the S2cFlightStatusBean passed
 * as the serializable "linkData" extra and builds a C2sFlightStatusLink request from its date,
 * flight number, city codes and status. A successful response replaces the adapter's rows, and a
 * null or failed one shows an error dialog. Tapping a row opens its jump target through
 * ActivityUtil.pageRouter unless the row's info type is 1 or it has no jump value.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.ActivityUtil;
import com.braranor.android.lib.common.c2s.C2sFlightStatusLink;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.app.flight.adapter.FlightStatusLinkAdapter;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightStatusLink;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 航班状态链接页面
 */
public class FlightStatusLinkActivity extends AbstractActivity {

    CommonTitleBar titleBar;

    RecyclerView recyclerView;
    /**
     * Set in initTitleBar and read by the row click listener, so initTitleBar must run before any
     * row can be tapped.
     */
    private Context context;

    //航班状态数据
    private S2cFlightStatusBean statusBean;
    private FlightStatusLinkAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_status_link_layout);
        // initTitleBar runs first because it assigns context, which the click listener added in
        // initRecyclerView passes to the router.
        initTitleBar();
        initRecyclerView();
        loadLinkData();
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        // Starts empty so the list is attached before the response arrives.
        adapter = new FlightStatusLinkAdapter(this, new ArrayList<S2cFlightStatusLink.FlightInfoListBean>());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                S2cFlightStatusLink.FlightInfoListBean itemBean = (S2cFlightStatusLink.FlightInfoListBean) adapter.getData().get(position);
                // Rows with info type 1, or with an empty jump value, do nothing on tap; for
                // example a row with info type 2 and a non-empty jump value is routed.
                if (itemBean.getInfoType() != 1 && !TextUtils.isEmpty(itemBean.getJumpValue())) {
                    ActivityUtil.pageRouter(context, itemBean.getJumpValue(), itemBean.getJumpParams());
                }
            }
        });
    }

    private void loadLinkData() {
        Intent intent = getIntent();
        // Without this extra statusBean stays null and no request is sent, leaving the list empty.
        if (intent.hasExtra("linkData")) {
            statusBean = (S2cFlightStatusBean) intent.getSerializableExtra("linkData");
        }

        if (statusBean != null) {
            C2sFlightStatusLink linkrequest = new C2sFlightStatusLink();
            linkrequest.setDeptFlightDate(statusBean.getDeptFlightDate());
            linkrequest.setFlightNo(statusBean.getFlightNo());
            // The departure and destination fields are filled from the bean's city codes.
            linkrequest.setDeptAirportCode(statusBean.getDeptCityCode());
            linkrequest.setDestAirportCode(statusBean.getDestCityCode());
            linkrequest.setFlightStatus(statusBean.getFlightStatus());

            UmeHttp.defaultRequest()
                    .pid("1060037")
                    .data(linkrequest)
                    .request(new RequestCallback<S2cFlightStatusLink>(this) {
                        @Override
                        public void onRequestSuccess(S2cFlightStatusLink bean, boolean isFromCache) {
                            handleLink(bean, isFromCache);
                        }

                        public void handleLink(S2cFlightStatusLink result, boolean fromCache) {
                            // A response is shown only when it is non-null and flagged successful;
                            // a successful one with a null list leaves the adapter unchanged.
                            if (result != null && result.isIsSuccess()) {
                                showLinks(result);
                            } else {
                                // A null response falls back to a fixed message; otherwise the
                                // server's own message is shown, whatever it contains.
                                String toastMsg = result != null ? result.getMsg() : "未获取到航班状态链数据";
                                DialogUtil.showErrorMsgDialog(FlightStatusLinkActivity.this, toastMsg);
                            }
                        }
                    });
        }
    }

    private void showLinks(S2cFlightStatusLink result) {
        List<S2cFlightStatusLink.FlightInfoListBean> list = result.getFlightInfoList();
        if (list != null) {
            // setNewData replaces whatever rows the adapter held before.
            adapter.setNewData(list);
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


    @Override
    public String getPageId() {
        return "106305";
    }
}
