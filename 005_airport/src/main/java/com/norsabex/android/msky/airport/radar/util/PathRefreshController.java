/*
 * Drives the plane animation loop on the map. setPaths installs a fresh calculator on every path
 * and starts a RefreshThread, which recalculates every plane once and posts message 1. The handler
 * then invalidates the map and posts message 2 after refreshDelay, which starts the next
 * RefreshThread, so recalculation and redraw alternate. refreshDelay is chosen from radar state,
 * zoom and plane count each time refreshing starts or restarts.
 */
package com.norsabex.android.msky.airport.radar.util;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.MapView;
import com.braranor.android.lib.common.log.SystemLog;
import com.norsabex.android.msky.airport.radar.GdRadarActivity;
import com.norsabex.android.msky.airport.radar.s2c.PlaneFlyPath;

import java.util.ArrayList;
import java.util.Collection;

/**飞行路径刷新控制类
 */
public class PathRefreshController {
	private Collection<PlaneFlyPath> paths = new ArrayList<PlaneFlyPath>();// 要进行飞行计算的航班路径列表

	private int refreshDelay;// 刷新间隔时间

	/**
	 * Built with the no-argument Handler constructor, so messages run on the looper of the thread
	 * that creates the controller.
	 */
	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {// 刷新画地图
				mapView.invalidate();
				// With refreshDelay at Integer.MAX_VALUE, the next recalculation is about 24.8
				// days away, so the planes effectively stop after this redraw.
				refreshHandler.sendEmptyMessageDelayed(2,
						refreshDelay);
			} else if (msg.what == 2) {// 重新计算飞行状态
				// Each cycle reads the current paths field, so paths replaced by setPaths take
				// effect at the next cycle.
				refreshThread = new RefreshThread(paths);
				refreshThread.start();
			}
		}
	};

	private Thread refreshThread;

	private MapView mapView;

	private GdRadarActivity activity;

	public PathRefreshController(MapView map, GdRadarActivity activtity) {
		this.mapView = map;
		this.activity = activtity;
	}

	/** 设置新的航路列表
	 * @param newPaths
	 */
	public void setPaths(Collection<PlaneFlyPath> newPaths) {
		// 停止原刷新线程
		if (refreshThread != null && refreshThread.isAlive()) {
			refreshThread.interrupt();
		}
		// Only the pending recalculation is dropped here; startRefreshing below clears all
		// messages.
		refreshHandler.removeMessages(2);
		//设置新飞行状态判断类
		PlaneStateCalculate calculate = createCalculator(newPaths);
		// 重新设置新路径
		for (PlaneFlyPath item : newPaths) {
			if(item!=null){
				item.setCalculate(calculate);
			}
			
		}
		this.paths = newPaths;
		startRefreshing(newPaths);
	}

	/** 开始刷新飞机位置
	 * @param flyPaths
	 */
	private void startRefreshing(Collection<PlaneFlyPath> flyPaths) {
		stopRefreshing();
		this.updateRefreshDelay(flyPaths);
		refreshThread = new RefreshThread(flyPaths);
		refreshThread.start();
	}

	/** 根据雷达状态、地图缩放级别和航班数量设定刷新间隔
	 * @param flyPaths
	 */
	private void updateRefreshDelay(Collection<PlaneFlyPath> flyPaths) {
		// 设定飞机图标移动重画时间
		if(!activity.isRadarEnabled()){
			refreshDelay = Integer.MAX_VALUE;
		}
		else if(mapView.getMap() != null &&  mapView.getMap().getCameraPosition()!=null&&mapView.getMap().getCameraPosition().zoom < 4.0F){
			refreshDelay = Integer.MAX_VALUE;
		}
		else if (flyPaths.size() > 500) {//飞机过多时不进行刷新
			refreshDelay = Integer.MAX_VALUE;
		}
		else if (flyPaths.size() > 400) {
			refreshDelay = 2000;
		}
		else if (flyPaths.size() > 300) {
			refreshDelay = 1500;
		}else if (flyPaths.size() > 100) {
			refreshDelay = 1000;
		} 
		else if (flyPaths.size() > 10) {
			refreshDelay = 500;
		} else {
			refreshDelay = 100;
		}
		SystemLog.debug("initRefreshTime", refreshDelay);
	}
	
	private PlaneStateCalculate createCalculator(Collection<PlaneFlyPath> flyPaths) {
		// Radar on gives continuous motion; radar off keeps the planes still.
		return activity.isRadarEnabled()?new KeepFlyCalculate():new NoneChangeStateCalculate();
	}

	/**
	 * Goes through startRefreshing, so radar state and zoom are read again and the delay is
	 * updated.
	 */
	public void refresh() {
		if (paths != null && paths.size() > 0) {
			startRefreshing(paths);
		}
	}

	/** 停止刷新线程
	 */
	public void stopRefreshing() {
		// 停止原刷新线程
		if (refreshThread != null && refreshThread.isAlive()) {
			refreshThread.interrupt();
		}
		// Removing every message drops both a pending redraw and a pending recalculation, so no
		// cycle resumes by itself.
		refreshHandler.removeCallbacksAndMessages(null);
	}

	/** 飞行状态判断刷新线程
	 */
	private class RefreshThread extends Thread {
		private Collection<PlaneFlyPath> paths;
		public RefreshThread(Collection<PlaneFlyPath> flyPaths) {
			this.paths = flyPaths;
		}

		@Override
		public void run() {
			try {
				long startTime = 0;
				long currentTime = System.currentTimeMillis();
				for(PlaneFlyPath item:paths)
				{
					// startTime is 0, so each path receives the current wall time unchanged.
					item.refreshState(currentTime-startTime);//重新计算飞行位置
				}
				// An interrupted thread still finishes its loop but posts no redraw, which ends
				// its cycle.
				if (!isInterrupted()) {
					refreshHandler.sendEmptyMessage(1);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
