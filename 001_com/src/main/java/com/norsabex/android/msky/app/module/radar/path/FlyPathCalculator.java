package com.norsabex.android.msky.app.module.radar.path;

import com.norsabex.android.msky.app.entity.s2c.data.PlaneFlyPath;

/**
 * Works out a plane's state along its flight path. A {@link PlaneFlyPath} is attached to it when
 * it is set as the path's calculator, and hands it each state refresh with the current time.
 */
public interface FlyPathCalculator {

	void attach(PlaneFlyPath path);

	void update(PlaneFlyPath path, long currentTime);
}
