package com.norsabex.android.msky.app.module.boarding;

import android.content.Intent;
import android.view.View;

import com.braranor.android.lib.common.entity.CheckInInterPsgInfo;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norsabex.android.msky.checkin.boarding.CheckInfoPassengerProfileActivity;
import com.norsabex.android.msky.checkin.boarding.data.BoardingModels.Divider;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cPeerPeople;

import org.greenrobot.eventbus.EventBus;

/**
 * Row tap of AddPeerActivity's peer list: the tapped fellow traveller goes, with the activity id and
 * the request's token, to the passenger profile page (page tag 1, the peer flow).
 */
class PeerItemListener extends OnItemClickListener {
    private final AddPeerActivity owner;
    private final S2cPeerPeople peer;

    PeerItemListener(AddPeerActivity owner, S2cPeerPeople peer) {
        this.owner = owner;
        this.peer = peer;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        S2cPeerPeople.PassengerInfoListBean person = peer.passengerInfoList.get(position);
        InternationalCheckInParam param = new InternationalCheckInParam();
        param.setAirActivityId(peer.airActivityId);
        param.setAirline(owner.peerRequest != null ? owner.peerRequest.airline : null);
        param.setToken(owner.peerRequest != null ? owner.peerRequest.token : null);

        CheckInInterPsgInfo info = new CheckInInterPsgInfo();
        info.setPassengerId(person.passengerId);
        info.setFamilyName(person.familyName);
        info.setGender(person.gender);
        info.setGivenName(person.givenName);
        info.setNationality(person.nationality);
        info.setName(person.givenName + " " + person.familyName);
        param.setPassengerInfo(info);
        param.setPageTag(1);

        Intent intent = new Intent(owner, CheckInfoPassengerProfileActivity.class);
        intent.putExtra("InternationalCheckInParam", param);
        EventBus.getDefault().postSticky(new Divider());
        owner.startActivity(intent);
    }
}
