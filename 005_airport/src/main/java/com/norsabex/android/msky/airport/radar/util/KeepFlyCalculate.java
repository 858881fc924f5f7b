/*
 * Moves each plane continuously along its reported track by replaying the points against elapsed
 * time. calculate adds the wall time since the last refresh to the stored flight duration. With
 * one point, or once that time has passed the last point, the plane sits on the last point with
 * its reported heading. Otherwise getStartPositionIndex picks the segment, and the position and
 * heading are interpolated within it. Points must be in ascending time order.
 */
package com.norsabex.android.msky.airport.radar.util;

import com.norsabex.android.msky.airport.radar.s2c.PlaneFlyPath;
import com.norsabex.android.msky.airport.radar.s2c.PlanePosition;

import java.util.List;

import org.osmdroid.util.GeoPoint;

/**保持飞机连续飞行的飞行状态判断类
 */
public class KeepFlyCalculate extends PlaneStateCalculate{

	@Override
	public void calculate(PlaneFlyPath path,long currentTime) {
		List<PlanePosition> planePositionList =  path.getPlanePositionList();
		if(planePositionList!=null&&planePositionList.size()!=0){
			if (planePositionList.size() == 1) {//如果只有一条数据，则飞机直接放在该位置，方向为该位置的方向
				path.setCurrentPoint(this.getGeoPoint(
						planePositionList.get(planePositionList.size() - 1),
						path.getCurrentPoint()));
				path.setDegree(this
						.getDefaultDegree(planePositionList.get(planePositionList.size() - 1)));
			} else {
				// Example: startDuration 5000 and a last refresh 1000 ms ago give 6000, so the
				// plane is at baseFlyTime + 6000 on the track axis.
				long cumulativeFlyTime  = path.getStartDuration()+(currentTime-path.getLastRefreshTime());
				//判断飞行是否已达最后一个点
				 if(planePositionList.get(planePositionList.size() - 1).getTime()<=cumulativeFlyTime+path.getBaseFlyTime()){
					 path.setCurrentPoint(this.getGeoPoint(
								planePositionList.get(planePositionList.size() - 1),
								path.getCurrentPoint()));
						path.setDegree(this
								.getDefaultDegree(planePositionList.get(planePositionList.size() - 1)));
				 }
				 else{
					 // Both fields are saved before calculateItem runs, so its helpers see the new
					 // time; getStartPositionIndex then adds zero, because currentTime equals
					 // lastRefreshTime.
					 path.setStartDuration(cumulativeFlyTime);
					 path.setLastRefreshTime(currentTime);//更新最后刷新时间
					 calculateItem(path,currentTime);
				 }
			}
		} else {
			path.setCurrentPoint(null);
		}
	}

	private void calculateItem(PlaneFlyPath path,long currentTime) {
		List<PlanePosition> planePositionList =  path.getPlanePositionList();
		//按开始位置下标的逻辑进行计算路线
		int itemIndex = getStartPositionIndex(path,currentTime);
		PlanePosition currentPlanePosition = planePositionList.get(itemIndex);
		// itemIndex + 1 is in range, because this path only runs with at least two points and the
		// last point still ahead.
		PlanePosition nextPlanePosition= planePositionList.get(itemIndex+1);
		path.setCurrentPoint(this.calculateGeoPoint(currentPlanePosition,nextPlanePosition,path,path.getCurrentPoint()));
		path.setDegree(this.getDegree(currentPlanePosition, nextPlanePosition));
	}
	
	private GeoPoint calculateGeoPoint(PlanePosition currentPlanePosition,PlanePosition nextPlanePosition,PlaneFlyPath path,GeoPoint reusedPoint){
		//按累计飞行时间在两个点之间线性插值计算当前位置，调用者需确保两个点的时间不相等，且时间轴靠前的点设为currentPlanePosition
		double cumulativeFlyTime  = path.getStartDuration()+path.getBaseFlyTime();
		// Example: points at 1000 and 3000 with a track time of 1500 give a rate of 0.25, a
		// quarter of the way along the segment.
		double rate = (cumulativeFlyTime-currentPlanePosition.getTime())/(nextPlanePosition.getTime()-currentPlanePosition.getTime());
		double latitude = currentPlanePosition.getLatitude()+rate*(nextPlanePosition.getLatitude()-currentPlanePosition.getLatitude());
		double longitude = currentPlanePosition.getLongitude()+rate*(nextPlanePosition.getLongitude()-currentPlanePosition.getLongitude());
		return this.getGeoPoint(latitude, longitude, reusedPoint);
	}
	
	
	/**根据当前时间获取开始位置下标
	 * @param path
	 * @param currentTime
	 * @return
	 */
	@Override
	public int getStartPositionIndex(PlaneFlyPath path,long currentTime){
		//根据当前时间，结合飞行时间，获取开始点下标，参数需保证时间轴递增的顺序性
		long cumulativeFlyTime  = path.getStartDuration()+(currentTime-path.getLastRefreshTime())+path.getBaseFlyTime();
		List<PlanePosition> planePositionList =  path.getPlanePositionList();
	    for(int i=1;i<planePositionList.size();i++){
	    	// Returns the index of the last point at or before the given time; e.g. times 0, 1000,
	    	// 2000 and time 1500 give index 1.
	    	if(planePositionList.get(i).getTime()>cumulativeFlyTime){
	    		return i-1;
	    	}
	    }
		// Reached when no later point exists; calculate avoids this case by first parking the
		// plane on the last point.
		return 0;
	}

	
	
}
