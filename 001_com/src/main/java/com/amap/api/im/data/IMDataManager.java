/*
 * Acts as a single shared front over native indoor-map calls: building downloads are queued on a
 * DownloadTaskManager, while cache clearing, searching, extension layers, floor and building info
 * and coordinate conversion go straight to IMJniWrapper. The constructor sets the cache directory
 * first, so the native side knows where data lives before any other call. loadBuildingData ties
 * the parts together: a successful native load hands the building ID to one background worker that
 * builds the search index. The searchBy methods return an empty list or null until that worker
 * sets mSetupSearchFlag, and the worker's state is guarded by this object's monitor.
 */
package com.amap.api.im.data;

import android.content.Context;
import android.os.Environment;

import com.amap.api.im.listener.IMDataDownloadListener;
import com.amap.api.im.mapcore.IMJniWrapper;
import com.amap.api.im.route.DataDownloader;
import com.amap.api.im.route.DownloadTaskManager;
import com.amap.api.im.util.IMBuildingInfo;
import com.amap.api.im.util.IMFloorInfo;
import com.amap.api.im.util.IMLog;
import com.amap.api.im.util.IMPoint;
import com.amap.api.im.util.IMSearchResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 对数据库进行操作的管理中心
 * 
 *
 */
public class IMDataManager {
	
	/**
	 * Volatile is what makes the double-checked locking in getInstance work, so another thread
	 * never sees a half-built instance.
	 */
	private static volatile IMDataManager mInstance = null;
	
	/**
	 * Field initializers run before the constructor body, so this value is already set when the
	 * constructor calls initDataPath.
	 */
	private final String DEFAULT_PATH = Environment.getExternalStorageDirectory() + "/autonavi/indoor/render";
	
	private String mDataPath = null;
	private DownloadTaskManager mDownloadTaskManager = null;

	// 多建筑物数据的空间数据结构创建标记
	volatile boolean mSetupSearchFlag = false;
	/**
	 * Non-null while the index worker is alive; it is set and cleared only while holding this
	 * object's lock.
	 */
	volatile Thread mSearchThread = null;
	/**
	 * Building the worker should index next; the worker stops once this equals
	 * mLastSearchBuildingId.
	 */
	volatile String mNextSearchBuildingId = null;
	/**
	 * Building the worker most recently began indexing.
	 */
	volatile String mLastSearchBuildingId = null;
	/**
	 * 单例方法，获取数据库操作中心
	 */
	public static IMDataManager getInstance(){
		// The unlocked check skips synchronizing on every call, and the second check inside the
		// lock stops two threads that both saw null from creating two instances.
		if ( null == mInstance ){
			synchronized (IMDataManager.class) {
				if ( null == mInstance ){
					IMLog.logd("avsvsavs2");
					mInstance = new IMDataManager();
				}
			}
		}
		return mInstance;
	}
	
	private IMDataManager(){
		// mDataPath is still null here, so the default path is always applied, which also creates
		// the directory and passes it to native code.
		initDataPath();
		mDownloadTaskManager = new DownloadTaskManager();
	}
	
	/**
	 * 单例对象销毁
	 */
	public static void destroyInstance(){
		// Only drops the reference: the next getInstance builds a new manager with the default
		// path and a fresh DownloadTaskManager, while a running search worker keeps using the old
		// one.
		mInstance = null;
	}
	
	private synchronized void initDataPath(){
		if ( null == mDataPath ){
			setDataPath(DEFAULT_PATH);
		}
	}
	
	/**
	 * 下载建筑物数据，可以同时下载多个建筑物<br>
	 * 
	 * @param buildingId
	 *            建筑物ID
	 * @param listener
	 *            下载回调
	 */
	public void downloadBuildingData(Context context, String buildingId, IMDataDownloadListener listener){
		mDownloadTaskManager.addDownloadTask(context, buildingId, listener);
		IMLog.logd("#######"+buildingId);
	}
	
	/**
	 * 多建筑物数据的下载，可以同时下载多个建筑物<br>
	 * 
	 * @param buildingIds
	 *            建筑物ID列表
	 * @param listener
	 *            下载回调
	 */
	public void downloadMultiBuildingData(Context context, List<String> buildingIds, IMDataDownloadListener listener){
		// Every building in the list gets its own task with the same listener; an empty list adds
		// nothing.
		for (String buildingId : buildingIds) {
			mDownloadTaskManager.addDownloadTask(context, buildingId, listener);
			IMLog.logd("#######" + buildingId);
		}
	}
	
