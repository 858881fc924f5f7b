/*
 * Lists the companions who can be added to a check-in and opens the passenger profile screen for
 * the one tapped. onCreate registers with EventBus, binds the views and then loads peers with the
 * C2sGetPeer request passed in the "addpeer" intent extra. The response either fills the list or
 * shows the empty layout. A tap builds an InternationalCheckInParam for that passenger, posts a
 * sticky Divider event and starts CheckInfoPassengerProfileActivity. A PeerEntry event received
 * while registered closes this screen, and onDestroy unregisters.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sGetPeer;
import com.braranor.android.lib.common.entity.CheckInInterPsgInfo;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.AddPeerAdapter;
import com.norsabex.android.msky.checkin.boarding.data.PeerHolder.PeerEntry;
import com.norsabex.android.msky.checkin.boarding.data.BoardingModels.Divider;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cPeerPeople;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddPeerActivity extends AbstractActivity implements View.OnClickListener {

    private CommonTitleBar titleBar;

    private TextView rightText;

    private S2cPeerPeople peerData;

    private RecyclerView peerRecyclerView;

    C2sGetPeer peerRequest;

    LinearLayout noPeerLayout;

    RecyclerView peerListView2;

    /**
     * The request made here is replaced in loadPeers by the one read from the intent, so this
     * instance is only what the field holds before onCreate runs.
     */
    public AddPeerActivity() {
        peerRequest = new C2sGetPeer();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_peer_activity);
        EventBus.getDefault().register(this);

        // Order matters: initTitleBar is what assigns peerRecyclerView, which showPeers uses when
        // the response arrives, so the views have to be bound before the request starts.
        initViews();
        initTitleBar();
        loadPeers();
    }

    private void initViews() {
        // peerListView2 and peerRecyclerView are both looked up by R.id.listview, so they are the
        // same RecyclerView: this reference toggles its visibility and the other one gets the
        // adapter.
        peerListView2 = (RecyclerView) findViewById(R.id.listview);
        noPeerLayout = (LinearLayout) findViewById(R.id.no_peer_ll);
    }

    private void loadPeers() {
        // The caller supplies the request in the "addpeer" extra, and its token is reused in the
        // parameters built when a passenger is tapped.
        peerRequest = (C2sGetPeer) getIntent().getSerializableExtra("addpeer");
        UmeHttp.defaultRequest().pid("1402005").data(peerRequest).request(new RequestCallback<S2cPeerPeople>(this, true) {

            @Override
            public void onRequestSuccess(S2cPeerPeople data, boolean fromCache) {

                peerData = data;
                // A null response, a null list and an empty list all lead to the same result: the
                // no-peer layout is shown and the list is hidden.
                if (peerData != null && peerData.passengerInfoList != null && peerData.passengerInfoList.size() != 0) {
                    noPeerLayout.setVisibility(View.GONE);
                    peerListView2.setVisibility(View.VISIBLE);

                    showPeers(peerData);
                } else {
                    noPeerLayout.setVisibility(View.VISIBLE);
                    peerListView2.setVisibility(View.GONE);
                }

            }
        });
    }

    private void showPeers(final S2cPeerPeople data) {
        AddPeerAdapter adapter = new AddPeerAdapter(data.passengerInfoList, this);

        peerRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        peerRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Each call adds another touch listener. The passenger is read by position i from the same
        // list that backs the adapter, so positions line up with rows.
        peerRecyclerView.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            
                InternationalCheckInParam param = new InternationalCheckInParam();
                param.setAirActivityId(data.airActivityId);
                // The airline is always set to the same fixed code here, whatever the peer list
                // contains.
                param.setAirline("CX");
                param.setToken(peerRequest.token);

                CheckInInterPsgInfo checkInInterPsgInfo = new CheckInInterPsgInfo();
                checkInInterPsgInfo.setPassengerId(data.passengerInfoList.get(i).passengerId);
                checkInInterPsgInfo.setFamilyName(data.passengerInfoList.get(i).familyName);
                checkInInterPsgInfo.setGender(data.passengerInfoList.get(i).gender);
                checkInInterPsgInfo.setGivenName(data.passengerInfoList.get(i).givenName);
                checkInInterPsgInfo.setNationality(data.passengerInfoList.get(i).nationality);
                // The display name is the given name, a space and the family name; for example,
                // givenName "Ann" and familyName "Lee" give "Ann Lee".
                checkInInterPsgInfo.setName(data.passengerInfoList.get(i).givenName + " " + data.passengerInfoList.get(i).familyName);
                param.setPassengerInfo(checkInInterPsgInfo);
                param.setPageTag(1);
                Intent intent = new Intent();
                intent.putExtra("InternationalCheckInParam", param);
                // A sticky post keeps the latest Divider available to subscribers that register
                // later, such as the screen started just below.
                EventBus.getDefault().postSticky(new Divider());
                intent.setClass(AddPeerActivity.this, CheckInfoPassengerProfileActivity.class);
                startActivity(intent);

            }
        });

    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        rightText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("添加同行人");
        rightText.setOnClickListener(this);
        peerRecyclerView = (RecyclerView) findViewById(R.id.listview);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.titlebar_tv_right) {
        }
    }

    @Override
    protected void onDestroy() {
        // This pairs with the register call in onCreate; without it, EventBus would keep a
        // reference to the destroyed activity and keep delivering PeerEntry events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(PeerEntry ph) {
        finish();
    }

    public String getPageId() {
        return "104117";
    }

}
