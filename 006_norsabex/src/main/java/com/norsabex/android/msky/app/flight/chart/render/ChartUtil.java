/*
 * Static helpers: maxValue ignores 9527 and floors at 0 (null or empty gives 0), calcAxisCount
 * turns it into a count of hour labels (130 gives 6).
 */
package com.norsabex.android.msky.app.flight.chart.render;

import java.util.Date;

public class ChartUtil {

	public static int maxValue(Integer[] delays) {
		int dataMax = 0;
		if (delays == null || delays.length == 0) {
			return dataMax;
		}
		for (int delay : delays) {
			// 9527 为占位值，不参与计算
			if (dataMax < delay && delay != 9527) {
				dataMax = delay;
			}
		}
		return dataMax;
	}

	public static int calcAxisCount(Integer[] delays) {
		return maxValue(delays) / 60 + 3 + 1;
	}

	public static int todayWeekday() {
		return new Date().getDay();
	}
}
