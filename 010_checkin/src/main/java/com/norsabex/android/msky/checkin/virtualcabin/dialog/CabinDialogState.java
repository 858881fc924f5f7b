/*
 * Holds six visibility flags read by CabinBottomDialog.applyDialogState. Setters return this, so a
 * state can be built in one chained expression, e.g. new
 * CabinDialogState().setSeatLocked(true).setPeerMode(true).
 */
package com.norsabex.android.msky.checkin.virtualcabin.dialog;

public class CabinDialogState {
    private boolean bookable;
    private boolean seatLocked;
    private boolean peerPending;
    private boolean selfSeat;
    private boolean peerMode;
    private boolean addingPeer;


    public CabinDialogState setSeatLocked(boolean seatLocked) {
        this.seatLocked = seatLocked;
        return this;
    }

    /**
     * Returns the value stored by setBookable. That value decides passengerNavigateView's
     * visibility until the seat-lock check overrides it.
     */
    public boolean isBookable() {
        return peerPending;
    }

    public CabinDialogState setBookable(boolean peerPending) {
        this.peerPending = peerPending;
        return this;
    }

    public boolean isBookableFlag() {
        return bookable;
    }

    public boolean isSeatLocked() {
        return seatLocked;
    }

    public boolean isSelfSeat() {
        return selfSeat;
    }

    public boolean isPeerMode() {
        return peerMode;
    }

    public CabinDialogState setPeerMode(boolean peerMode) {
        this.peerMode = peerMode;
        return this;
    }

    public boolean isAddingPeer() {
        return addingPeer;
    }

    public CabinDialogState setAddingPeer(boolean addingPeer) {
        this.addingPeer = addingPeer;
        return this;
    }
}
