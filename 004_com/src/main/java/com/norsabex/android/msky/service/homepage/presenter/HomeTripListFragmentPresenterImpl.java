/*
 * Loads the home trip list for a view, fetching from the server when a load is unpaged or a
 * pull-down and otherwise reading the local SQLite store first. A server reply that carries trips
 * is written to the database by SaveDataTask. When that finishes, it posts message 100 to
 * MyHandler, which starts GetDataTask to re-read the store; a reply with no trips starts
 * GetDataTask directly. GetDataTask hands the rows to the view, or asks the server once when fewer
 * than count rows came back. The steps share state through fields set by getTripListData
 * (direction, paging, start, filters, isExport) and through isRequested, which stops that
 * store-to-server round trip from repeating.
 */
package com.norsabex.android.msky.service.homepage.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.message.MessageHelper;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.entity.ActivityRecommendInfo;
import com.braranor.android.lib.common.entity.TravelFilter;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cTravel;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.braranor.android.lib.common.storage.PreferenceStore;
import com.braranor.android.lib.common.util.BeanConvertUtil;
import com.norsabex.android.msky.business.interactor.HomeTripListView;
import com.norsabex.android.msky.business.contract.HomeTripListPresenter;
import com.braranor.android.lib.common.c2s.C2sDeleteTravel;
import com.norsabex.android.msky.service.homepage.c2s.C2sGetActivityList;
import com.braranor.android.lib.common.s2c.S2cDeleteTravel;
import com.norsabex.android.msky.service.homepage.s2c.S2cGetActivityList;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class HomeTripListFragmentPresenterImpl implements HomeTripListPresenter {

	private static final String TAG = "HomeTripListFragmentPresenterImpl";

	/**
	 * Passed as the last argument of the getUsedTravels and getTravels queries in getTripFromDb.
	 */
	final int TRIP_VISIBLE = 1;

	/** 下拉刷新 */
	public static final int PULL_FROM_TOP = 1;
	/** 上拉刷新 */
	public static final int PULL_FROM_BOTTOM = 2;

	public static final int NOT_PULL = 3; // 都不是上下拉的行为

	/**
	 * String flags sent to the server through setIsPaging and compared with equals when routing a
	 * load; a NOT_PAGING load always goes to the network first.
	 */
	public static final String PAGING = "1";// 分页

	public static final String NOT_PAGING = "0";// 不分页

	/**
	 * Page size: a paged local read returns at most this many flown trips, and GetDataTask treats
	 * a result shorter than this as too short unless the server was already asked.
	 */
	public static final int count = 10;

	private Context mContext;

	private HomeTripListView mView; // 行程列表view

	private Gson gson = null;

	/**
	 * Set on each getData call; when true, GetDataTask reads the store even for NOT_PULL and hands
	 * the rows to mView.export, and the year overload keeps the current travelFilter.
	 */
	private boolean isExport = false;// 是否导出数据

	private String filterYear; // 年份筛选

	private String filterAirline; // 航空公司筛选

	private String paging; // 是否分页

	/**
	 * Static, so every instance shares it; the latest getTripListData call sets it, and
	 * GetDataTask.onPostExecute and MyHandler read it instead of any value passed along.
	 */
	private static int direction; // 上下拉方向

	/**
	 * Offset of the first flown trip for paged local reads; only getTripFromDb uses it.
	 */
	private int start; // 开始页数

	private TravelFilter travelFilter; // 筛选

	private Handler flowHandler;


	public HomeTripListFragmentPresenterImpl(Context context, HomeTripListView view) {
		this.mContext = context;
		this.mView = view;
		// new Handler() binds to the Looper of the constructing thread, so the presenter must be
		// built on a thread that has one, such as the main thread; SaveDataTask posts to it.
		flowHandler = new MyHandler();
		gson = new GsonBuilder().create();
	}

	public void initialize() {
	}

	/**
	 * The filter must hold at least one year and one airline, because getTripListData reads the
	 * first of each with get(0); params is not used by either overload.
	 */
	@Override
	public void getData(int start, TravelFilter filter, int direction, String paging, C2sParamInf params,
			boolean dialog, boolean isExport) {
		this.isExport = isExport;
		getTripListData(start, filter, direction, paging);
		if (dialog) {
			mView.showLoading();
		}
	}

	/**
	 * The year may be empty; whether the existing travelFilter survives depends on isExport, which
	 * is why it is assigned before getTripListData runs.
	 */
	@Override
	public void getData(int start, String filter, int direction, String paging, C2sParamInf params, boolean dialog,
			boolean isExport) {
		this.isExport = isExport;
		getTripListData(start, filter, direction, paging);
		if (dialog) {
			mView.showLoading();
		}
	}

	/**
	 * Last server reply; GetDataTask reuses it as the holder for local rows, so the other fields
	 * of that reply reach the view with them.
	 */
	private S2cGetActivityList mS2cGetActivityList;

	/**
	 * Cleared at the start of each load and set by handleGetTripList; while false, a short local
	 * result triggers one server request.
	 */
	private boolean isRequested;

	public void initialized() {
	}

	@Override
	public void setContext(Context context) {
		this.mContext = context;
	}

	/**
	 * Only activityId is used; the string id is ignored.
	 */
	@Override
	public void deleteItem(String id, long activityId) {
		deleteFlights(activityId);
	}

	/**
	 * 调用删除行程接口
	 */
	private void deleteFlights(long id) {

		C2sDeleteTravel c2sRequest = new C2sDeleteTravel();
		c2sRequest.setPid(id);
		OkHttpWrapper httpWrapper = new OkHttpWrapper(mContext);
		httpWrapper.setCallBack(new OkRequestCallBack() {

			@Override
			public void onError(String msg, Exception e, String... paramVarArgs) {

			}

			@Override
			public void onSuccess(Object data, String msg, String... paramVarArgs) {
				S2cDeleteTravel deleteResult = (S2cDeleteTravel) data;
				if (deleteResult != null) {
					// Status 1 removes the trip's flights from the local store before telling the
					// view; a negative status shows the server's desc text. Any other status, a
					// null reply or onError changes nothing and shows no message.
					int status = deleteResult.getStatus();
					String statusDes = deleteResult.getDesc();
					if (status == 1) {
						// 更新本地数据库 删除某个行程对应的所有航班
						SqliteActivityAdapter.getInstance().deleteTravels(String.valueOf(id));
						MessageHelper.show(mContext, "行程删除成功");
						AppLog.d(TAG, "activityId:" + id);
						mView.dealWithDelete(id, deleteResult);
					} else if (status < 0) {
						MessageHelper.show(mContext, statusDes);
					}
				}

			}
		});
		httpWrapper.request(S2cDeleteTravel.class, "1011008", false, c2sRequest);

	}

	/**
	 * Stores the load parameters in fields before choosing a source, because GetDataTask and the
	 * server callbacks read them later instead of taking them as arguments. Example: PAGING with
	 * PULL_FROM_BOTTOM reads the local store; PULL_FROM_TOP or NOT_PAGING goes to the server with
	 * the filter's conditions.
	 */
	private void getTripListData(int start, TravelFilter filter, int direction, String paging) {
		this.direction = direction;
		this.paging = paging;
		this.start = start;
		this.travelFilter = filter;
		this.filterYear = filter.getYears().get(0);
		this.filterAirline = filter.getAirlines().get(0);
		isRequested = false;
		if (paging.equals(NOT_PAGING) || direction == PULL_FROM_TOP) { // 不分页或者下拉刷新，从网络获取数据
			getTripFromNet(direction, paging, filter);
		} else {
			new GetDataTask().execute(direction);
		}
	}

	/**
	 * Same routing as the filter overload, but the server request carries no year or airline
	 * conditions, and filterAirline keeps its earlier value.
	 */
	private void getTripListData(int start, String year, int direction, String paging) {
		this.direction = direction;
		this.paging = paging;
		this.start = start;
		// An export, or the filter's own year, keeps the filter and its airlines; another year, or
		// none, ends it.
		this.travelFilter = travelFilter != null && (isExport || !TextUtils.isEmpty(year)
				&& year.equals(travelFilter.getYears().get(0))) ? travelFilter : null;
		this.filterYear = year;
		isRequested = false;
		if (paging.equals(NOT_PAGING) || direction == PULL_FROM_TOP) { // 不分页或者下拉刷新，从网络获取数据
			getTripFromNet(direction, paging);
		} else {
			new GetDataTask().execute(direction);
		}
	}

	/**
	 * Branch order matters. A paged pull-down with no year reads every unflown trip plus one page
	 * of flown trips. A paged pull-up reads only the next flown page. Export, and loads with no
	 * filter, read by filterYear. Everything else uses travelFilter.
	 */
	private List<ActivityRecommendInfo> getTripFromDb(int direction) {

		// Starts as an empty list, so branches that read only flown trips return just those.
		List<ActivityRecommendInfo> activityList = new ArrayList<ActivityRecommendInfo>();
		List<ActivityRecommendInfo> activityList2 = new ArrayList<ActivityRecommendInfo>();

		S2cTravel unusedTravels = null;
		S2cTravel userdTravels = null;
		if (paging.equals(PAGING) && direction == PULL_FROM_TOP && TextUtils.isEmpty(filterYear)) { // 分页-下拉的时候获取全部数据（未飞+已飞）
			// (这里是一次性获取所有的行程，同时要获取未飞和已飞的行程)
			// (而下面查询已飞行程的时候，是分页获取start开始的后面的itemcount条已飞的行程)
			unusedTravels = SqliteActivityAdapter.getInstance().getUnusedTravels(1);
			// Unflown trips come in full; flown trips come as one page of up to count rows from
			// start.
			userdTravels = SqliteActivityAdapter.getInstance().getUsedTravels(start, count, TRIP_VISIBLE);

		} else if (paging.equals(PAGING) && direction == PULL_FROM_BOTTOM && TextUtils.isEmpty(filterYear)) { // 分页-上拉-不是按年份查找
			userdTravels = SqliteActivityAdapter.getInstance().getUsedTravels(start, count, TRIP_VISIBLE);
			AppLog.d(TAG, "userdTravels start:" + start);
		} else if (isExport || travelFilter == null) {
			// 本地导出数据
			userdTravels = SqliteActivityAdapter.getInstance().getTravels(filterYear, TRIP_VISIBLE);
		} else {
			userdTravels = SqliteActivityAdapter.getInstance().getTravels(travelFilter, TRIP_VISIBLE);
		}

		if (unusedTravels != null && unusedTravels.getPtraveldata() != null) {
			activityList = BeanConvertUtil.castToActivityRecommend(unusedTravels.getPtraveldata());
			if (activityList != null && activityList.size() > 0) {
				// Records how many unflown trips there are with a 次 suffix, e.g. 3 rows store
				// "3次"; nothing is written when there are none, so an older value stays.
				PreferenceStore.put("TotalFutureFlyCount", activityList.size() + "次");
			}
		}
		if (userdTravels != null && userdTravels.getPtraveldata() != null) {
			activityList2 = BeanConvertUtil.castToActivityRecommend(userdTravels.getPtraveldata());
		}

		// Unflown trips go first, flown after; if the unflown conversion returned null, the flown
		// list is returned alone.
		if (activityList != null && activityList2 != null) {
			activityList.addAll(activityList2);
		} else if (activityList == null) {
			AppLog.d(TAG, "activityList2 size:" + activityList2.size());
			activityList = activityList2;
		}

		return activityList;
	}

	/**
	 * Reads the local store off the main thread, then routes the rows in onPostExecute on the main
	 * thread.
	 */
	class GetDataTask extends AsyncTask<Integer, Void, List<ActivityRecommendInfo>> {

		@Override
		protected List<ActivityRecommendInfo> doInBackground(Integer... params) {
			List<ActivityRecommendInfo> activityRecommendInfos = null;
			int direction = params[0];
			// A plain NOT_PULL load skips the database and yields an empty list; an export still
			// reads it.
			if (direction == NOT_PULL && !isExport) {
				activityRecommendInfos = new ArrayList<ActivityRecommendInfo>();
			} else {
				activityRecommendInfos = getTripFromDb(direction);
				AppLog.d(TAG, "获取行程数目" + activityRecommendInfos.size());
			}
			return activityRecommendInfos;
		}

		@Override
		protected void onPostExecute(List<ActivityRecommendInfo> result) {
			if (null != mView) {
				mView.hideLoading();
			}
			// Uses the shared direction field, not the value given to execute. NOT_PULL ends here:
			// the rows go to export, or the view is told through dealWithRoutMap without them.
			if (direction == NOT_PULL) {
				if (isExport) {
					mView.export(result);
				} else {
					mView.dealWithRoutMap();
				}
				return;
			}

			// count - 1 puts the threshold at 10 rows: e.g. 7 local rows with isRequested false go
			// to the server once; handleGetTripList then sets isRequested, so the next pass shows
			// whatever it has.
			if (result != null && (result.size() > count - 1 || isRequested)) {// 数据足够count个或者已经向服务器请求过数据
				if (mS2cGetActivityList != null) {
					mS2cGetActivityList.setActivityList(result);
				} else {
					mS2cGetActivityList = new S2cGetActivityList();
					mS2cGetActivityList.setActivityList(result);
				}
				AppLog.d(TAG, "onPostExecute更新行程" + result.size());
				mView.initListData(paging, direction, mS2cGetActivityList);
			} else {
				if (!isRequested) { // 数据不足count个且还没有向服务器请求数据,这个时候要向服务器请求一次数据
					AppLog.d(TAG, "onPostExecute:activityRecommendInfos为null");
					getTripFromNet(direction, paging);
				} else {
					// Reached only when result is null after the server was asked, so the view
					// receives null.
					mView.initListData(paging, direction, null);
				}
			}
		}
	}

	/**
	 * 从网络取行程
	 */
	private void getTripFromNet(int direction, String paging) {

		// The device zone's short display name, without daylight saving, is sent as text.
		String timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);

		C2sGetActivityList c2sGtRequest = new C2sGetActivityList();
		c2sGtRequest.setDirection(direction);
		c2sGtRequest.setIsPaging(paging);
		c2sGtRequest.setTimeZone(timeZone);
		// Both stamps come from the last reply that carried trips; before any such reply, the
		// empty default is sent.
		c2sGtRequest.setMaxModifyTimeStamp(PreferenceStore.get("maxModifyTimeStamp", "")); // 行程最大更新时间戳
		c2sGtRequest.setMinFlightTimeStamp(PreferenceStore.get("latestFlightTimeStamp", "")); // 已飞航班中的最大起飞时间时间戳

		OkHttpWrapper httpWrapper = new OkHttpWrapper(mContext, true);
		httpWrapper.setCallBack(new OkRequestCallBack() {
			@Override
			public void onError(String result, Exception e, String... paramsu) {
				// All three callback values null is taken as the request never getting through,
				// and the boolean tells the view; any other error passes false.
				if (result == null && e == null && paramsu == null) { // 网络请求没有成功
					mView.showError(direction, "网络异常", true);
				} else {
					mView.showError(direction, "网络异常", false);
				}
			}

			@Override
			public void onSuccess(Object data, String result, String... params) {
				handleGetTripList(mView, (S2cGetActivityList) data);
			}
		});
		httpWrapper.request(S2cGetActivityList.class, "1011014", false, c2sGtRequest);
	}

	/**
	 * 从网络上年份筛选获取行程
	 */
	private void getTripFromNet(int direction, String paging, TravelFilter filter) {

		String timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);

		C2sGetActivityList c2sGtRequest = new C2sGetActivityList();
		c2sGtRequest.setDirection(direction);
		c2sGtRequest.setIsPaging(paging);
		c2sGtRequest.setTimeZone(timeZone);
		c2sGtRequest.setMaxModifyTimeStamp(PreferenceStore.get("maxModifyTimeStamp", "")); // 行程最大更新时间戳
		c2sGtRequest.setMinFlightTimeStamp(PreferenceStore.get("latestFlightTimeStamp", "")); // 已飞航班中的最大起飞时间时间戳
		C2sGetActivityList.Conditions conditions = new C2sGetActivityList.Conditions();
		// An empty first year or airline sends an empty list instead of the filter's list, so the
		// server gets no condition for it.
		if (TextUtils.isEmpty(filter.getYears().get(0))) {
			conditions.setYears(new ArrayList<String>()); // 为空传空数组
		} else {
			conditions.setYears(filter.getYears()); // 年份筛选
		}

		if (TextUtils.isEmpty(filter.getAirlines().get(0))) {
			conditions.setAircorps(new ArrayList<String>()); // 为空传空数组
		} else {
			conditions.setAircorps(filter.getAirlines()); // 航空公司
		}
		c2sGtRequest.setConditions(conditions);

		OkHttpWrapper httpWrapper = new OkHttpWrapper(mContext);
		httpWrapper.setCallBack(new OkRequestCallBack() {
			@Override
			public void onError(String result, Exception e, String... paramsu) {
				if (result == null && e == null && paramsu == null) { // 网络请求没有成功
					mView.showError(direction, "网络异常", true);
				} else {
					mView.showError(direction, "网络异常", false);
				}
			}

			@Override
			public void onSuccess(Object data, String result, String... params) {

				handleGetTripList(mView, (S2cGetActivityList) data);
			}
		});
		httpWrapper.request(S2cGetActivityList.class, "1011014", false, c2sGtRequest);
	}

	/**
	 * 处理行程数据
	 *
	 * @param tripListView
	 *            行程列表view
	 * @param result
	 *            行程列表信息
	 */
	private void handleGetTripList(HomeTripListView tripListView, S2cGetActivityList result) {
		// Set first, so a GetDataTask started from here will not call the server again.
		isRequested = true;
		AppLog.d(TAG, "MyHandler");
		mS2cGetActivityList = result;
		// Status 0 is the only success; the totals and the available years are then saved, the
		// years as a JSON array.
		boolean isNoException = (result != null) && (result.getStatus() == 0);
		if (isNoException) {
			PreferenceStore.put("TotalFlyCount", result.getTotalFlyCount());
			PreferenceStore.put("TotalFlyTime", result.getTotalFlyTime());
			PreferenceStore.put("TotalMileage", result.getTotalMileage()); // 里程数
			// 筛选年份，保存
			List<String> years = result.getYears();
			PreferenceStore.put("years", gson.toJson(years));

			// The stamps are saved before SaveDataTask runs, so the next request sends them even
			// while the save is in progress; with no trips, the store is read as it is.
			if (result.getActivityList() != null && result.getActivityList().size() > 0) {// 有更新
				PreferenceStore.put("maxModifyTimeStamp", result.getMaxModifyTimeStamp());
				PreferenceStore.put("latestFlightTimeStamp", result.getMinFlightTimeStamp());

				new SaveDataTask().execute(result);
			} else {// 没有数据，从本地拿
				new GetDataTask().execute(direction);
			}
		} else { // 请求失败
			// Null reply or non-zero status: the view gets the reply as it is, possibly null.
			tripListView.hideLoading();
			tripListView.initListData(paging, direction, result);
		}
	}

	/**
	 * 保存网络数据的异步网络任务
	 */

	class SaveDataTask extends AsyncTask<S2cGetActivityList, Void, Void> {
		/**
		 * Writes the server trips to the local store off the main thread; updateTravels runs even
		 * when the converted array is null or empty.
		 */
		@Override
		protected Void doInBackground(S2cGetActivityList... params) {
			S2cGetActivityList result = params[0];
			// 更新数据库
			if (result != null) {
				AppLog.d(TAG, "save data:" + result.toString());
				S2cTravelSub[] s2cTravelSubs = BeanConvertUtil.castToS2cTravelSubs(result.getActivityList());
				if (s2cTravelSubs == null || s2cTravelSubs.length == 0) { // 更新为0
					AppLog.d(TAG, "更新行程为0");
				}
				S2cTravel s2cTravel = new S2cTravel();
				s2cTravel.setPtraveldata(s2cTravelSubs);
				SqliteActivityAdapter.getInstance().updateTravels(s2cTravel);
				if (s2cTravel.getPtraveldata() != null) {
					AppLog.d(TAG, "更新行程数目" + s2cTravel.getPtraveldata().length);
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Posts message 100 instead of starting GetDataTask here; MyHandler starts it on the
			// handler's thread.
			flowHandler.sendEmptyMessage(100);
		}
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Message 100 from SaveDataTask re-reads the local store with the current shared
			// direction; other codes are ignored.
			case 100:
				new GetDataTask().execute(direction);

				break;

			default:
				break;
			}
		}
	}

	@Override
	public void cancelRequest() {
	}

}