	/**
	 * 设置数据缓存文件夹路径
	 * 
	 * @param dataPath
	 */
	public void setDataPath(String dataPath){
		// Strips one trailing separator, e.g. "/sdcard/data/" has its last separator at 12 with
		// length 13, so it becomes "/sdcard/data"; a path without a trailing separator is kept.
		int endIndex = dataPath.lastIndexOf(File.separatorChar);
		if (endIndex == (dataPath.length() - 1)) {
			dataPath = dataPath.substring(0, endIndex);
		}
		File dir = new File(dataPath);
		// The result of mkdirs is not checked, so the path is stored and sent to native code
		// whether or not creation succeeded.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		this.mDataPath = dataPath;
		// The native side is told on every change, keeping its path the same as the one
		// getDataPath returns.
		IMJniWrapper.jniSetAppDataPath(this.mDataPath);
	}
	
	/**
	 * 获取当前的数据缓存路径
	 * 
	 * @return String当前数据缓存的路径
	 */
	public String getDataPath(){
		return mDataPath;
	}
	
	/**
	 * 获取是否下载完成后加载地图
	 * 
	 * @return boolean boolean当为true时，表示立即加载，为false时不加载创建地图
	 */
	public boolean isLoadMapAfterDownload(){
		return mDownloadTaskManager.isLoadMapAfterDownload();
	}
	
	/**
	 * 设置是否下载完成后加载地图.
	 * 
	 * @param isLoadAsy
	 *					boolean当为true时，表示立即加载，为false时不加载创建地图,用户自行调用单建筑物数据加载接口
	 */
	private void setLoadMapAfterDownload(boolean isLoadAsy){
		mDownloadTaskManager.setLoadMapAfterDownload(isLoadAsy);
	}
	
	/**
	 * 清除所有数据（缓存、缓存在内存中的建筑物等）
	 */
	public void clearAllData(){
		IMJniWrapper.jniClearAllCache();
	}
	
	/**
	 * 清除单一建筑物数据（缓存文件，不包括内存中的建筑物）
	 * @param buildingId
	 */
	public void clearData(String buildingId){
		IMJniWrapper.jniClearCache(buildingId);
	}
	
	/**
	 * 获取所有已有的离线数据缓存建筑物数据
	 * 
	 * @return List<String> 所有缓存的离线数据建筑物ID的列表
	 */
	public List<String> getDownloadedDataBuildingIdList(){
		return IMJniWrapper.jniGetAllCachedBuildingIdList();
	}
	
	/**
	 * 获取当前对象ID
	 * 
	 * @return String返回当前建筑物的ID，如果为null则没有建筑物被加载
	 */
	public String getCurrentBuildingId(){
		return IMJniWrapper.jniGetCurrentBuildingId();
	}
	
	/**
	 * 获取当前楼层的ID
	 * 
	 * @return int(返回当前楼层)
	 */
	public int getCurrentFloorNo(){
		return IMJniWrapper.jniGetCurrentFloorNo();
	}
	
	/**
	 * 根据名称搜索相关元素ID（缺省所有属性）
	 * 
	 * @param name
	 *            名称
	 * @return {@link IMSearchResult}搜索结果
	 */
	public List<IMSearchResult> searchByName(String name,int count){
		// The index is built in the background after loadBuildingData; until then a new empty list
		// is returned rather than null.
		if(!isSearchSetUpOver()){
			return new ArrayList<IMSearchResult>();
		}
		return IMJniWrapper.jniSearchByName(name, count);
	}
	
	/**
	 * 根据类型搜索相关元素ID（缺省所有属性）
	 * 
	 * @param type
	 *            类型
	 * @return {@link IMSearchResult}搜索结果
	 */
	public List<IMSearchResult> searchByType(String type,int count){
		if(!isSearchSetUpOver()){
			return new ArrayList<IMSearchResult>();
		}
		
		// Native search expects quoted values, so "shop" is sent as "'shop'".
		String newType = "\'" + type + "\'";
		return IMJniWrapper.jniSearchByType(newType, count);
	}
	
	/**
	 * 根据唯一ID搜索相关元素（缺省所有属性）
	 * 
	 * @param id
	 *            id
	 * @return {@link IMSearchResult}搜索结果
	 */
	public IMSearchResult searchByID(String id){
		if(isSearchSetUpOver()){
			IMLog.logd(id+"searchByID(String id)");
			String newId = "\'" + id + "\'";
			List<IMSearchResult> searchResults = IMJniWrapper.jniSearchByID(newId);
			IMLog.logd(newId+"searchByIDover(String id)");
			// Only the first match is returned; null comes back both when nothing matches and when
			// the index is not ready, so callers cannot tell these apart.
			if (searchResults.size() > 0) {
				return searchResults.get(0);
			}else{
				return null;
			}
		}
		return null;
		
	}
	
