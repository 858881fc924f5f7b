/*
 * Shows an on-time analysis screen for one flight, built from intent extras. onCreate reads the
 * flight date, flight number, two airport codes and a flight-status object. initViews wires the
 * title bar, two week-chart layouts, three list adapters and a pull-to-refresh scroll view.
 * requestPunctualityData then sends a signed request, and showPunctualityInfo fills the common
 * delay list, the departure and arrival airport sections and the week charts from the response.
 * The callback, refresh listener, dialog handler and return listener are separate objects that
 * each receive this activity.
 */
package com.norsabex.android.msky.app.module.flightstatus;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.adapter.DelayReasonAdapter;
import com.norsabex.android.msky.app.common.adapter.FlightCommonDelayAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.dialog.DialogHelper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.app.flight.view.ZhexianView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import cn.hx.msky.mob.p1.c2s.param.C2sGetPunctualityInfo;
import cn.hx.msky.mob.p1.s2c.data.DelayReasonBean;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetPunctualityInfo;
import com.norsabex.android.msky.app.constant.AppState;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 准点分析Activity描述类
 */
public class PunctualityAnalysisActivity extends AbstractActivity implements View.OnClickListener {

	/**
	 * Used as the tag for error logs, and as the prefix of the tag in showPunctualityInfo's catch
	 * block.
	 */
	private final static String TAG = PunctualityAnalysisActivity.class.getSimpleName();

	private ImageView deptIconView;
	private TextView deptLevelText;
	private ImageView destIconView;
	private TextView destLevelText;
	private TextView deptAirportText;
	private TextView destAirportText;
	private TextView expectTakeoffText;
	private ZhexianView deptZhexianView;
	private ZhexianView destZhexianView;
	private RelativeLayout deptWeekLayout, destWeekLayout;
	PullToRefreshScrollView scrollView;
	private MyListView flightInfoList, deptReasonList, destReasonList;
	private FlightCommonDelayAdapter flightInfoAdapter;
	private DelayReasonAdapter deptReasonAdapter, destReasonAdapter;

	/**
	 * While either flag is true, dispatchKeyEvent swallows the next key event and animates that
	 * layout back to normal scale, then clears the flag.
	 */
	private boolean deptWeekPending = false, destWeekPending = false;
	/**
	 * The enlarged state is 1.15 times the width and 1.2 times the height; playScaleAnimation
	 * returns a layout from these values to 1.
	 */
	private float normalScaleX = 1f, normalScaleY = 1f, enlargedScaleX = 1.15f, enlargedScaleY = 1.2f;
	private boolean dataLoaded = false;

	/**
	 * These lists are handed to the adapters in initViews; showPunctualityInfo later replaces the
	 * fields with Arrays.asList views of the response arrays, so adapters see new rows only
	 * through setData.
	 */
	private List<DelayReasonBean> flightInfoReasons = new ArrayList<DelayReasonBean>();
	private List<DelayReasonBean> deptReasons = new ArrayList<DelayReasonBean>();
	private List<DelayReasonBean> destReasons = new ArrayList<DelayReasonBean>();

	private Context appContext;

	// 航班动态行进
	private S2cFlightStatusBean flightStatus;

