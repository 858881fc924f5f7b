/*
 * Keeps one PlaneFlyPath per flight number and merges later server responses into it. addPath
 * stores new flights as they are, and for known flights appends only points newer than the stored
 * last point. mergePositions instead adds every point not already present and re-sorts the list by
 * time. Lookups return the stored objects, so later growth of a position list is visible to anyone
 * already holding the path.
 */
package com.norsabex.android.msky.airport.radar.util;

import com.norsabex.android.msky.airport.radar.s2c.PlaneFlyPath;
import com.norsabex.android.msky.airport.radar.s2c.PlanePosition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FlightPathStore {
	private Map<String,PlaneFlyPath> pathsByFlightNo = new HashMap<String,PlaneFlyPath>();
	
	//新航班直接加入，已有航班只追加时间更晚的位置点
	public void addPath(String flightNo,PlaneFlyPath flyPath){
		PlaneFlyPath hadPath = pathsByFlightNo.get(flightNo);
		// A new flight with a null or empty point list is dropped, because initTimes needs a first
		// point.
		if(hadPath == null&&flyPath.getPlanePositionList()!=null&&flyPath.getPlanePositionList().size()>0){
			this.initTimes(flyPath);
			pathsByFlightNo.put(flightNo,flyPath);
		}
		else if(hadPath != null&&flyPath.getPlanePositionList()!=null){
			List<PlanePosition> planePositionList = hadPath.getPlanePositionList();
			List<PlanePosition> morePositions = flyPath.getPlanePositionList();
			if(planePositionList==null){
				planePositionList = new ArrayList<PlanePosition>();
			}
			if(planePositionList.size()==0){
				planePositionList.addAll(morePositions);
			}
			else{
				// Every incoming point is compared with the last point as it was before this loop;
				// e.g. last time 100 and incoming 90, 120, 110 appends 120 and then 110.
				PlanePosition nowLast = planePositionList.get(planePositionList.size()-1);
				for( PlanePosition item:morePositions){
					if(nowLast!=null&&item!=null&&item.getTime()>nowLast.getTime()){
						planePositionList.add(item);
					}
				}
			}
		}
	}
	
	/**
	 * Anchors the track's time axis at its first point and records the wall time when the path
	 * arrived.
	 */
	private void initTimes(PlaneFlyPath path){
		path.setBaseFlyTime(path.getPlanePositionList().get(0).getTime());
		path.setStartFlyTime(System.currentTimeMillis());
	}
	
	public void addPaths(Map<String,PlaneFlyPath> paths){
		if(paths!=null){
			for(Map.Entry<String, PlaneFlyPath> entry:paths.entrySet()){
				this.addPath(entry.getKey(), entry.getValue());
			}
		}
	}
	
	//合并新的位置点，并按时间排序
	public void mergePositions(String flightNo,List<PlanePosition> positions){
		PlaneFlyPath path = pathsByFlightNo.get(flightNo);
		if(path!=null){
			List<PlanePosition> planePositionList = path.getPlanePositionList();
			if(planePositionList!=null){
				for( PlanePosition item:positions){
					// Duplicates are detected with PlanePosition equality.
					if(planePositionList.contains(item)==false){
						planePositionList.add(item);
					}
				}
				// Sorting after the additions restores the ascending time order that
				// KeepFlyCalculate needs.
				Collections.sort(planePositionList,new Comparator<PlanePosition>(){
					@Override
					public int compare(PlanePosition lhs,PlanePosition rhs) {
						return Double.compare(lhs.getTime(), rhs.getTime());
					}
				});
			}
		}
	}
	
	public Collection<PlaneFlyPath> getPaths(Set<String> flightNos){
		// A flight number with no stored path adds a null entry, so the result keeps one slot per
		// requested number.
		ArrayList<PlaneFlyPath> paths = new ArrayList<PlaneFlyPath>(flightNos.size());
		for(String item:flightNos){
			paths.add(pathsByFlightNo.get(item));
		}
		return paths;
	}
	
	public ArrayList<PlaneFlyPath> getAllPaths(){
		int size = pathsByFlightNo.size();
		ArrayList<PlaneFlyPath> paths = new ArrayList<PlaneFlyPath>(size);
		for(Map.Entry<String,PlaneFlyPath> entry:pathsByFlightNo.entrySet()){
			paths.add(entry.getValue());
		}
		return paths;
	}
	
}