	/**
	 * 根据类别搜索相关元素（缺省所有属性)
	 * 
	 * @param categories
	 * 			类别列表
	 * @return List<IMSearchResult> 搜索结果
	 */
	public List<IMSearchResult> searchByCategories(List<String> categories,int Count){
		if(!isSearchSetUpOver()){
			return new ArrayList<IMSearchResult>();
		}
		
		String strCategories = "";
		// Each category is quoted and joined by semicolons with none at the end: ["a","b"] becomes
		// "'a';'b'", and an empty list sends "".
		for (int i = 0; i < categories.size(); i++) { 
			strCategories += "\'" + categories.get(i) + "\'";
			if (i != categories.size() - 1) {
				strCategories += ";";
			}
		}
		List<IMSearchResult> searchResults = IMJniWrapper.jniSearchByCategories(strCategories, Count);
		return searchResults;
	}
	
	/**
	 * 获取一组路径信息的容器封装字符串
	 * 
	 * @return String 一组路径信息的容器封装字符串
	 */
	public String getRouteData(){
		return IMJniWrapper.jniGetRouteData();
	}
	
	/**
	 * 扩展图层的原始数据设置
	 * @param extensionData 扩展图层数据
	 */
	public void setExtensionData(byte[] extensionData){
		IMJniWrapper.jniSetExtensionData(extensionData);
	}
	
	/**
	 * 设置扩展图层是否可见
	 * @param visibility 可见：true 不可见：false
	 */
	public void setDrawExtensionEnable(boolean visibility){
		IMJniWrapper.jniSetDrawExtensionEnable(visibility);
	}
	
	/**
	 * 获取扩展图层对象详细信息
	 * @param id 扩展图层对象ID
	 */
	public String getExtensionDetail(String id){
		return IMJniWrapper.jniGetExtensionDetail(id);
	}
	
	/**
	 * 根据类别,中心点搜索相关元素
	 * 
	 * @param fX
	 *            中心点X
	 * @param fY
	 *            中心点Y
	 * @param floor
	 *            中心点楼层
	 * @param radius
	 *            搜索范围
	 * @param categories
	 *            类别列表
	 * @param Count
	 *            返回结果数量
	 * @return List<IMSearchResult> 搜索结果
	 */
	public List<IMSearchResult> searchByDistanceAndCategory(double fX,
			double fY, int floor, double radius, List<String> categories,
			int Count){
		if(!isSearchSetUpOver()){
			return new ArrayList<IMSearchResult>();
		}
		
		String strCategories = "";
		// Same category encoding as searchByCategories.
		for (int i = 0; i < categories.size(); i++) {
			strCategories += "\'" + categories.get(i) + "\'";
			if (i != categories.size() - 1) {
				strCategories += ";";
			}
		}
		List<IMSearchResult> searchResults = IMJniWrapper.jniSearchByDistanceAndCat(fX, fY, floor, radius,
				strCategories, Count);
		return searchResults;
	}
	
	/**
	 * 根据类别,唯一ID搜索相关元素
	 * 
	 * @param id
	 *            中心点id
	 * @param radius
	 *            搜索范围
	 * @param categories
	 *            类别列表
	 * @param Count
	 *            返回结果数量
	 * @return List<IMSearchResult> 搜索结果
	 */
	public List<IMSearchResult> searchByIDAndCategory(
			String id, double radius, List<String> categories,
			int Count) {
		if(!isSearchSetUpOver()){
			return new ArrayList<IMSearchResult>();
		}
		
		String strCategories = "";
		for (int i = 0; i < categories.size(); i++) {
			strCategories += "\'" + categories.get(i) + "\'";
			if (i != categories.size() - 1) {
				strCategories += ";";
			}
		}
		
		// The centre ID is quoted the same way as in searchByID, so "r1" becomes "'r1'".
		id = "\'" + id + "\'";
		
		List<IMSearchResult> searchResults = IMJniWrapper.jniSearchByIDAndCat(
				id, radius, strCategories, Count);
		return searchResults;
	}
	
	
	/**
	 * 根据中心点搜索相关元素
	 * 
	 * @param fX
	 *            中心点X
	 * @param fY
	 *            中心点Y
	 * @param floor
	 *            中心点楼层
	 * @param radius
	 *            搜索范围
	 * @param Count
	 *            返回结果数量
	 * @return List<IMSearchResult> 搜索结果
	 */
	public List<IMSearchResult> searchByDistance(double fX, double fY,
			int floor, double radius, int Count) {
		if(!isSearchSetUpOver()){
			return new ArrayList<IMSearchResult>();
		}
		
		List<IMSearchResult> searchResults = IMJniWrapper.jniSearchByDistance(fX, fY, floor, radius,
				Count);
		return searchResults;
	}
	
