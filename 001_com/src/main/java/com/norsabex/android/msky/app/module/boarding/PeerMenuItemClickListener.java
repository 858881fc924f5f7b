package com.norsabex.android.msky.app.module.boarding;

/**
 * A fellow passenger picked in BoardingCardActivityCurrent's peer menu: the card of that passenger
 * is requested and the menu closes.
 */
class PeerMenuItemClickListener implements BubbleMenuView.ItemClickListener {
	private final BoardingCardActivityCurrent activity;

	PeerMenuItemClickListener(BoardingCardActivityCurrent activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(String item) {
		activity.selectedPeer = activity.findPeerByName(item);
		activity.choosePeerTv.setText(item);
		activity.updateSelectedPeer();
		activity.requestCheckinInfo();
		if (activity.peerPopup != null) {
			activity.peerPopup.dismiss();
		}
	}
}
