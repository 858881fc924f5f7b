/*
 * Lists the international check-in segments found for one passenger and sends the user to the
 * passenger profile screen for the earliest segment not yet checked in. onCreate binds the views,
 * registers with the default EventBus and builds an empty adapter. It then reads the
 * CheckinfoIntParam extra and requests the travel list; the response is stored in activitiesResult
 * and passed to showActivities, which records firstUncheckedIndex and fills the adapter. Item
 * clicks read activitiesResult and call buildCheckInParam, which merges the chosen segment, the
 * response token and passenger data with fields from the incoming parameter. A
 * BoardingModels.Spacer event on the bus closes the screen.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.CheckInInterPsgInfo;
import com.braranor.android.lib.common.entity.CheckinfoIntParam;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.CheckinfoInterListAdapter;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sGetCkiIntTravelList;
import com.norsabex.android.msky.checkin.boarding.data.BoardingModels;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cGetIntlUncheckedInActivities;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 值机行程列表，国际值机。请求接口返回多条可值机航班。
 */
public class CheckInfoInterListActivity extends AbstractActivity
{

	CommonTitleBar titleBar;


	RecyclerView recyclerView;


	/**
	 * Query parameter from the launching intent; its airline and certificate fields are sent with
	 * the request and copied again into each check-in parameter.
	 */
	private CheckinfoIntParam checkinfoParam;

	private CheckinfoInterListAdapter adapter;

	/**
	 * Last successful response. Item clicks index into its activity list, and the adapter receives
	 * this same list, so row positions match.
	 */
	private S2cGetIntlUncheckedInActivities activitiesResult;

	private Context context;

