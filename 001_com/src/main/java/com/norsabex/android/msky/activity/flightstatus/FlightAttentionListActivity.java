/*
 * Activity that lists the user's flight-status subscriptions stored in FlightStatusDao, reloading
 * them and rebuilding the list each time it resumes. On resume it also sends one batch status
 * query covering every subscription whose date has arrived and that is not yet arrived or
 * cancelled. The dealWith methods each read a response object stored under "data" in a Bundle and
 * then update the database, the adapter or the screen. Code searches open a detail screen, or
 * return a text summary when the caller extra is "ChatActivity"; area searches open the flight
 * list. Cancelling sends the stored subscription ids and, on success, removes the entry at
 * selectedPosition.
 */
package com.norsabex.android.msky.activity.flightstatus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.app.entity.c2s.param.C2sAddAttention;
import com.norsabex.android.msky.app.entity.c2s.param.C2sCancelSubFs;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchFlyByCode;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchFlyStatus;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import cn.hx.msky.mob.p1.s2c.data.S2cSearchFlyStatus;
import com.braranor.android.lib.common.s2c.S2cSearchFlyStatusSub;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.adapter.AttentionAdapter;
import com.norsabex.android.msky.data.CityData;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.dialog.ProgressUtil;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.db.FlightStatusDao;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.BusinessCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 航班动态订阅列表
 */
public class FlightAttentionListActivity extends AbstractActivity {
	// 布局相关
	private int screenHeight;

	/**
	 * Both date labels receive the same "date  weekday" text when a date is picked in
	 * onActivityResult.
	 */
	private TextView dateTextTop;

	private TextView dateTextBottom;

	/**
	 * Its text is read as the departure city name when the city-pair history is saved in
	 * dealWithAreaSuccess.
	 */
	TextView departCityText;

	TextView arriveCityText;

	private Button addButton;

	private ListView attentionListView;

	// 数据相关
	List<C2sAddAttention> attentionList;

	/**
	 * Created in onResume only when the subscription list is non-empty; the status and cancel
	 * handlers update it in place.
	 */
	AttentionAdapter attentionAdapter;

	/**
	 * The value "ChatActivity", compared ignoring case, makes a single-result code lookup return a
	 * text summary instead of opening the detail screen.
	 */
	String fromActivity;

	/**
	 * Set from the date picker result; its dashes are stripped before it is passed to
	 * FlightActivity.
	 */
	String flightDate;

	String departCityCode;

	String arriveCityCode;

	/**
	 * Cleared when a code or area search result is processed, including when it fails.
	 */
	boolean loading;

	ImageView tipImage;

	/**
	 * Scheduled only on first use, when the tip image is shown, to run every 4 seconds.
	 */
	Timer pollTimer;

	String pendingFlightNo;

	String pendingFlightDate;

	int pendingPosition;

	/**
	 * Index into attentionList of the subscription being cancelled; dealWithCancelSuccess deletes
	 * and removes the entry at this index.
	 */
	int selectedPosition;

	LinearLayout listContainer;

	/**
	 * Holds the last code-search result list; when it has several entries, it is narrowed with
	 * depCityFilter and destCityFilter.
	 */
	List<S2cFlightStatusBean> flightStatusList = null;

	S2cFlightStatusBean selectedFlightStatus = null;

	String selectedDate = null;

	String depCityFilter = null;

	String destCityFilter = null;

	/**
	 * Each handler and listener below is built with this activity so it can call back into its
	 * methods.
	 */
	Handler flightStatusHandler = new FlightStatusHandler(this);

	/**
	 * 显示无结果提示对话框
	 */
	final void showNoResultDialog() {
		// Dismissing progress first keeps the spinner from staying up behind the dialog.
		ProgressUtil.dismissProgress();
		DialogUtil.showDialog(this, dialogHandler, null, getResources().getString(R.string.flight_startdate_choose_nullhint),
				getResources().getString(R.string.flight_status_btn_flightquery), null,
				2);
		return;
	}

	private Handler dialogHandler = new DialogActionHandler(this);

	/**
	 * 业务请求回调处理
	 */
	Handler businessHandler = new BusinessResponseHandler(this);

	/**
	 * 订阅列表单击监听
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AttentionItemClickListener(this);

	/**
	 * 订阅列表长按监听
	 */
	private AdapterView.OnItemLongClickListener itemLongClickListener = new AttentionItemLongClickListener(this);

