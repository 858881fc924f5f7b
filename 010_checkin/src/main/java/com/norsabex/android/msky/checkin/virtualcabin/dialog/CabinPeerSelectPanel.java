/*
 * Shows the peer record count and one action row, which is either booking or choosing a seat for
 * oneself, or adding a peer. Each call to bindPanel sets the count, the row text and new click
 * listeners, and refresh forces a relayout afterwards.
 */
package com.norsabex.android.msky.checkin.virtualcabin.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.checkin.R;

public class CabinPeerSelectPanel {
    private ViewGroup rootView;
    private TextView countText;
    private TextView statusText;
    private LinearLayout selectLayout;
    private LinearLayout countLayout;

    public CabinPeerSelectPanel(ViewGroup rootView) {
        this.rootView = rootView;
        bindViews();
    }

    private void bindViews() {

        this.countText = (TextView) this.rootView.findViewById(R.id.cki_record_count_tv);
        this.statusText = (TextView) this.rootView.findViewById(R.id.check_in_for_self_or_peer_tv);
        this.selectLayout = (LinearLayout) this.rootView.findViewById(R.id.checkInForSelfOrPeerLl);
        this.countLayout = (LinearLayout) this.rootView.findViewById(R.id.cki_record_count_ll);
    }

    /**
     * peerListener must be non-null by the time either row is tapped, because both click handlers
     * call it directly.
     */
    public void bindPanel(boolean selfSeat, int peerCount, final CabinBottomDialog.CabinPeerActionListener peerListener, final boolean addingPeer, boolean hideSelectionPanel) {

        this.countText.setText("" + peerCount);
        this.countLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                peerListener.onRecordCountClick();
            }
        });

        // When the row is hidden, it keeps its old text and click listener; these are replaced
        // only by a later bind that shows the row.
        if (hideSelectionPanel) {
            selectLayout.setVisibility(View.GONE);
        } else {
            selectLayout.setVisibility(View.VISIBLE);
            String showText = "";
            // addingPeer takes priority over selfSeat: when addingPeer is true, the row shows the
            // add-peer text whatever selfSeat is. Otherwise selfSeat picks the seat-selection text
            // over the booking text.
            if (addingPeer) {
                showText = "添加同行人";
            } else if (selfSeat) {
                showText = "为自己选座";
            } else {
                showText = "为自己预约";
            }
            this.statusText.setText(showText);

            this.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the captured addingPeer value, so both the seat-selection and booking
                    // labels lead to onSelfBookClick.
                    if (addingPeer) {
                        peerListener.onAddPeerClick();
                    } else {
                        peerListener.onSelfBookClick();
                    }
                }
            });
        }

    }

    public void hide() {
        selectLayout.setVisibility(View.GONE);
    }

    /**
     * Lays the panel out again after its rows were bound, so the new count and label are drawn.
     */
    public void refresh() {
        rootView.requestLayout();
        rootView.invalidate();
    }
}
