/*
 * Base class for the per-flight state calculators: subclasses implement calculate and
 * getStartPositionIndex and use the helpers here for headings and points. getDegree works through
 * two static Coordinate scratch objects shared by every instance, so calls from several threads at
 * once can mix their inputs. getGeoPoint overwrites the point passed in when there is one, which
 * lets a calculator update a path's currentPoint in place.
 */
package com.norsabex.android.msky.airport.radar.util;

import com.norsabex.android.msky.airport.radar.s2c.PlaneFlyPath;
import com.norsabex.android.msky.airport.radar.s2c.PlanePosition;
import com.vividsolutions.jts.algorithm.Angle;
import com.vividsolutions.jts.geom.Coordinate;

import java.io.Serializable;

import org.osmdroid.util.GeoPoint;

/**飞机飞行状态判断，内部复用静态的Coordinate临时对象，
 * 因此使用者不能进行并发调用，如果需要进行并发调用，需要对内部的Coordinate临时对象进行处理
 */
public abstract class PlaneStateCalculate implements Serializable{

	private static final long serialVersionUID = -4262271320934567112L;
	
	private final static Coordinate startCoordinate = new Coordinate();
	
	private final static Coordinate endCoordinate = new Coordinate();
	
	abstract public void calculate(PlaneFlyPath plane,long currentTime);
	
	abstract public int getStartPositionIndex(PlaneFlyPath plane,long currentTime); 
	
	/**
	 * A missing or non-numeric direction gives 0, because any exception from parsing is swallowed.
	 */
	protected float getDefaultDegree(PlanePosition thePosition){
		float degree = 0;
		try {
			degree = Float.parseFloat(thePosition.getDirection());
		} catch (Exception e) {
		}
		return degree;
	}
	
	/**为与特定航班有关的数据进行初始化
	 * @param path
	 */
	public void initData(PlaneFlyPath path){
		// Marks now as the start of elapsed time for this path; KeepFlyCalculate subtracts it from
		// the current time.
		path.setLastRefreshTime(System.currentTimeMillis());
	}
	
	/**
	 * Latitude goes in x and longitude in y before both Angle calls.
	 */
	protected float getDegree(PlanePosition currentPlaneNode,PlanePosition nextPlaneNode){
		  startCoordinate.x=currentPlaneNode.getLatitude();
		  startCoordinate.y=currentPlaneNode.getLongitude();
		  endCoordinate.x = nextPlaneNode.getLatitude();
		  endCoordinate.y = nextPlaneNode.getLongitude();
		  // Example: a move due north (latitude up, longitude unchanged) gives 0 degrees, and a
		  // move due east gives 90.
		  double d = Angle.angle(startCoordinate,endCoordinate);
		  double degree = Angle.toDegrees(d);
		  return (float)degree;
	}
	
	protected GeoPoint getGeoPoint(PlanePosition thePosition,GeoPoint reusedPoint){
		return getGeoPoint(thePosition.getLatitude(),thePosition.getLongitude(),reusedPoint);
	}
	
	protected GeoPoint getGeoPoint(double latitude,double longitude,GeoPoint reusedPoint){
		if(reusedPoint==null){
			return new GeoPoint(latitude,longitude);
		}
		else{
			// Truncates to microdegrees; e.g. 31.2345678 becomes 31234567.
			reusedPoint.setLatitudeE6((int)(latitude*1E06));
			reusedPoint.setLongitudeE6((int)(longitude*1E06));
			return reusedPoint;
		}
	}
}
