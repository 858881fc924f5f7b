/*
 * Sends the start-up request, carrying the stored location and the timestamps of locally held
 * configuration data, and passes the reply to the view. On success, setAction first stores the
 * push address and the annual report settings in PreferenceStore, then processStartUpData runs, so
 * the view can already read those values. A failed request is dropped without telling the view.
 */
package com.norsabex.android.msky.service.homepage.presenter;

import android.content.Context;

import app.share.ShareHelper;

import com.braranor.android.lib.common.c2s.C2sStartUp;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.network.DomainServer;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.network.Whitelist;
import com.braranor.android.lib.common.storage.PreferenceStore;
import com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.business.contract.FlightStatusPresenter;
import com.norsabex.android.msky.business.interactor.StartUpView;
import com.norsabex.android.msky.service.homepage.s2c.S2cStartUpNew;

public class StartUpPresenterImpl implements FlightStatusPresenter {

	private StartUpView mView;

	private Context mContext;

	public StartUpPresenterImpl(Context mContext, StartUpView mView) {
		this.mContext = mContext;
		this.mView = mView;
	}

	@Override
	public void initialized(String... params) {
		callStartUpService();
	}

	/**
	 * 启动服务(在未获得地理位置信息之前，坐标(x,y)以0,0代传)
	 */
	private void callStartUpService() {
		// Its return value is discarded.
		SqliteConfigAdapter.getMskySysInfo();

		C2sStartUp c2sStartUp = new C2sStartUp();
		// Coordinates stored under LATITUDE and LONGITUDE, or "0" when none are stored; latitude
		// goes into X and longitude into Y.
		String latitude = PreferenceStore.get("LATITUDE", "0");
		String longitude = PreferenceStore.get("LONGITUDE", "0");
		c2sStartUp.setX(latitude);
		c2sStartUp.setY(longitude);
		// Each timestamp is read from the local config store or a helper, one for each data set
		// the setter names, so the request reports what the device already holds.
		c2sStartUp.setAirportTimeStamp(SqliteConfigAdapter.getAirportTimestamp());
		c2sStartUp.setAircorpTimeStamp(SqliteConfigAdapter.getAircorpTimestamp());
		c2sStartUp.setCarcityTimeStamp(SqliteConfigAdapter.getCarCityTimestamp());
		c2sStartUp.setSharedTimeStamp(ShareHelper.getSharedTimeStamp(mContext));
		c2sStartUp.setH5WhiteListTimeStamp(Whitelist.getTimestamp());
		c2sStartUp.setDomainTimeStamp(DomainServer.getInstance().getTimestamp());
		AppLog.d("ShareLog", "c2sStartUp " + c2sStartUp.toString());
		AppLog.d("ShareLog", "c2sStartUp getSharedTimeStamp " + c2sStartUp.getSharedTimeStamp());

		c2sStartUp.setNationTimeStamp(SqliteConfigAdapter.getCkiNationTimestamp());
		OkHttpWrapper httpWrapper = new OkHttpWrapper(mContext);
		httpWrapper.setCallBack(new OkRequestCallBack() {
			@Override
			public void onError(String result, Exception e, String... paramsu) {
			}

			@Override
			public void onSuccess(Object data, String result, String... paramsu) {
				// A null reply skips setAction but still reaches processStartUpData.
				S2cStartUpNew startUpData = (S2cStartUpNew) data;
				setAction(startUpData);
				mView.processStartUpData(startUpData);
				AppLog.d("ShareLog", "callStartUpService Return");
			}
		});
		AppLog.d("ShareLog", "callStartUpService Start");
		httpWrapper.request(S2cStartUpNew.class, "1000011", false, c2sStartUp, 3, "2.0");

	}

	/**
	 * For a non-null reply, getConfigMap() must be non-null, since it is read without a check.
	 */
	private static void setAction(S2cStartUpNew s2cSu) {
		if (s2cSu != null) {
			// 存入推送IP
			PreferenceStore.put("push_ip", (String) s2cSu.getConfigMap().get(S2cStartUpNew.EJABBERDIP));

			// 设置是否拥有年度报告标题和页面
			String title = (String) s2cSu.getConfigMap().get(S2cStartUpNew.ANNUALREPORTTITLE);
			String url = (String) s2cSu.getConfigMap().get(S2cStartUpNew.ANNUALREPORTURL);
			// Title and URL must both be present; if either is empty, the flag is stored as false
			// and the URL as null, otherwise the flag is true and the URL is kept.
			if (BusinessUtils.isEmpty(title) || BusinessUtils.isEmpty(url)) {
				PreferenceStore.put("AnnualReportTitle", false);
				PreferenceStore.put("AnnualReportUrl", null);
			} else {
				PreferenceStore.put("AnnualReportTitle", true);
				PreferenceStore.put("AnnualReportUrl", url);
				PreferenceStore.put("AnnualReportUrl", url);
			}
		}
	}

}
