package com.norsabex.android.msky.user.card.event;

public class CardValues {

	/**
	 * A type/value pair. text stays null when the two-argument constructor is used.
	 */
	public static class CardValue{
		public int type;
		public int value;
		public String text;
		
		public CardValue(int type, int value) {
			this.type = type;
			this.value = value;
		}

		public CardValue(int type, int value, String text) {
			this.type = type;
			this.value = value;
			this.text = text;
		}
	}
}