	/**
	 * 获取建筑物中所有类别
	 * 
	 * @return List<String>
	 *            类别列表
	 * 
	 */
	public List<String> getAllSearchType() {
		// Unlike the searchBy methods, this does not wait for the search index.
		List<String> categories = IMJniWrapper.getAllSearchTypeList();
		return categories;
	}
	
	/**
	 * 获取某建筑物内所有楼层信息
	 * @return List<String>
	 *            {@link IMFloorInfo}
	 * 
	 */
	public List<IMFloorInfo> getFloorInfoList(String buildingid){
		return IMJniWrapper.getCurrentFloorInfoList(buildingid);
	}
	
	/**
	 * 获取建筑物的基本信息，如建筑物名称，3个顶点经纬度，3个顶点楼层信息等
	 */
	public IMBuildingInfo getBuildingInfo(String buildingId) {
		return IMJniWrapper.getCurrentBuildingInfo(buildingId);
	}
	
	/**
	 * 获取请求超时时间
	 * @return
	 */
	public static int getRequestTimeOut(){
		return DataDownloader.getTimeout();
	}
	
	/**
	 * 设置请求超时时间
	 * @param timeout 超时时间
	 */
	public static void setRequestTimeOut(int timeout){
		DataDownloader.setTimeout(timeout);
	}
	
	/**
	 * 经纬度转墨卡托
	 * @param longitude
	 * @param latitude
	 * @return
	 */
	public static IMPoint convertLngLatToMeter(double longitude,double latitude){
		String result = IMJniWrapper.jniLngLatToMeter(longitude, latitude);
		// Native code returns "x,y"; fewer than two parts gives null, and a non-numeric part makes
		// Double.valueOf throw NumberFormatException.
		String[] strs = result.split(",");
		if(strs.length < 2) return null;
		return new IMPoint(Double.valueOf(strs[0]),Double.valueOf(strs[1]));
	}
	
	/**
	 * 墨卡托转经纬度
	 * @param x
	 * @param y
	 * @return
	 */
	public static IMPoint convertMeterToLngLat(double x,double y){
		String result = IMJniWrapper.jniMeterToLngLat(x, y);
		String[] strs = result.split(",");
		if(strs.length < 2) return null;
		return new IMPoint(Double.valueOf(strs[0]),Double.valueOf(strs[1]));
	}
	
	public int loadBuildingData(String buildingid,int floorNo){
		// Zero means success, and only then is search setup scheduled; other codes are returned
		// unchanged and leave search state alone.
		int nResult = IMJniWrapper.jniLoadBuildingData(buildingid, floorNo);
		if (nResult == 0) {
			initBuildingSearchData(buildingid);
		}
		return nResult;
	}
	
	/**
	 * 获取多建筑物查询标识，判断当前建筑物是否创建完成
	 * @return
	 */
	public boolean isSearchSetUpOver(){
		// False from construction until the worker finishes, and reset to false on each successful
		// load.
		return mSetupSearchFlag;
	}
	
	/**
	 * The method lock is the same monitor the worker takes in its loop, so updating the next ID
	 * and checking mSearchThread cannot interleave with the worker deciding to exit.
	 */
	private synchronized void initBuildingSearchData(final String buildingId) {
		if (!buildingId.equals(mNextSearchBuildingId)){
			mNextSearchBuildingId = buildingId;
		}
		// Cleared first so searches stop using the previous building's index until the new one is
		// ready.
		mSetupSearchFlag = false;

		// At most one worker exists; a running worker picks up the new ID on its next pass, e.g.
		// loading A then B during A's setup makes it finish A, set the flag, see B differs from A,
		// and index B.
		if (mSearchThread == null) {
			mSearchThread = new Thread(new Runnable() {
				@Override
				public void run() {
					IMLog.logd("######## --------- thread start!");
					IMLog.logd(mNextSearchBuildingId + ";" + mLastSearchBuildingId + "asvsvsvsv");
					while (true) {
						synchronized (IMDataManager.this) {
							if (mNextSearchBuildingId == null || mNextSearchBuildingId.equals(mLastSearchBuildingId)) {
								// The worker clears its own reference on exit, under the same lock as
								// the loop check, so the next load can start a new one.
								mSearchThread = null;
								break;
							}
							IMLog.logd("######## --------- thread in! last:" + mLastSearchBuildingId + ", next:"
									+ mNextSearchBuildingId);
							// Recorded under the lock before setup; the native setup itself runs
							// outside the lock so new loads are not blocked by it.
							mLastSearchBuildingId = mNextSearchBuildingId;
						}
						IMJniWrapper.jniSetupBuildingSearch();
						// Set only after native setup has returned.
						mSetupSearchFlag = true;
					}
					IMLog.logd("######## --------- thread over!");
				}
			});
			mSearchThread.start();
		}
	}
}
