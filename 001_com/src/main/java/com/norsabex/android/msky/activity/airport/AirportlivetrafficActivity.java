/*
 * Shows an airport's live traffic as text figures plus a line chart of planned against actual
 * flights, switchable between departures and arrivals. onCreate binds the views, sizes the chart
 * to the screen width, and sends one request whose reply goes to a LiveTrafficHandler. buildSeries
 * turns the reply's four int arrays into chart series, and refreshView writes the text and chart
 * for the current direction. Tapping the arrive or depart tab slides a panel, flips isDeparture
 * and redraws.
 */
package com.norsabex.android.msky.activity.airport;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sAirportlivetraffic;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirportlivetraffic;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.ChartSeries;
import com.norsabex.android.msky.view.LineChartView;
import com.norsabex.android.msky.view.SystemTitle;

public class AirportlivetrafficActivity extends AbstractActivity implements
		View.OnClickListener {
	/**
	 * Latest reply; refreshView does nothing while this is null.
	 */
	S2cAirportlivetraffic data;
	/**
	 * buildSeries fills each series from one array of the reply, and refreshView hands a pair of
	 * them to the chart according to the direction.
	 */
	ChartSeries landTrafficSeries;
	ChartSeries takeoffTrafficSeries;
	ChartSeries landPlanSeries;
	ChartSeries takeoffPlanSeries;

	private TextView departTabButton, arriveTabButton;
	private TextView actualLabel, planLabel;
	private TextView trafficView, speedView, queueView, latestFlightView;
	private LineChartView chartView;
	TextView leftPanel, rightPanel;

	/**
	 * Starts false, so refreshView shows the arrival data until the depart tab is tapped.
	 */
	private boolean isDeparture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_traffic);

		SystemTitle st = (SystemTitle) findViewById(R.id.titleHeadLayout);
		st.init();
		st.setBackListener(systemBack);
		st.init();
		st.requestFocus();

		((TextView) findViewById(R.id.titleTextView)).setText("实时流量");

		trafficView = (TextView) findViewById(R.id.traffic);
		speedView = (TextView) findViewById(R.id.speed);
		queueView = (TextView) findViewById(R.id.queue_wap);
		latestFlightView = (TextView) findViewById(R.id.latestFlightNo);
		chartView = (LineChartView) findViewById(R.id.chart_view);
		rightPanel = (TextView) findViewById(R.id.right);
		leftPanel = (TextView) findViewById(R.id.left);

		arriveTabButton = (TextView) findViewById(R.id.arrive);
		departTabButton = (TextView) findViewById(R.id.depart);

		planLabel = (TextView) findViewById(R.id.plan_label);
		actualLabel = (TextView) findViewById(R.id.actual_label);

		// 设置选项卡的点击事件
		arriveTabButton.setOnClickListener(this);
		departTabButton.setOnClickListener(this);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The chart gets the full screen width in pixels as its viewport.
		chartView.setViewportWidth(dm.widthPixels);
		chartView.enableZeroAnchor();

		String airportCode = getIntent().getStringExtra("airport");
		C2sAirportlivetraffic c2sAirportlivetraffic = new C2sAirportlivetraffic();
		c2sAirportlivetraffic.setAirPort(airportCode);
		doBusiness(
				new BusinessRequest("airportlivetraffic",
						"200356", c2sAirportlivetraffic,
						2),
				new BusinessCallback(356,
						"对不起,获取机场流量数据错误",
						S2cAirportlivetraffic.class.getName(), handler));

	}

	// 由返回的流量数据生成四条曲线
	static void buildSeries(AirportlivetrafficActivity activity,
			S2cAirportlivetraffic traffic) {
		// Each call replaces all four series with new ones built with the same arguments, 5 and
		// 20, so points from an earlier reply are not kept.
		activity.landTrafficSeries = new ChartSeries(5, 20);
		activity.takeoffTrafficSeries = new ChartSeries(5, 20);
		activity.landPlanSeries = new ChartSeries(5, 20);
		activity.takeoffPlanSeries = new ChartSeries(5, 20);
		// Each value is boxed and added in array order.
		for (int value : traffic.getAonTraffic()) {
			activity.landTrafficSeries.add(Integer.valueOf(value));
		}
		for (int value : traffic.getAoffTraffic()) {
			activity.takeoffTrafficSeries.add(Integer.valueOf(value));
		}
		for (int value : traffic.getPonTraffic()) {
			activity.landPlanSeries.add(Integer.valueOf(value));
		}
		int[] poffTraffic = traffic.getPoffTraffic();
		for (int value : poffTraffic) {
			activity.takeoffPlanSeries.add(Integer.valueOf(value));
		}
	}

	final void refreshView() {
		if (data != null) {
			// A figure counts as missing when it is empty, null or the literal string "null"; for
			// traffic, a dash placeholder is shown instead.
			if (!TextUtils.isEmpty(data.getTraffic())
					&& !data.getTraffic().equals("null"))
				trafficView.setText("机场流量:" + data.getTraffic());
			else
				trafficView.setText("机场流量: --");
			// The queue count appears only for departures, and only when present; the arrival
			// branch always hides it.
			if (isDeparture) {
				queueView.setVisibility(View.VISIBLE);
				String queueStr = "";
				if (!TextUtils.isEmpty(data.getQueueNumber())
						&& !data.getQueueNumber().equals("null")) {
					queueStr = "正在排队：" + data.getQueueNumber();
					queueView.setText(queueStr);
				} else {
					queueView.setVisibility(View.GONE);
				}
				String speedStr = "出港速度：" + data.getTakeOffSpeed();
				String fliggtStr = "最后出港航班:" + data.getLatestOffFlyNo();
				if (!TextUtils.isEmpty(data.getTakeOffSpeed())
						&& !data.getTakeOffSpeed().equals("null")) {
					speedView.setVisibility(View.VISIBLE);
					speedView.setText(speedStr);
				} else {
					speedView.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(data.getLatestOffFlyNo())
						&& !data.getLatestOffFlyNo().equals("null")) {
					latestFlightView.setVisibility(View.VISIBLE);
					fliggtStr = "最后出港航班:" + data.getLatestOffFlyNo();
					if (!TextUtils.isEmpty(data.getLatestOffTime())) {
						// Only the time part is appended. A value made of a day and a time
						// separated by one space splits into two parts and adds the time; any
						// other count of parts adds nothing.
						String[] arr = data.getLatestOffTime().split(" ");
						if (arr.length == 2)
							fliggtStr += " " + arr[1];
					}
					latestFlightView.setText(fliggtStr);
				} else {
					latestFlightView.setVisibility(View.GONE);
				}

				// Here the labels and chart switch to the takeoff series; the arrival branch
				// switches them to the landing series. Both branches then share one refresh.
				planLabel.setText("计划出港");
				actualLabel.setText("实际出港");
				chartView.setPlanData(takeoffPlanSeries);
				chartView.setActualData(takeoffTrafficSeries);
			} else {
				queueView.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(data.getLandOnSpeed())
						&& !data.getLandOnSpeed().equals("null")) {
					speedView.setVisibility(View.VISIBLE);
					String onSpeedStr = "进港速度：" + data.getLandOnSpeed();
					speedView.setText(onSpeedStr);
				} else {
					speedView.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(data.getLatestOnFlyNo())
						&& !data.getLatestOnFlyNo().equals("null")) {
					latestFlightView.setVisibility(View.VISIBLE);
					String fliggtStr = "最后进港航班:" + data.getLatestOnFlyNo();
					if (!TextUtils.isEmpty(data.getLatestOnTime())) {
						String[] arr = data.getLatestOnTime().split(" ");
						if (arr.length == 2)
							fliggtStr += " " + arr[1];
					}
					latestFlightView.setText(fliggtStr);
				} else {
					latestFlightView.setVisibility(View.GONE);
				}
				chartView.setPlanData(landPlanSeries);
				chartView.setActualData(landTrafficSeries);
				planLabel.setText("计划进港");
				actualLabel.setText("实际进港");
			}

			// Redraws the chart after both of its series have been set.
			chartView.refresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.arrive:
			// 进港选项卡被点击，从出港切换到进港
			if (isDeparture) {
				// Slides the left panel left by the arrive tab's width over 200 ms, with a
				// SlideOutListener bound to this activity.
				TranslateAnimation anim = new TranslateAnimation(0, 0
						- arriveTabButton.getWidth(), 0, 0);
				anim.setDuration(200);
				anim.setAnimationListener(new SlideOutListener(this));
				leftPanel.startAnimation(anim);
				// The flag flips and the view redraws at once, without waiting for the animation
				// to end.
				isDeparture = false;
				refreshView();
			}
			break;

		case R.id.depart:
			// 出港选项卡被点击，从进港切换到出港
			if (!isDeparture) {
				// Mirrors the arrive case, sliding the right panel right by the same width;
				// tapping the tab already selected does nothing.
				TranslateAnimation anim = new TranslateAnimation(0,
						arriveTabButton.getWidth(), 0, 0);
				anim.setDuration(200);
				anim.setAnimationListener(new SlideInListener(this));
				rightPanel.startAnimation(anim);
				isDeparture = true;
				refreshView();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Created as a field initializer bound to this activity, so it exists when onCreate passes it
	 * to the request.
	 */
	private Handler handler = new LiveTrafficHandler(
			AirportlivetrafficActivity.this);
}
