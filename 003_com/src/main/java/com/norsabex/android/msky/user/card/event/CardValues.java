package com.norsabex.android.msky.user.card.event;

public class CardValues {

	/**
	 * An event type / card type pair. cardInfo stays null when the two-argument constructor is used.
	 */
	public static class CardValue{
		public int eventType;
		public int cardType;
		public String cardInfo;
		
		public CardValue(int type, int value) {
			this.eventType = type;
			this.cardType = value;
		}

		public CardValue(int type, int value, String text) {
			this.eventType = type;
			this.cardType = value;
			this.cardInfo = text;
		}
	}
}
