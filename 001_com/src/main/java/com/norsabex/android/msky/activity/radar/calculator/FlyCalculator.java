package com.norsabex.android.msky.activity.radar.calculator;

import cn.hx.msky.mob.p1.s2c.data.PlaneFlyPath;

/**
 * 飞机飞行位置计算器: works out where a plane of the older radar beans stands along its path at a
 * given time. PlaneFlyPath draws its line only up to getPassedIndex and moves through refresh.
 */
public interface FlyCalculator {

    /** Index of the last path position the plane has passed at the given time. */
    int getPassedIndex(PlaneFlyPath path, long now);

    /** Moves the plane (current point, degree) to where it is at the given time. */
    void refresh(PlaneFlyPath path, long now);

    /** Starts timing the plane's path from now, the base its later refreshes measure from. */
    static void init(PlaneFlyPath path) {
        path.setLastRefreshTime(System.currentTimeMillis());
    }
}
