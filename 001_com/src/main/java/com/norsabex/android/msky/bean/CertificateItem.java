package com.norsabex.android.msky.bean;

import com.norsabex.android.msky.journey.ticketvalidate.entity.TravelAtfItem;

/**
 * A row of the older flight certificate screen (activity.ticketvalidate.AirTravelCertificateActivity):
 * one or two label/value columns. The same row as the program's TravelAtfItem, under the names the
 * older screen sets: first = title/content, second = title1/content1, type = cnt.
 */
public class CertificateItem extends TravelAtfItem {

	public void setFirstLabel(String label) {
		setTitle(label);
	}

	public void setFirstValue(String value) {
		setContent(value);
	}

	public void setSecondLabel(String label) {
		setTitle1(label);
	}

	public void setSecondValue(String value) {
		setContent1(value);
	}

	public void setType(int type) {
		setCnt(type);
	}
}
