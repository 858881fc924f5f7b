/*
 * Holder for the fields that PushIQProvider reads from a push notification IQ. The shown code only
 * sets these values and never reads them back. getIQChildElementBuilder returns null instead of
 * building any child XML.
 */
package com.norsabex.android.msky.push;

import org.jivesoftware.smack.packet.IQ;

public class PushNotificationIQ extends IQ {

	private String id;
	private String apiKey;
	private String title;
	private String message;
	private String uri;

	protected PushNotificationIQ(String childElementName) {
		super(childElementName);
	}

	@Override
	protected IQChildElementXmlStringBuilder getIQChildElementBuilder(
			IQChildElementXmlStringBuilder xml) {
		return null;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

}
