package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.braranor.android.lib.common.s2c.S2cAirPortGateSub;
import com.norsabex.android.msky.airport.adapter.GateAdapter;

import java.util.List;

/** The airport's gates with their pictures (the airport part's GateAdapter, under the older names). */
public class GateListAdapter extends GateAdapter {

	public GateListAdapter(Context context, S2cAirPortGateSub[] gates) {
		super(context, gates);
	}

	/** The gates' pictures, in gate order, as they arrive. */
	public List<Bitmap> getImages() {
		return getBitmaps();
	}

	public void setData(S2cAirPortGateSub[] gates) {
		setGates(gates);
	}
}
