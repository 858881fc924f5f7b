/*
 * Opens the travel check page, passing the given serializable object under the "data" extra.
 */
package com.norsabex.android.msky.business;

import android.content.Context;
import android.content.Intent;

import com.braranor.android.lib.common.util.UmeClass;

import java.io.Serializable;

public class Trip {
	/**
	 * Extra key under which showDetail stores the object.
	 */
	public static String TRIP_DETAIL_S2C = "data";

	public static void showDetail(Context ctx, Serializable s2c) {
		Intent intent = new Intent();
		intent.putExtra(TRIP_DETAIL_S2C, s2c);
		intent.setClassName(ctx, UmeClass.TRAVEL_CHECK);
		ctx.startActivity(intent);
	}
}
