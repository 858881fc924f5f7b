/*
 * Smack IQ provider that builds a PushNotificationIQ from a notification element. It copies the
 * text of the id, apiKey, title, message and uri children, and steps past any other child.
 */
package com.norsabex.android.msky.push;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PushIQProvider extends IQProvider {

	@Override
	public Element parse(XmlPullParser parser, int initialDepth)
			throws XmlPullParserException, IOException, SmackException {
		boolean done = false;
		PushNotificationIQ IQ = new PushNotificationIQ(parser.toString());
		// Reads events until the closing notification tag. A child with the same name nested
		// elsewhere would also be picked up, because names are matched at any depth.
		while (!done) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				if ("id".equals(parser.getName())) {
					// nextText reads the element's text and moves to its end tag. If a child
					// repeats, the last value wins.
					IQ.setId(parser.nextText());
				}
				if ("apiKey".equals(parser.getName())) {
					IQ.setApiKey(parser.nextText());
				}
				if ("title".equals(parser.getName())) {
					IQ.setTitle(parser.nextText());
				}
				if ("message".equals(parser.getName())) {
					IQ.setMessage(parser.nextText());
				}
				if ("uri".equals(parser.getName())) {
					IQ.setUri(parser.nextText());
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				if ("notification".equals(parser.getName())) {
					done = true;
				}
			}
		}
		return IQ;
	}
}