	/**
	 * Position of the first segment whose isIsCheckedIn is false, found by showActivities. Only
	 * this segment opens directly. For segments [checked, unchecked, unchecked] it is 1, so
	 * tapping position 2 shows a tip and then opens position 1.
	 */
	private int firstUncheckedIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkinfo_interlist);
		initViews();
		// Registered before the request so that a Spacer event posted while this screen is open
		// finishes it; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		context=this;
		// The adapter must exist before loadCheckinInfo runs, because showActivities writes into
		// it.
		setupTitleBarAndList();
		loadCheckinInfo();
	}

	private void initViews() {
		titleBar = findViewById(R.id.common_toolbar);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
	}
	private void loadCheckinInfo()
	{
		if (getIntent().getExtras().containsKey("checkinfoIntParam")) {
			checkinfoParam = (CheckinfoIntParam) getIntent().getSerializableExtra("checkinfoIntParam");
		}
		// Without the parameter no request is sent and the list stays empty.
		if (checkinfoParam != null) {
			C2sGetCkiIntTravelList c2sObj = new C2sGetCkiIntTravelList();
			c2sObj.setAirline(checkinfoParam.getAirline());
			c2sObj.setCertNo(checkinfoParam.getCertNo());
			c2sObj.setCertType(checkinfoParam.getCertType());
			c2sObj.setFamilyName(checkinfoParam.getFamilyName());
			c2sObj.setGivenName(checkinfoParam.getGivenName());

			UmeHttp.defaultRequest().pid("1402001").data(c2sObj).request(new RequestCallback<S2cGetIntlUncheckedInActivities>(this, true, false)
			{
				public void onRequestSuccess(S2cGetIntlUncheckedInActivities data, boolean fromCache) {
					handleSuccess(data, fromCache);
				}

				public void handleSuccess(S2cGetIntlUncheckedInActivities data, boolean fromCache)
				{
					activitiesResult = data;
					showActivities(activitiesResult);
				}

				@Override
				public void onRequestError(int requestId, String errorMessage)
				{
					// Falls back to a fixed message when the server text is null or empty; this
					// dialog only dismisses and leaves the screen open.
					String trueErrMsg = "对不起，小横没有找到可办理的行程~";
					if (errorMessage != null && !"".equals(errorMessage))
					{
						trueErrMsg = errorMessage;
					}

					DialogUtil.showMaterialDialog(CheckInfoInterListActivity.this, null, trueErrMsg, "确定", null, new MaterialDialog.SingleButtonCallback()
					{
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which)
						{
							dialog.dismiss();
						}
					}, null);
				}
			});
		}
	}

	private void showActivities(S2cGetIntlUncheckedInActivities data)
	{
		if (data != null)
		{
			// A nonzero errCode shows the server message, and confirming that dialog closes this
			// screen.
			if (data.getErrCode() != 0)
			{
				DialogUtil.showMaterialDialog(CheckInfoInterListActivity.this, null, data.getErrMsg(), "确定", null, new MaterialDialog.SingleButtonCallback()
				{
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which)
					{
						finish();
					}
				}, null);
				return;
			}

			List<S2cGetIntlUncheckedInActivities.ActivityListBean> activityList = data.getActivityList();
			// A missing or empty list returns before setNewData, so the adapter keeps its initial
			// empty list.
			if (activityList == null || activityList.size() <= 0) {
				return;
			}

			// Stops at the first unchecked segment. If every segment is checked in,
			// firstUncheckedIndex keeps its previous value (0 on first load), but taps on
			// checked-in rows do nothing.
			for (int i = 0; i < activityList.size(); i++)
			{
				S2cGetIntlUncheckedInActivities.ActivityListBean dto = activityList.get(i);
				if (!dto.isIsCheckedIn())
				{
					firstUncheckedIndex = i;
					break;
				}
			}

			adapter.setNewData(activityList);
		}
	}

	private void setupTitleBarAndList()
	{
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("值机行程列表");

		recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
		// Starts with an empty list; showActivities replaces the data once the response arrives.
		adapter = new CheckinfoInterListAdapter(this, new ArrayList<S2cGetIntlUncheckedInActivities.ActivityListBean>());
		recyclerView.setAdapter(adapter);

		recyclerView.addOnItemTouchListener(new OnItemClickListener()
		{

			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position)
			{
				// Looks the row up in activitiesResult rather than in the adapter; both hold the
				// same list, so the positions agree.
				S2cGetIntlUncheckedInActivities.ActivityListBean dto = activitiesResult.getActivityList().get(position);
				// Taps on checked-in rows are ignored.
				if (!dto.isIsCheckedIn())
				{
					if (position == firstUncheckedIndex)
					{
						Intent intent = new Intent();
						intent.putExtra("InternationalCheckInParam", buildCheckInParam(position));
						intent.setClass(context, CheckInfoPassengerProfileActivity.class);
						context.startActivity(intent);
					}
					else
					{
						// 非首个未值机航段时提示，并跳转到首个未值机航段
						DialogUtil.showMaterialDialog(context, null, getString(R.string.cki_inter_multi_segment_tips), "确定", null, new MaterialDialog.SingleButtonCallback()
						{
							@Override
							public void onClick(MaterialDialog dialog, DialogAction which)
							{
								Intent intent = new Intent();
								// Builds the parameter for firstUncheckedIndex instead of the
								// tapped position, so segments are opened in order.
								intent.putExtra("InternationalCheckInParam", buildCheckInParam(firstUncheckedIndex));
								intent.setClass(context, CheckInfoPassengerProfileActivity.class);
								context.startActivity(intent);
							}
						}, null);
					}
				}
			}
		});
	}

	/**
	 * Returns null unless the response, its activity list and its passenger info are all present;
	 * in that case the intent carries a null extra.
	 */
	private InternationalCheckInParam buildCheckInParam(int position)
	{
		InternationalCheckInParam checkInParam = null;
		if (activitiesResult != null && activitiesResult.getActivityList() != null && activitiesResult.getPassengerInfo() != null)
		{
			checkInParam = new InternationalCheckInParam();

			// 搜索出的具体航段的行程信息
			S2cGetIntlUncheckedInActivities.ActivityListBean activity = activitiesResult.getActivityList().get(position);
			checkInParam.setAirline(checkinfoParam.getAirline());
			checkInParam.setAirActivityId(activity.getAirActivityId());
			checkInParam.setFlightNo(activity.getFlightNo());
			// The token comes from the list response, not from the segment, so all segments from
			// one response share it.
			checkInParam.setToken(activitiesResult.getToken());
			checkInParam.setDeptCode(activity.getDeptCode());
			checkInParam.setDestCode(activity.getDestCode());
			if (checkinfoParam != null)
			{
				checkInParam.setCertNo(checkinfoParam.getCertNo());
				checkInParam.setCertType(checkinfoParam.getCertType());
			}

			// 乘机人信息
			CheckInInterPsgInfo psgInfo = new CheckInInterPsgInfo();
			psgInfo.setGender(activitiesResult.getPassengerInfo().getGender());
			psgInfo.setPassengerId(activitiesResult.getPassengerInfo().getPassengerId());
			psgInfo.setName(activitiesResult.getPassengerInfo().getPassengerName());
			psgInfo.setNationality(activitiesResult.getPassengerInfo().getNationality());

			checkInParam.setPassengerInfo(psgInfo);
		}
		return checkInParam;
	}

	/**
	 * Any BoardingModels.Spacer event posted on the default bus closes this list; the profile
	 * screen also finishes on the same event.
	 */
	@Subscribe
	public void onEventMainThread(BoardingModels.Spacer event)
	{
		finish();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public String getPageId()
	{
		return "104220";
	}

}
