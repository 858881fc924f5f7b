/*
 * Keeps planes fixed on their last reported point with that point's heading; PathRefreshController
 * uses it when the radar is off. Position and heading are set only while unset (null point, zero
 * degree), so later points do not move the plane.
 */
package com.norsabex.android.msky.airport.radar.util;

import com.norsabex.android.msky.airport.radar.s2c.PlaneFlyPath;
import com.norsabex.android.msky.airport.radar.s2c.PlanePosition;

import java.util.List;

/**不移动的飞行状态判断类
 */
public class NoneChangeStateCalculate extends PlaneStateCalculate{

	
	@Override
	public void calculate(PlaneFlyPath path,long currentTime) {
		List<PlanePosition> planePositionList =  path.getPlanePositionList();
		if(planePositionList!=null&&planePositionList.size()!=0){
			if(path.getCurrentPoint()==null){
				path.setCurrentPoint(this.getGeoPoint(planePositionList.get(planePositionList.size()-1), path.getCurrentPoint()));
			}
			if(path.getDegree()==0){
				path.setDegree(this.getDefaultDegree(planePositionList.get(planePositionList.size()-1)));
			}
		} 
	}

	@Override
	public int getStartPositionIndex(PlaneFlyPath plane,long currentTime) {
		// Index of the next-to-last point; a one-point list gives -1.
		return plane.getPlanePositionList().size()-2;
	}

}
