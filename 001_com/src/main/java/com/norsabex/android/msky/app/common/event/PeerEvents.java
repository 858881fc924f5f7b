package com.norsabex.android.msky.app.common.event;

import com.norsabex.android.msky.app.entity.AddPeerData;

/**
 * Events of adding a fellow passenger during international check-in.
 */
public class PeerEvents {

    /**
     * A fellow passenger was added: its id, segment ids and passenger info. The seat map adds it
     * to its list; the add-passenger screens close.
     */
    public static class AddPeerEvent {
        public AddPeerData data;
    }
}
