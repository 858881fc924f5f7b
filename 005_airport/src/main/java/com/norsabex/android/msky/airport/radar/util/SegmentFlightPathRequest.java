/*
 * Requests the flights flying between a fixed departure and destination airport and hands them to
 * the radar activity. Each startRequest cancels the pending poll and sends the airport pair. On
 * success it shows the plane count and forwards the path map; on error it shows zero. It then
 * schedules the next poll after 3000 ms.
 */
package com.norsabex.android.msky.airport.radar.util;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.norsabex.android.msky.airport.radar.GdRadarActivity;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightPathBySegRuler;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

public class SegmentFlightPathRequest implements RadarRequest{
	private String deptAirportCode;
	private String destAirportCode;
	private GdRadarActivity activity;

	public SegmentFlightPathRequest(GdRadarActivity activity,String deptAirportCode, String destAirportCode) {
		this.activity = activity;
		this.deptAirportCode = deptAirportCode;
		this.destAirportCode = destAirportCode;
	}

	@Override
	public void startRequest(Handler handler) {
		// Removing the message first leaves at most one pending poll message.
		handler.removeMessages(885545);
		C2sGetFlightPathBySegRuler ruler = new C2sGetFlightPathBySegRuler();
		ruler.setDeptAirportCode(deptAirportCode);
		ruler.setDestAirportCode(destAirportCode);
		UmeHttp
				.defaultRequest()
				.pid("1060027")
				.data(ruler)
				.request(
						new RequestCallback<S2cGetFlightPathByRegionRuler>(
								activity, false) {
							public void onRequestSuccess(
									S2cGetFlightPathByRegionRuler response,
									boolean bln) {
								if (TextUtils.isEmpty(response.getError())) {
									activity.showPlaneCount(response.getPlanePathList().size());
									activity.startRegionLoad(response);
								} else {
									activity.showPlaneCount(0);
								}
							}
						});
		// Scheduled whatever the radar state, unlike RegionFlightPathRequest, which polls only
		// while the radar is on.
		handler.sendEmptyMessageDelayed(885545, 3000L);
	}

	@Override
	public void restoreState(Bundle bundle) {

	}

	@Override
	public boolean needsRefresh() {
		// Always false, because the airport pair is fixed at construction.
		return false;
	}

	@Override
	public void reset() {
		
	}
}
