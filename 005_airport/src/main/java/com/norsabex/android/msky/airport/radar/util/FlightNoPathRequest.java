/*
 * Requests the paths for a single flight number and hands the result to the radar activity.
 * startRequest cancels any pending poll message, sends the query, then posts the same message
 * again with a 3000 ms delay so the owning handler calls back. On success the callback shows the
 * plane count and passes the response to startRegionLoad; on error it shows zero.
 */
package com.norsabex.android.msky.airport.radar.util;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.norsabex.android.msky.airport.radar.GdRadarActivity;
import com.norsabex.android.msky.airport.radar.c2s.C2sGetFlightPosByFlightNoRuler;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

public class FlightNoPathRequest implements RadarRequest{
	private String flightNo;
	private GdRadarActivity activity;
	
	public FlightNoPathRequest(String flightNo,GdRadarActivity act){
		this.flightNo = flightNo;
		this.activity = act;
	}
	@Override
	public void startRequest(Handler handler) {
		// Removing the message first leaves at most one pending poll, however often startRequest
		// is called.
		handler.removeMessages(885545);
		C2sGetFlightPosByFlightNoRuler ruler = new C2sGetFlightPosByFlightNoRuler();
		ruler.setFlightNo(flightNo);
		UmeHttp
				.defaultRequest()
				.pid("1060026")
				.data(ruler)
				.request(
						new RequestCallback<S2cGetFlightPathByRegionRuler>(
								activity, false) {
							public void onRequestSuccess(
									S2cGetFlightPathByRegionRuler response,
									boolean bln) {
								// An empty or null error string means success.
								if (TextUtils.isEmpty(response.getError())) {
									activity.showPlaneCount(response.getPlanePathList().size());
									activity.startRegionLoad(response);
								} else {
									activity.showPlaneCount(0);
								}
							}
						});
		handler.sendEmptyMessageDelayed(885545, 3000L);
	}

	@Override
	public void restoreState(Bundle bundle) {

	}

	@Override
	public boolean needsRefresh() {
		return false;
	}

	@Override
	public void reset() {
		
	}

}
