package com.norsabex.android.msky.app.module.myjourney;

import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.s2c.S2cAccountIDItem;
import com.norsabex.android.msky.journey.myjourney.adapter.CertListAdapter;
import com.norsabex.android.msky.journey.myjourney.model.MyJourneyData;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * A tapped certificate of AddTripChooseCertActivity: marks the row, hands the certificate to the trip screens as a
 * MyJourneyData.TripRecord (what they listen for) and closes the page.
 */
class CertItemClickListener implements AdapterView.OnItemClickListener {
    private final AddTripChooseCertActivity owner;
    private final CertListAdapter adapter;
    private final List<S2cAccountIDItem> certs;

    CertItemClickListener(AddTripChooseCertActivity owner, CertListAdapter adapter, List<S2cAccountIDItem> certs) {
        this.owner = owner;
        this.adapter = adapter;
        this.certs = certs;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedPosition = position;
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        S2cAccountIDItem cert = certs.get(position);
        EventBus.getDefault().post(new MyJourneyData.TripRecord(position, cert.getId(), cert.getCertNo(),
                owner.englishName, null, cert.getCertType()));
        owner.finish();
    }
}
