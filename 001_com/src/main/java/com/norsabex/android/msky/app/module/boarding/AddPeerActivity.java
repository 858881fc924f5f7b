/*
 * Shows the travel companions available for a check-in. onCreate sets the layout, registers with
 * the default EventBus, binds views, configures the title bar and sends a network request built
 * from the intent's "addpeer" extra, with AddPeerCallback handling the response. showPeople, which
 * is package-visible, renders a decoded S2cPeerPeople into the list. Posting a
 * PeerEvents.AddPeerEvent closes the screen, and the bus registration lasts from onCreate until
 * onDestroy.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.checkin.boarding.adapter.AddPeerAdapter;
import com.norsabex.android.msky.app.common.event.PeerEvents;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetPeer;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cPeerPeople;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddPeerActivity extends AbstractActivity implements View.OnClickListener {

    @Bind(R.id.listview)
    RecyclerView recyclerView;
    @Bind(R.id.no_peer_ll)
    LinearLayout noPeerLl;
    private CommonTitleBar titleBar;
    private TextView titleRightText;
    private RecyclerView listView;
    S2cPeerPeople peerPeople;
    /**
     * The default instance is replaced in loadPeers by the intent extra, which yields null when
     * the extra is missing.
     */
    C2sGetPeer peerRequest = new C2sGetPeer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_peer_activity);
        // This registration must be matched by the unregister in onDestroy, or the bus keeps a
        // reference to the destroyed activity.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initViews();
        loadPeers();
    }

    private void loadPeers() {
        peerRequest = (C2sGetPeer) getIntent().getSerializableExtra("addpeer");
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new AddPeerCallback(this));
        // The response is decoded into S2cPeerPeople and passed to an AddPeerCallback built with
        // this activity.
        okHttpWrapper.request(S2cPeerPeople.class, "1402005", true, peerRequest);
    }


    /**
     * A new adapter is built over passengerInfoList and attached with a vertical linear layout
     * each time this runs. Each call also adds another PeerItemListener, so touch listeners
     * accumulate on the same list.
     */
    final void showPeople(S2cPeerPeople peer) {
        AddPeerAdapter adapter = new AddPeerAdapter(peer.passengerInfoList, this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.addOnItemTouchListener(new PeerItemListener(this, peer));
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleRightText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("添加同行人");
        titleRightText.setOnClickListener(this);
        // This lookup and the ButterKnife-bound recyclerView use the same id, so both fields refer
        // to the same view.
        listView = (RecyclerView) findViewById(R.id.listview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_tv_right:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(PeerEvents.AddPeerEvent event) {
        AddPeerActivity.this.finish();
    }

}
