/*
 * Lists a passenger's check-in trips and closes itself when the check-in flow reports completion.
 * onCreate registers with the default EventBus, which onDestroy undoes. It then sets up the title
 * and list and requests trips with pid "300002" using the "passenger" extra. A success fills the
 * adapter, and an error shows its message in a dialog whose button closes the screen. The screen
 * also closes on a CheckOver event with status 1, or on an OK result for request 6025.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.event.CheckResultEvent;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.CheckRecordAdapter;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sTravellerInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckInTravels;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CheckinfoListActvity extends AbstractActivity {
    private ListView listView;
    private CheckRecordAdapter adapter;
    /**
     * Read from the "passenger" extra. If it is absent, no request is made and the list stays
     * empty.
     */
    private S2cFavoritePeople passenger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listlayout);
        EventBus.getDefault().register(this);
        initTitleBar();
        // Must run before requestTravels, since the response callback writes into the adapter that
        // initViews creates.
        initViews();
        requestTravels();
    }

    private void requestTravels() {
        passenger = (S2cFavoritePeople) getIntent().getSerializableExtra("passenger");
        if (passenger != null) {
            // Trips are looked up by the passenger's certificate number and type, mobile number
            // and flight number.
            final C2sTravellerInfo c2s = new C2sTravellerInfo();
            c2s.setCertNo(passenger.getCertNo());
            c2s.setUserMobile(passenger.getUserMobile());
            c2s.setFlightNo(passenger.getFlightNo());
            c2s.setCertType(passenger.getCertType());
            UmeHttp.defaultRequest().pid("300002").data(c2s).request(new RequestCallback<S2cCheckInTravels>(this) {
                @Override
                public void onRequestSuccess(final S2cCheckInTravels s2c, final boolean flag) {
                    onTravelsResult(s2c, flag);
                }

                public void onTravelsResult(S2cCheckInTravels s2c, boolean flag) {
                    // A null response leaves the empty list in place and shows no message.
                    if (s2c != null) {
                        adapter.setTravelInfos(s2c.getS2cCheckinTravelInfo());
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onRequestError(int errorCode, final String errorMsg) {
                    // The dialog offers only a confirm button, and confirming finishes this screen
                    // instead of leaving an empty list behind.
                    DialogUtil.showMaterialDialog(CheckinfoListActvity.this, null, errorMsg,
                            "确定", null,

                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    finish();
                                }
                            }, null);
                }
            });

        }
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listview);
        adapter = new CheckRecordAdapter(this);
        adapter.setTravelInfos(new S2cCheckInTravelInfo[0]);
        listView.setAdapter(adapter);
    }

    private void initTitleBar() {
        CommonTitleBar mCommontitlebar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        mCommontitlebar.setReturnOrRefreshClick(systemBack);
        mCommontitlebar.setReturn(true);
        mCommontitlebar.setLogoVisible(false);
        mCommontitlebar.setTitle("值机行程列表");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the screen started with request code 6025 reports RESULT_OK, that result is passed
        // on to this screen's own caller and this screen closes. This unwinds the flow one more
        // level.
        if (resultCode == RESULT_OK && requestCode == 6025) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate. Without it, the bus would keep a reference to the
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * No thread mode is given, so this runs on whichever thread posts the event, whatever its name
     * says. Only status 1 closes the screen; other statuses are ignored.
     */
    @Subscribe
    public void onEventMainThread(CheckResultEvent.CheckOver event) {
        if (event.status == 1) {
            finish();
        }
    }

    public String getPageId() {
        return "104110";
    }

}
