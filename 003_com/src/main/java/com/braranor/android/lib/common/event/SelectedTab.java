package com.braranor.android.lib.common.event;

/**
 * Event naming the home tab to show.
 */
public class SelectedTab {

	private int position;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
