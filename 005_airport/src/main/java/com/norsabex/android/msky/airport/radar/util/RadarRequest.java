/*
 * Common contract for the radar's flight queries, so the caller can poll by flight, by region or
 * by route segment in the same way.
 */
package com.norsabex.android.msky.airport.radar.util;

import android.os.Bundle;
import android.os.Handler;

public interface RadarRequest {
	public void startRequest(Handler handler);
	
	public boolean needsRefresh();
	
	public void restoreState(Bundle bundle);
	
	public void reset();
}
