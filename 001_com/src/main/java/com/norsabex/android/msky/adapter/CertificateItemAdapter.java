package com.norsabex.android.msky.adapter;

import android.content.Context;

import com.norsabex.android.msky.bean.CertificateItem;
import com.norsabex.android.msky.journey.ticketvalidate.adapter.TravelAtfInfoAdapter;
import com.norsabex.android.msky.journey.ticketvalidate.entity.TravelAtfItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the older flight certificate screen: the program's TravelAtfInfoAdapter over the
 * screen's CertificateItems (one column for type 1, two for type 2).
 */
public class CertificateItemAdapter extends TravelAtfInfoAdapter {

	public CertificateItemAdapter(Context context, List<CertificateItem> items) {
		super(context, new ArrayList<TravelAtfItem>(items));
	}
}
