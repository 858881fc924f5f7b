/*
 * Lists the international trips open for check-in for one passenger and builds the parameter for
 * the next step when a trip is tapped. onCreate binds the views, registers on EventBus, sets up
 * the list and sends request 1402001, built from the checkinfoIntParam extra. The static
 * showActivities and createParam let the request callback and the item click listener reach
 * handleResult and the private buildParam. A CloseActivityEvent on the bus finishes the screen.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.checkin.boarding.adapter.CheckinfoInterListAdapter;
import com.norsabex.android.msky.app.common.event.EventMessages;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sGetCkiIntTravelList;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInInterParam;
import com.braranor.android.lib.common.entity.CheckinfoIntParam;
import com.braranor.android.lib.common.entity.CheckinInterPsgInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cGetIntlUncheckedInActivities;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示国际值机活动列表
 */
public class CheckInfoInterListActivity extends AbstractActivity {

	@Bind(R.id.common_toolbar)CommonTitleBar commonToolbar;
	@Bind(R.id.recycler_view) RecyclerView recyclerView;

	S2cGetIntlUncheckedInActivities uncheckedActivities;
	private CheckinfoInterListAdapter travelAdapter;
	private CheckinfoIntParam checkinParam;

	Context context;
	int selectedIndex = 0;

	// 供列表回调调用
	static CheckInInterParam createParam(CheckInfoInterListActivity activity, int position) {
		// May return null; see the conditions in buildParam.
		return activity.buildParam(position);
	}

	// 供请求回调调用
	static void showActivities(CheckInfoInterListActivity activity, S2cGetIntlUncheckedInActivities activities) {
		activity.handleResult(activities);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkinfo_interlist);
		// ButterKnife.bind must run before initViews, which uses the bound toolbar and recycler
		// view.
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		context = this;
		initViews();
		loadTravelList();
	}

	//加载可值机行程列表
	private void loadTravelList() {
		// getExtras() must be non-null here. Without the checkinfoIntParam extra, checkinParam
		// stays null, no request is sent and the list stays empty.
		if (getIntent().getExtras().containsKey("checkinfoIntParam")) {
			checkinParam = (CheckinfoIntParam) getIntent().getSerializableExtra(
					"checkinfoIntParam");
		}
		if (checkinParam != null) {
			C2sGetCkiIntTravelList param = new C2sGetCkiIntTravelList();
			param.setAirline(checkinParam.getAirline());
			param.setCertNo(checkinParam.getCertNo());
			param.setCertType(checkinParam.getCertType());
			param.setFamilyName(checkinParam.getFamilyName());
			param.setGivenName(checkinParam.getGivenName());
			OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
			okHttpWrapper.setCallBack(new InterListCallback(this));
			okHttpWrapper.request(S2cGetIntlUncheckedInActivities.class,
					"1402001", true, param);
		}
	}

	//显示列表
	void handleResult(S2cGetIntlUncheckedInActivities uncheckedActivities) {
		// Works only on its parameter, which shares its name with the field read by buildParam;
		// this method does not assign that field. A null reply or an empty list changes nothing.
		if (uncheckedActivities != null) {
			// A non-zero error code shows the server message in a dialog instead of filling the
			// list.
			if (uncheckedActivities.getErrCode() != 0) {
				DialogUtils.showDialog(this, null, uncheckedActivities.getErrMsg(), "确定", null, new ActivitiesErrorListener(this), null);
			} else {
				List<S2cGetIntlUncheckedInActivities.ActivityListBean> activityList = uncheckedActivities
						.getActivityList();
				if (activityList != null && activityList.size() > 0) {
					//自动选择一个未值机的行程
					for (int i = 0; i < activityList.size(); i++) {
						if (!activityList.get(i).isIsCheckedIn()) {
							selectedIndex = i;
							break;
						}
					}
					travelAdapter.setNewData(activityList);

				}
			}
		}
	}


	private void initViews() {
		commonToolbar.setReturnOrRefreshClick(systemBack);
		commonToolbar.setReturn(true);
		commonToolbar.setLogoVisible(false);
		commonToolbar.setTitle("选座行程列表");
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// The adapter starts with an empty list and is filled later by setNewData in handleResult.
		travelAdapter = new CheckinfoInterListAdapter(this, new ArrayList<S2cGetIntlUncheckedInActivities.ActivityListBean>());
		recyclerView.setAdapter(travelAdapter);
		recyclerView.addOnItemTouchListener(new InterListItemClickListener(this));
	}
	//组装下一步旅客选座的参数
	private CheckInInterParam buildParam(int position) {
		// Returns null unless the stored reply has both an activity list and passenger info;
		// position must be a valid index into that list.
		CheckInInterParam intParam = null;
		if (uncheckedActivities != null && uncheckedActivities.getActivityList() != null
				&& uncheckedActivities.getPassengerInfo() != null) {
			intParam = new CheckInInterParam();
			S2cGetIntlUncheckedInActivities.ActivityListBean activitiesBean =
					uncheckedActivities.getActivityList().get(position);
			intParam.setAirline(checkinParam.getAirline());
			intParam.setAirActivityId(activitiesBean.getAirActivityId());
			intParam.setFlightNo(activitiesBean.getFlightNo());
			intParam.setToken(uncheckedActivities.getToken());
			intParam.setDeptCode(activitiesBean.getDeptCode());
			intParam.setDestCode(activitiesBean.getDestCode());
			if (checkinParam != null) {
				intParam.setCertNo(checkinParam.getCertNo());
				intParam.setCertType(checkinParam.getCertType());
			}
			// Passenger details come from the reply, while the certificate number and type come
			// from checkinParam.
			CheckinInterPsgInfo psgInfo=new CheckinInterPsgInfo();
			psgInfo.setGender(uncheckedActivities.getPassengerInfo().getGender());
			psgInfo.setPassengerId(uncheckedActivities.getPassengerInfo().getPassengerId());
			psgInfo.setName(uncheckedActivities.getPassengerInfo().getPassengerName());
			psgInfo.setNationality(uncheckedActivities.getPassengerInfo().getNationality());
			intParam.setPassengerInfo(psgInfo);
		}
		return intParam;
	}
	/**
	 * 关闭当前“选座行程列表”页面的事件
	 */
	@Subscribe
	public void onEventMainThread(EventMessages.CloseActivityEvent event) {
		// Runs for any CloseActivityEvent posted to the default bus while this activity is
		// registered.
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate, so the bus stops delivering events to this
		// destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
