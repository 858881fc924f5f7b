package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.braranor.android.lib.common.s2c.S2cAirPortGateSub;
import com.norsabex.android.msky.adapter.GateListAdapter;

import java.util.List;

/** The airport's gates with their pictures (GateListAdapter under the module screens' names). */
public class GateInfoAdapter extends GateListAdapter {

	public GateInfoAdapter(Context context, S2cAirPortGateSub[] gates) {
		super(context, gates);
	}

	/** The gates' pictures, in gate order, as they arrive. */
	public List<Bitmap> getItems() {
		return getImages();
	}
}
