package com.norsabex.android.msky.user.card.event;

public class IndexHolder {

	/**
	 * Wraps a single int (the event type) in an object so it can be passed around and changed in place.
	 */
	public static class Index {
		public int type;

		public Index(int index) {
			this.type = index;
		}

	}

}
