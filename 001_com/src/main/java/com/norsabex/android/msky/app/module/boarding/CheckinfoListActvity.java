/*
 * Lists the trips of the passenger passed in the "passenger" extra, loaded with request "300002".
 * Tapping a trip stores it in travelInfo and opens a bottom popup with single-person and
 * multi-person seat choices. The single choice starts BoardingActivity with the trip details and
 * session ids. The multi choice opens CkiLiveSeatMap for result 6025, and an OK result there ends
 * this screen with OK. The screen also closes when a CheckOver event with status 1 arrives.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.CheckinTravelAdapter;
import com.braranor.android.lib.common.event.CheckResultEvent;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sTravellerInfo;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.norsabex.android.msky.checkin.boarding.CkiLiveSeatMap;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckInTravels;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CheckinfoListActvity extends AbstractActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    CheckinTravelAdapter adapter;
    private ListView listView;
    private PopupWindow popupWindow;
    private LinearLayout choiceLayout;
    /**
     * The trip last tapped; onClick reads it, so the popup buttons act only after onItemClick has
     * set it.
     */
    private S2cCheckInTravelInfo travelInfo;
    /**
     * Read from the intent in loadTravels and used again for the mobile number in the single-seat
     * flow.
     */
    private S2cFavoritePeople passenger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listlayout);
        // Registered for the check-in end event (CheckResultEvent.CheckOver); this must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
        loadTravels();
    }

    private void loadTravels() {
        passenger = (S2cFavoritePeople) getIntent().getSerializableExtra("passenger");
        // Without a passenger, no request is sent and the list stays empty, so no popup can be
        // opened.
        if(passenger != null) {
            C2sTravellerInfo request = new C2sTravellerInfo();
            request.setCertNo(passenger.getCertNo());
            request.setUserMobile(passenger.getUserMobile());
            request.setFlightNo(passenger.getFlightNo());
            OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
            httpWrapper.setCallBack(new CheckinTravelsCallback(this));
            httpWrapper.request(S2cCheckInTravels.class, "300002", true, request);
        }
    }

    private void initViews() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("选座行程列表");

        listView = (ListView) findViewById(R.id.listview);
        adapter = new CheckinTravelAdapter(this);
        // An empty array lets the list render before the response arrives.
        adapter.setData(new S2cCheckInTravelInfo[] {});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);


        // The choice layout is inflated once and reused by every popup that onItemClick creates.
        choiceLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.account_settings_upload_photo, null);
        // Two of the reused layout's views are hidden and its two remaining buttons are relabelled
        // as the single and multi seat choices.
        choiceLayout.findViewById(R.id.account_settings_upload_photo_certificate_sure).setVisibility(View.GONE);
        choiceLayout.findViewById(R.id.account_settings_upload_photo_fetch).setVisibility(View.GONE);
        Button button = (Button) choiceLayout.findViewById(R.id.account_settings_upload_local_get);
        Button button2 = (Button) choiceLayout.findViewById(R.id.account_settings_uploaddismiss_button);
        button.setText("单人选座");
        button2.setText("多人选座");
        button.setOnClickListener(this);
        button2.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 6025 is the code used for CkiLiveSeatMap; an OK result there is passed up as OK with
            // no data, and this screen closes.
            if (requestCode == 6025) {
                setResult(RESULT_OK);
                finish();
            }
        }
	}

    private void dismissPopup() {
        if (popupWindow!= null) {
            popupWindow.dismiss();
        }
        // Clearing the reference makes a second call harmless and marks that no popup is showing.
        popupWindow = null;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.account_settings_upload_local_get) {
            // The popup is dismissed first in both branches, so the choice sheet does not stay
            // open behind the next screen.
            dismissPopup();
            Intent intent = new Intent(this, BoardingActivity.class);
            intent.putExtra("certType", "NI");
            intent.putExtra("airline", travelInfo.getAirline());
            intent.putExtra("mobile", passenger.getUserMobile());
            intent.putExtra("name", travelInfo.getPassengerName());
            intent.putExtra("deptCity", travelInfo.getDeptCode());
            intent.putExtra("flightNo", travelInfo.getFltno());
            intent.putExtra("flightDate", travelInfo.getFlightDate());
            intent.putExtra("destCity", travelInfo.getDestCode());
            intent.putExtra("tktNo", travelInfo.getTktNo());
            intent.putExtra("coupon", travelInfo.getCoupon());
            intent.putExtra("cid", UserSession.clientId);
            // This line needs UserSession.currentUser to be set, since its id is read directly.
            intent.putExtra("uid", UserSession.currentUser.getId());
            intent.putExtra("sid", UserSession.getSessionId());
            intent.putExtra("type", 2);
            // The boarding pass request uses the ticket number, the coupon and source 2, and it
            // travels inside the bundle under "request_data".
            C2sBoardingPass request = new C2sBoardingPass();
            request.setTktNo(travelInfo.getTktNo());
            request.setCoupon(travelInfo.getCoupon());
            request.setSource(2);
            Bundle bundle = new Bundle();
            bundle.putSerializable("request_data", request);
            intent.putExtras(bundle);
            intent.putExtra("flydate", travelInfo.getFlightDate());
            // Started without a result code, so this list stays open behind BoardingActivity and
            // is closed only by the CheckOver event.
            startActivity(intent);
        } else if (v.getId() == R.id.account_settings_uploaddismiss_button) {
            dismissPopup();
            Intent intent = new Intent(this, CkiLiveSeatMap.class);
            intent.putExtra("CheckInTravelInfo", travelInfo);
            intent.putExtra("resource", 1);
            startActivityForResult(intent, 6025);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the tapped trip is the one both choices act on
        travelInfo = (S2cCheckInTravelInfo) adapter.getItem(position);
        // A new popup is built for each tap; the final true makes it focusable.
        popupWindow = new PopupWindow(choiceLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(listView, android.view.Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(CheckResultEvent.CheckOver event) {
        // Only close events of status 1 end this screen.
        if (event.status == 1) {
            finish();
        }
    }

}