	// 处理按航班号查询航班动态的结果
	void dealWithCodeSuccessNew(Bundle bundle) {
		try {
			S2cGetFlightStatusOrFlightList result = (S2cGetFlightStatusOrFlightList) bundle.getSerializable("data");
			// Only a successful result of type 1 is handled. A type 1 result with a null or empty
			// list shows the no-result dialog.
			if (result != null && result.isSuccess() && result.getType() == 1) {
				flightStatusList = result.getFlightStatusList();
				// With several results, each entry whose departure and arrival codes both equal
				// the filters starts its own detail activity; no match shows the no-result dialog.
				if (flightStatusList != null && flightStatusList.size() > 1) {
					boolean matched = false;
					for (int i = 0; i < flightStatusList.size(); i++) {
						if (flightStatusList.get(i).getDeptCityCode().equals(depCityFilter)
								&& flightStatusList.get(i).getDestCityCode().equals(destCityFilter)) {
							Bundle detailBundle = new Bundle();
							detailBundle.putSerializable("data", flightStatusList.get(i));
							detailBundle.putString("date", selectedDate);
							Intent intent = new Intent();
							intent.setClass(this, FlightDetailActivityNew.class);
							intent.putExtras(detailBundle);
							startActivity(intent);
							ProgressUtil.dismissProgress();
							matched = true;
						}
					}
					loading = false;
					if (!matched) {
						showNoResultDialog();
					}
				} else if (flightStatusList != null && flightStatusList.size() == 1) {
					// Exactly one result is used directly without the city filters.
					selectedFlightStatus = flightStatusList.get(0);
					if ("ChatActivity".equalsIgnoreCase(fromActivity)) {
						// 返回航班动态描述文本给聊天页面
						AirlineNameHelper.init(getApplicationContext());
						String deptCityName = AirlineNameHelper.getCityName(selectedFlightStatus.getDeptCityCode());
						AirlineNameHelper.init(getApplicationContext());
						String destCityName = AirlineNameHelper.getCityName(selectedFlightStatus.getDestCityCode());
						String flightNo = selectedFlightStatus.getFlightNo();
						String flightStatus = selectedFlightStatus.getFlightStatus();
						// Actual departure and arrival times are the defaults; the branches below
						// replace them by status. Example: "延误" gives "预计起飞" with etd and "预计到达"
						// with eta, while a status not listed keeps the actual times.
						String departLabel = "实际起飞";
						String departTime = selectedFlightStatus.getAtd() + "，";
						String arriveLabel = "实际到达";
						String arriveTime = selectedFlightStatus.getAta() + "。";
						if (flightStatus != null) {
							if (flightStatus.equals("起飞")) {
								departLabel = "实际起飞";
								departTime = selectedFlightStatus.getAtd() + "，";
								arriveLabel = "预计到达";
								arriveTime = selectedFlightStatus.getEta() + "。";
							} else if (flightStatus.equals("延误")) {
								departLabel = "预计起飞";
								departTime = selectedFlightStatus.getEtd() + "，";
								arriveLabel = "预计到达";
								arriveTime = selectedFlightStatus.getEta() + "。";
							} else if (flightStatus.equals("计划")) {
								departLabel = "预计起飞";
								departTime = selectedFlightStatus.getStd() + "，";
								arriveLabel = "预计到达";
								arriveTime = selectedFlightStatus.getSta() + "。";
							} else if (flightStatus.equals("取消")) {
								// For a cancelled flight the text ends right after the status.
								departLabel = "";
								departTime = "";
								arriveLabel = "";
								arriveTime = "";
							}
						}
						StringBuilder builder = new StringBuilder();
						// The summary reads departure city, arrival city, flight number and
						// status, then the chosen departure and arrival label-time pairs.
						builder.append("自").append(deptCityName).append("起飞至").append(destCityName)
								.append("的航班").append(flightNo).append("当前状态为")
								.append(flightStatus + "。").append(departLabel + departTime).append(arriveLabel + arriveTime);
						Intent intent = getIntent();
						intent.putExtra("returnMsg", builder.toString());
						// The summary goes back to the caller under "returnMsg" with result code
						// 1, and this screen closes.
						setResult(1, intent);
						finish();
						loading = false;
					} else if (selectedFlightStatus != null) {
						Bundle detailBundle = new Bundle();
						detailBundle.putSerializable("data", selectedFlightStatus);
						detailBundle.putString("date", selectedDate);
						Intent intent = new Intent();
						intent.setClass(this, FlightDetailActivityNew.class);
						intent.putExtras(detailBundle);
						startActivity(intent);
						loading = false;
						ProgressUtil.dismissProgress();
					} else {
						Toast.makeText(this, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				} else {
					loading = false;
					showNoResultDialog();
				}
			} else {
				// A failed response or a type other than 1 only shows a toast.
				Toast.makeText(this, "航班动态查询失败", Toast.LENGTH_SHORT).show();
				loading = false;
			}
		} catch (Exception e) {
			loading = false;
			Logger.error("FlightAttentionListActivity.dealWithCodeSuccessNew", e.toString());
			e.printStackTrace();
		}
	}

	// 取消订阅
	void cancelSubscription(String flightNo, String date, String fromCity, String toCity) {
		C2sCancelSubFs cancelSubFs = new C2sCancelSubFs();
		// Subscription ids come from the local database, matched on flight number, date and both
		// cities; if there are none, no request is sent.
		List subIdList = FlightStatusDao.getInstance(this).getSubIdList(flightNo, date, fromCity, toCity);
		if (subIdList != null && subIdList.size() != 0) {
			cancelSubFs.setSubidList(subIdList);
			// Callback id 77 and its failure message come with the request; the response is
			// expected as S2cCancelSubFs and is passed to businessHandler.
			this.doBusiness(new BusinessRequest("cancelsubfs0111", "200305", cancelSubFs, 2),
					new BusinessCallback(77, "对不起，删除关注失败",
							S2cCancelSubFs.class.getName(), businessHandler));
		}
	}

	// 刷新机票状态,只有航班日期到达以及之后的才能刷新状态
	void refreshAttentionStatus() {
		// Dates are compared as strings, so the ordering holds only while both sides use the same
		// fixed-width format that CommonUtil.getTodayDate returns.
		String today = CommonUtil.getTodayDate();
		List<C2sSearchFlyByCode> codeList = new ArrayList<C2sSearchFlyByCode>();
		for (C2sAddAttention addAttention : attentionList) {
			String flightDate = addAttention.getRflightdate();
			// Future and empty-dated subscriptions are skipped because their status cannot be
			// refreshed yet.
			if (CommonUtil.isEmpty(flightDate) || flightDate.compareTo(today) > 0) {
				continue;
			}
			String rfstatus = addAttention.getStatus();
			// Arrived and cancelled subscriptions are final and are not queried again.
			if ("到达".equalsIgnoreCase(rfstatus) || "取消".equalsIgnoreCase(rfstatus)) {
				continue;
			}
			C2sSearchFlyByCode flyByCode = new C2sSearchFlyByCode();
			flyByCode.setRdate(addAttention.getRflightdate());
			flyByCode.setRflycode(addAttention.getRflightno());
			flyByCode.setRstartcity(addAttention.getRfromcity());
			flyByCode.setRendcity(addAttention.getRtocity());
			codeList.add(flyByCode);
		}
		// Nothing to refresh means no network call.
		if (codeList.size() == 0) {
			return;
		}
		C2sSearchFlyStatus c2sSearchFlyStatus = new C2sSearchFlyStatus();
		// The request takes an array, so the collected list is copied into one of the same size.
		C2sSearchFlyByCode[] lst = new C2sSearchFlyByCode[codeList.size()];
		for (int i = 0; i < codeList.size(); i++) {
			lst[i] = codeList.get(i);
		}
		c2sSearchFlyStatus.setSearchFlyByCode(lst);
		BusinessRequest businessReqparam = new BusinessRequest("getstatusbyflylist",
				"200304", c2sSearchFlyStatus, 2);
		BusinessCallback businessCallback = new BusinessCallback(304,
				getString(R.string.flight_status_searching_date),
				S2cSearchFlyStatus.class.getName(), businessHandler);
		this.doBusiness(businessReqparam, businessCallback);
	}

	// 保存刷新后的订阅状态并更新列表
	void dealWithStatusSuccess(Bundle bundle) {
		// Each returned entry updates the stored status matched by flight code, date and both
		// airports.
		S2cSearchFlyStatusSub[] pcont = ((S2cSearchFlyStatus) bundle.getSerializable("data")).getPcont();
		for (int i = 0; i < pcont.length; i++) {
			S2cSearchFlyStatusSub sub = pcont[i];
			FlightStatusDao.getInstance(getApplicationContext())
					.updateStatus(sub.getPflycode(), sub.getPdate1(), sub.getPairport1(), sub.getPairport2(), sub.getPstatus());
		}
		// The list is reloaded from the database so the adapter shows the updated statuses.
		attentionList = FlightStatusDao.getInstance(getApplicationContext()).getAttentionList();
		attentionAdapter.setData(attentionList);
		attentionAdapter.notifyDataSetChanged();
	}

	// 取消订阅结果处理
	void dealWithCancelSuccess(Bundle bundle) {
		S2cCancelSubFs result = (S2cCancelSubFs) bundle.getSerializable("data");
		// A result of 0 means the server removed the subscription.
		if (result != null && result.getResult() == 0) {
			// selectedPosition must still index the same subscription in attentionList and in the
			// adapter data, since both are used here.
			C2sAddAttention attention = attentionList.get(selectedPosition);
			FlightStatusDao.getInstance(getApplicationContext())
					.deleteAttention(attention.getRflightno(), attention.getRflightdate(), attention.getRfromcity(),
							attention.getRtocity());
			attentionAdapter.getData().remove(selectedPosition);
			attentionAdapter.notifyDataSetChanged();
			Toast.makeText(this, "删除成功！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "很抱歉，删除失败，请稍后再试！！", Toast.LENGTH_SHORT).show();
		}
	}

	// 按城市查询航班结果处理
	void dealWithAreaSuccess(Bundle bundle) {
		try {
			// Cleared first so the flag resets even if parsing fails below.
			loading = false;
			S2cSearchFlyByArea result = (S2cSearchFlyByArea) bundle.getSerializable("data");
			S2cSearchFlyByCode[] pcont = result.getPcont();
			if (pcont != null && pcont.length > 0) {
				String departCityName = departCityText.getText().toString();
				String arriveCityName = arriveCityText.getText().toString();
				// 保存最近查询的城市对
				String history = PreferenceData.getMQCString("flight_city", "");
				String current = departCityCode + "-" + departCityName + "-" + arriveCityCode + "-" + arriveCityName;
				StringBuffer buffer = new StringBuffer();
				buffer.append(current);
				if (!CommonUtil.isEmpty(history)) {
					if (history.indexOf(",") == -1) {
						if (!history.equals(current)) {
							buffer.append("," + history);
						}
					} else {
						String[] items = history.split(",");
						for (int i = 0; i < items.length && i < 5; i++) {
							String item = items[i];
							if (!item.equals(current)) {
								buffer.append("," + item);
							}
						}
					}
				}
				PreferenceData.putMQCString("flight_city", buffer.toString());
				Bundle resultBundle = new Bundle();
				resultBundle.putSerializable("data", result);
				resultBundle.putString("city1_code", departCityCode);
				resultBundle.putString("city1_name", departCityText.getText().toString());
				resultBundle.putString("city2_code", arriveCityCode);
				resultBundle.putString("city2_name", arriveCityText.getText().toString());
				resultBundle.putString("date", flightDate.replaceAll("-", ""));
				Intent intent = new Intent();
				intent.setClass(this, FlightActivity.class);
				intent.putExtras(resultBundle);
				// The height of the list container is passed along with the search results.
				intent.putExtra("layoutheight", listContainer.getHeight());
				startActivity(intent);
				ProgressUtil.dismissProgress();
			} else {
				showNoResultDialog();
			}
		} catch (Exception e) {
			Logger.error("FlightNewsActivity.dealWithAreaSuccess", e.toString());
			showNoResultDialog();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result, such as when the picker was backed out of, changes nothing. Request codes
		// 1, 2 and 3 mean date, departure city and arrival city.
		if (null != data)
			if (requestCode == 2) {// 出发城市
				Serializable city = data.getSerializableExtra("city");
				if (city != null) {
					CityData cityData = (CityData) city;
					departCityCode = cityData.getCityCode();
					departCityText.setText(cityData.getCityName());
				}

			} else if (requestCode == 3) {
				// 到达城市
				Serializable city = data.getSerializableExtra("city");
				if (city != null) {
					CityData cityData = (CityData) city;
					arriveCityCode = cityData.getCityCode();
					arriveCityText.setText(cityData.getCityName());
				}
			} else if (requestCode == 1) {// 航班日期
				flightDate = data.getStringExtra("date");
				// A blank date still overwrites flightDate but leaves both date labels unchanged.
				if (flightDate != null && !"".equals(flightDate.trim())) {
					String day_Of_Week = CommonUtil.getWeekDay(CommonUtil.parseDate(flightDate));
					String text = flightDate + "  " + day_Of_Week;
					dateTextTop.setText(text);
					dateTextBottom.setText(text);
				}
			}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attentionlistlayout);
		// 获取当前屏幕高
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Used as the starting offset of the slide-up animation shown when the list is empty.
		screenHeight = metric.heightPixels;

		// fromActivity keeps its previous value when the extra is absent.
		if (getIntent().getStringExtra("fromActivity") != null) {
			fromActivity = getIntent().getStringExtra("fromActivity");
		}

		// 设置导航条
		SystemTitle systemTitle = (SystemTitle) findViewById(R.id.systemTitle);
		systemTitle.showBackButton();
		systemTitle.setBackListener(new TitleBackListener(this));
		systemTitle.init();
		systemTitle.requestFocus();
		((TextView) findViewById(R.id.title_name)).setText("订阅列表");
		//设置首页按钮文本
		systemTitle.leftButton.setText("首页");
		addButton = (Button) findViewById(R.id.btn_settings);
		addButton.setText("+添加");
		addButton.setVisibility(View.VISIBLE);
		listContainer = (LinearLayout) findViewById(R.id.linearLayout2);
		addButton.setOnClickListener(new AddAttentionListener(this));
		// 首次
		boolean isFirst = PreferenceData.getMQCBoolean("flightstatustianjiafirst", false);
		if (!isFirst) {
			tipImage = (ImageView) findViewById(R.id.attention_tip);
			tipImage.setVisibility(View.VISIBLE);
			tipImage.setOnClickListener(new TipCloseListener(this));
			pollTimer = new Timer();
			// The first run is after 4000 ms and later runs are every 4000 ms.
			pollTimer.schedule(new PollTimerTask(this), 4 * 1000, 4 * 1000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume so subscriptions added or removed on other screens appear.
		attentionList = FlightStatusDao.getInstance(this.getApplicationContext()).getAttentionList();
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.status_listframe);
		if (attentionList.size() != 0) {
			LinearLayout noMsgDetailsFrameOld = (LinearLayout) findViewById(R.id.linearLayout1);
			noMsgDetailsFrameOld.removeAllViews();
			// 0 is View.VISIBLE.
			frameLayout.setVisibility(0);
			attentionListView = (ListView) findViewById(R.id.status_listView);
			attentionListView.setVisibility(0);
			// 构造adapter
			attentionAdapter = new AttentionAdapter(attentionList, this);
			attentionListView.setAdapter(attentionAdapter);
			attentionListView.setOnItemClickListener(itemClickListener);
			attentionListView.setOnItemLongClickListener(itemLongClickListener);
			// 定位到当前
			String today = CommonUtil.getTodayDate();
			int selectIndex = 0;
			for (int i = 0; i < attentionList.size(); i++) {
				if (today.equalsIgnoreCase(attentionList.get(i).getRflightdate())) {
					selectIndex = i;
					break;
				}
			}
			attentionListView.setSelection(selectIndex);
			// 刷新订阅状态
			refreshAttentionStatus();
		} else {
			// 8 is View.GONE; the empty-state panel is inflated in its place.
			frameLayout.setVisibility(8);
			LinearLayout noMsgDetailsFrameOld = (LinearLayout) findViewById(R.id.linearLayout1);
			noMsgDetailsFrameOld.removeAllViews();
			noMsgDetailsFrameOld.addView(View.inflate(this, R.layout.status_pop_new, null));
			RelativeLayout newLayout = (RelativeLayout) findViewById(R.id.status_popframe_new);
			// The panel slides from one screen height below up to its place over 1000 ms.
			TranslateAnimation myAnimation_Translate = new TranslateAnimation(0, 0, screenHeight, 0);
			myAnimation_Translate.setDuration(1000);
			newLayout.setAnimation(myAnimation_Translate);
			myAnimation_Translate.startNow();
		}
	}

	@Override
	protected void onStop() {
		// The container and list are cleared here; onResume rebuilds both.
		LinearLayout scanFramelayout = (LinearLayout) findViewById(R.id.linearLayout1);
		scanFramelayout.removeAllViews();
		if (attentionList != null) {
			attentionList.clear();
			attentionList = null;
		}
		super.onStop();
	}
}
