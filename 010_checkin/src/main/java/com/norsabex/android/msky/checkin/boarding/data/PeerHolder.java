/*
 * PeerEntry exposes one public, mutable AddPeerData reference that stays null until a caller
 * assigns it.
 */
package com.norsabex.android.msky.checkin.boarding.data;

import com.norsabex.android.msky.checkin.boarding.entity.AddPeerData;

public class PeerHolder {
  public static class PeerEntry {
    public AddPeerData peerData = null;

    public PeerEntry() {}
  }
}