	/**
	 * Filled from the extras in onCreate; both city names stay null when the city lookup throws.
	 */
	String flightDate, flyNum, startCityCode, arriveCityCode, startCityName, arriveCityName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.punctuality_analysis_layout);
		appContext = getApplicationContext();
		// 获取航班动态行进传来的数据
		Bundle targetBundle = getIntent().getExtras();
		// Without extras there is nothing to request, so an error dialog is shown and the activity
		// finishes; the return keeps initViews and the request from running.
		if(targetBundle == null) {
			showErrorDialog();
			finish();
			return;
		}else {
			flightDate = (String) targetBundle.get("flightDate");
			flyNum = (String) targetBundle.get("flyNum");
			startCityCode = (String) targetBundle.get("startCity");
			arriveCityCode = (String) targetBundle.get("arriveCity");
			flightStatus = (S2cFlightStatusBean) targetBundle.getSerializable("data");
			LogUtils.debug("Punctuality", "flightDate:" + flightDate);
			LogUtils.debug("Punctuality", "mFlyNum:" + flyNum);
			LogUtils.debug("Punctuality", "mParaCity1Code:" + startCityCode);
			LogUtils.debug("Punctuality", "mParaCity2Code:" + arriveCityCode);
			try {
				// A failed lookup is only logged and the screen still loads; the names are not
				// used by the request.
				startCityName = CityDao.getInstance(getApplicationContext()).getCityName(startCityCode);
				arriveCityName = CityDao.getInstance(getApplicationContext()).getCityName(arriveCityCode);
			} catch (Exception e) {
				LogUtils.error(TAG, "city search error");
			}
		}
		// Must run before the request, because rendering the response writes to views and adapters
		// that only exist once initViews has run.
		initViews();
		// 进行请求加载数据
		requestPunctualityData(true);

	}

	/**
	 * 初始化布局并且设置参数
	 */
	private void initViews() {
		CommonTitleBar mToolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		mToolbar.setReturnOrRefreshClick(returnClickListener);
		mToolbar.setReturn(true);
		mToolbar.setLogoVisible(false);
		mToolbar.setTitle("准点分析");

		deptZhexianView = (ZhexianView) findViewById(R.id.zx_str);
		destZhexianView = (ZhexianView) findViewById(R.id.zx_arr);
		deptWeekLayout = (RelativeLayout) findViewById(R.id.rl_week_fly);
		destWeekLayout = (RelativeLayout) findViewById(R.id.rl_week_arr);
		deptWeekLayout.setOnClickListener(this);
		destWeekLayout.setOnClickListener(this);
		deptIconView = (ImageView) findViewById(R.id.circle_fly_dept_iv);
		deptLevelText = (TextView) findViewById(R.id.circle_fly_dept_tv);
		destIconView = (ImageView) findViewById(R.id.circle_fly_dest_iv);
		destLevelText = (TextView) findViewById(R.id.circle_fly_dest_tv);
		deptAirportText = (TextView) findViewById(R.id.dept_airtport_tv);
		destAirportText = (TextView) findViewById(R.id.dest_airtport_tv);
		expectTakeoffText = (TextView) findViewById(R.id.tv_expect_takeoff_time);

		flightInfoList = (MyListView) findViewById(R.id.flight_info_list);
		flightInfoAdapter = new FlightCommonDelayAdapter(appContext, flightInfoReasons);
		flightInfoList.setAdapter(flightInfoAdapter);
		deptReasonList = (MyListView) findViewById(R.id.flight_dept_list);
		deptReasonAdapter = new DelayReasonAdapter(appContext, deptReasons);
		deptReasonList.setAdapter(deptReasonAdapter);

		destReasonList = (MyListView) findViewById(R.id.flight_dest_list);
		destReasonAdapter = new DelayReasonAdapter(appContext, destReasons);
		destReasonList.setAdapter(destReasonAdapter);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		scrollView.setOnRefreshListener(new PullRefreshListener(this));

	}

	/**
	 * 请求数据进行数据封装
	 */
	void requestPunctualityData(boolean showDialog) {
		// The request is built and sent only when all four values are present; otherwise the error
		// dialog is shown and no network call is made.
		C2sGetPunctualityInfo flightStatus2C2S = new C2sGetPunctualityInfo();
		if(flightDate != null && startCityCode != null && arriveCityCode != null && flyNum != null) {
			flightStatus2C2S.setDeptFlightDate(flightDate);
			flightStatus2C2S.setDeptAirportCode(startCityCode);
			flightStatus2C2S.setDestAirportCode(arriveCityCode);
			flightStatus2C2S.setFlightNo(flyNum);
			// The signature covers flight number, departure code, date and arrival code in that
			// order, so changing the order changes the signature.
			final String md5Value = AppUtils.getSign(4, getApplicationContext(), new String[]{flyNum, startCityCode, flightDate, arriveCityCode});

			// An empty or "ERROR" signature only produces a toast and sends no request.
			if (TextUtils.isEmpty(md5Value)||md5Value.equals("ERROR")) {
				Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
			}else {
				OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
				httpWrapper.setCallBack(new PunctualityRequestCallback(this));
				// showDialog is forwarded to the wrapper unchanged; onCreate passes true.
				httpWrapper.request(S2cGetPunctualityInfo.class, "1060031", showDialog, flightStatus2C2S, 3, "1.0", md5Value);
			}
		}else {
			showErrorDialog();
		}

	}


	/**
	 * Each section is filled or hidden independently. Any exception, including one from a null
	 * response reaching the week-chart block, is logged and turns into the no-data dialog.
	 */
	void showPunctualityInfo(S2cGetPunctualityInfo flightInfo) {
		try {
			// 展示准点分析信息
			if(flightInfo != null) {

				TextView forecastInfo = (TextView) findViewById(R.id.forecast_info);
				if(!AppUtils.isEmpty(flightInfo.getTimeDesc())) {
					forecastInfo.setText(flightInfo.getTimeDesc());
				}

				// Falls back to "--:--" when the response has no time.
				expectTakeoffText.setText(!AppUtils.isEmpty(flightInfo.getTime()) ? flightInfo.getTime() : "--:--");

				if(flightInfo.getCommonDelayReasons() != null) {
					if(flightInfo.getCommonDelayReasons().length > 0) {
						deptReasonList.setVisibility(View.VISIBLE);
						flightInfoReasons = Arrays.asList(flightInfo.getCommonDelayReasons());
						// A 10-character update date such as "yyyy-MM-dd" drops its first five
						// characters and becomes "MM/dd"; strings of other lengths are passed on
						// as they are.
						if(flightInfo.getUpdateDate() != null) {
							String str = flightInfo.getUpdateDate();
							if (str.length() == 10) {
								str = str.substring(5);
								str = str.replace("-", "/");
							}
							flightInfoAdapter.setUpdateDate(str);
						}
						flightInfoAdapter.setFlightStatus(flightStatus);
						flightInfoAdapter.setData(flightInfoReasons);
						flightInfoAdapter.notifyDataSetChanged();
					}else {
						flightInfoList.setVisibility(View.GONE);
					}
				}else {
					flightInfoList.setVisibility(View.GONE);
				}

				if(flightInfo.getDeptAirportDelayReasons() != null) {
					if(flightInfo.getDeptAirportDelayReasons().length > 0) {
						// 起飞机场准点分析
						deptReasons = Arrays.asList(flightInfo.getDeptAirportDelayReasons());
						setDelayLevelStyle(flightInfo.getDeptDelayLevel(), deptIconView, deptLevelText);
						deptAirportText.setText(AppUtils.getAirportName(appContext, startCityCode));
						if(flightInfo.getUpdateDate() != null) {
							String str = flightInfo.getUpdateDate();
							if (str.length() == 10) {
								str = str.substring(5);
								str = str.replace("-", "/");
							}
							deptReasonAdapter.setUpdateDate(str);
						}
						deptReasonAdapter.setDelayLevel(flightInfo.getDeptDelayLevel());
						deptReasonAdapter.setData(deptReasons);
						deptReasonAdapter.notifyDataSetChanged();

						(findViewById(R.id.dept_airport_ll)).setVisibility(View.VISIBLE);
						deptReasonList.setVisibility(View.VISIBLE);
					}else {
						(findViewById(R.id.dept_airport_ll)).setVisibility(View.GONE);
						deptReasonList.setVisibility(View.GONE);
					}
				}else {
					(findViewById(R.id.dept_airport_ll)).setVisibility(View.GONE);
					deptReasonList.setVisibility(View.GONE);
				}

				if(flightInfo.getDestAirportDelayReasons() != null) {
					if(flightInfo.getDestAirportDelayReasons().length > 0) {
						// 到达机场
						destReasons = Arrays.asList(flightInfo.getDestAirportDelayReasons());
						// Maps the arrival delay level to an icon and label before the adapter
						// gets the same level.
						setDelayLevelStyle(flightInfo.getDestDelayLevel(), destIconView, destLevelText);
						destAirportText.setText(AppUtils.getAirportName(appContext, arriveCityCode));
						destReasonAdapter.setDelayLevel(flightInfo.getDestDelayLevel());
						if(flightInfo.getUpdateDate() != null) {
							String str = flightInfo.getUpdateDate();
							if(str.length() == 10) {
								str = str.substring(5);
								str = str.replace("-", "/");
							}
							destReasonAdapter.setUpdateDate(str);
						}
						destReasonAdapter.setData(destReasons);
						destReasonAdapter.notifyDataSetChanged();

						(findViewById(R.id.dest_airport_ll)).setVisibility(View.VISIBLE);
						destReasonList.setVisibility(View.VISIBLE);
					}else {
						(findViewById(R.id.dest_airport_ll)).setVisibility(View.GONE);
						destReasonList.setVisibility(View.GONE);
					}
				}else {
					(findViewById(R.id.dest_airport_ll)).setVisibility(View.GONE);
					destReasonList.setVisibility(View.GONE);
				}
			}

			// Week charts are considered only when both arrays are present; entries equal to 9527
			// are counted per array.
			if(flightInfo.getWeekDeptDelay() != null && flightInfo.getWeekDestDelay() != null) {
				int countDept = 0, countDest = 0;
				for(int i = 0; i < flightInfo.getWeekDeptDelay().length; i ++) {
					if(flightInfo.getWeekDeptDelay()[i] == 9527) {
						countDept ++;
					}
				}
				for(int i = 0; i < flightInfo.getWeekDestDelay().length; i ++) {
					if(flightInfo.getWeekDestDelay()[i] == 9527) {
						countDest ++;
					}
				}
				// 全部为9527时不展示对应的折线图
				if(countDept != flightInfo.getWeekDeptDelay().length || countDest != flightInfo.getWeekDestDelay().length) {
					deptWeekLayout.setVisibility(View.VISIBLE);
					destWeekLayout.setVisibility(View.VISIBLE);
					if(countDept == flightInfo.getWeekDeptDelay().length) {
						(findViewById(R.id.ll_2)).setVisibility(View.GONE);
					}else {
						deptZhexianView.setData(flightInfo.getWeekDeptDelay(), flightInfo.getUpdateDate());
						deptZhexianView.refresh();
					}
					if(countDest == flightInfo.getWeekDestDelay().length) {
						(findViewById(R.id.ll_3)).setVisibility(View.GONE);
					}else {
						destZhexianView.setData(flightInfo.getWeekDestDelay(), flightInfo.getUpdateDate());
						destZhexianView.refresh();
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			LogUtils.error(TAG + "processData",e.toString());
			showErrorDialog();
		}

	}


	/**
	 * Maps -2 to red "警报", -1 to orange "异常", 0 to green "正常" and -4 to green "未知". Any other
	 * level leaves the icon and text as they were.
	 */
	private void setDelayLevelStyle(int level, ImageView icon, TextView text) {
		if(level == -2) {
			icon.setBackgroundResource(R.drawable.circle_flight_red);
			text.setTextColor(getResources().getColor(R.color.punctuality_alert_title));
			text.setText("警报");
		}else if(level == -1) {
			icon.setBackgroundResource(R.drawable.circle_flight_orange);
			text.setTextColor(getResources().getColor(R.color.punctuality_exception_title));
			text.setText("异常");
		}else if(level == 0) {
			icon.setBackgroundResource(R.drawable.circle_flight_green);
			text.setTextColor(getResources().getColor(R.color.punctuality_normal_title));
			text.setText("正常");
		}else if(level == -4) {
			text.setText("未知");
			text.setTextColor(getResources().getColor(R.color.punctuality_normal_title));
			icon.setBackgroundResource(R.drawable.circle_flight_green);
		}
	}

	private void showErrorDialog() {
		// Uses AppState.currentContext rather than this activity, and routes the dialog result
		// through the handler field.
		DialogHelper.showDialog(AppState.currentContext, handler, null,
				PunctualityAnalysisActivity.this.getResources().getString(R.string.no_data),
				PunctualityAnalysisActivity.this.getResources().getString(R.string.dialog_ok), null, 2);
	}

	// 处理接收到的消息
	private Handler handler = new PunctualityHandler(this);


	// 监听事件
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			default:
				break;
		}
	}

	/**
	 * Runs scaleY and scaleX together on the target for 500 ms.
	 */
	private void playScaleAnimation(Object target, float fromX, float toX, float fromY, float toY) {
		ObjectAnimator viewObjectAnimatorY = ObjectAnimator.ofFloat(target, "scaleY", new float[] { fromY, toY });
		ObjectAnimator viewObjectAnimatorX = ObjectAnimator.ofFloat(target, "scaleX", new float[] { fromX, toX });
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(viewObjectAnimatorY).with(viewObjectAnimatorX);
		animatorSet.setDuration(500);
		animatorSet.start();
	}

	/**
	 * Returning false after the shrink animation means that key event is not passed on to the base
	 * class.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(deptWeekPending) {
			playScaleAnimation(deptWeekLayout, enlargedScaleX, normalScaleX, enlargedScaleY, normalScaleY);
			deptWeekPending = false;
			return false;
		}else if(destWeekPending) {
			playScaleAnimation(destWeekLayout, enlargedScaleX, normalScaleX, enlargedScaleY, normalScaleY);
			destWeekPending = false;
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	// 设置刷新事件
	private View.OnClickListener returnClickListener = new ReturnClickListener(this);
}
