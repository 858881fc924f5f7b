/*
 * Shows live visibility for one airport. onCreate reads the "airport" intent extra, sizes the
 * chart to the screen width and sends an "airportlivevisi" request whose callback gets the
 * activity's handler and the S2cAirportlivevisi class name. showVisibility then fills the chart,
 * the live value, the update time and the airport name from that response. It reads airPort, so it
 * relies on onCreate having stored that field first.
 */
package com.norsabex.android.msky.activity.airport;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sAirportlivevisi;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirportlivevisi;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.ChartSeries;
import com.norsabex.android.msky.view.LineChartView;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.List;

/**
 * 实时能见度Activity
 */

public class LivetempActivity extends AbstractActivity {

	TextView airportNameView;// 机场名
	TextView visibilityView;// 能见度
	TextView updateTimeView;// 更新时间

	LineChartView chart;
	/**
	 * Created during field initialisation with this activity, so it already exists when onCreate
	 * passes it to the callback.
	 */
	private Handler handler = new LivetempHandler(
			this);
	String airPort;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.livetemp_layout);

		SystemTitle systemTitle = (SystemTitle) this
				.findViewById(R.id.title);
		systemTitle.init();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		systemTitle.requestFocus();
		TextView centerTitle = (TextView) findViewById(R.id.txv_centertitle);
		centerTitle.setText("实时能见度");

		airportNameView = (TextView) findViewById(R.id.humiairportname);
		visibilityView = (TextView) findViewById(R.id.humiairportvalue);
		updateTimeView = (TextView) findViewById(R.id.humiairporttime);
		chart = (LineChartView) findViewById(R.id.plot);
		chart.setUnit("米");
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The chart viewport is set to the full screen width in pixels, read from the default
		// display.
		chart.setViewportWidth(metrics.widthPixels);
		// Kept in a field because showVisibility needs the code again for the airport name lookup.
		airPort = getIntent().getStringExtra("airport");

		C2sAirportlivevisi param = new C2sAirportlivevisi();
		param.setAirPort(airPort);

		BusinessRequest req = new BusinessRequest(
				"airportlivevisi",
				"200352", param, 2);

		BusinessCallback callback = new BusinessCallback(
				352,
				"对不起,获取机场能见度数据错误",
				"com.norsabex.android.msky.app.entity.s2c.data.S2cAirportlivevisi",
				handler);

		doBusiness(req, callback);
	}

	/**
	 * 显示能见度曲线、当前能见度、更新时间和机场名
	 */
	static void showVisibility(LivetempActivity activity,
			S2cAirportlivevisi airportlivevisi) {
		List<Integer> visis = airportlivevisi.getVisis();
		ChartSeries chartData = new ChartSeries(3001, 6001);
		// Each visibility value from the response becomes one chart point, in list order.
		for (Integer visi : visis) {
			chartData.add(visi);
		}
		activity.chart.setPlanData(chartData);
		activity.chart.refresh();
		// An empty live value hides the view with INVISIBLE, so it keeps its place in the layout
		// instead of collapsing; the update time below is handled the same way.
		if (TextUtils.isEmpty(airportlivevisi.getLiveVisi())) {
			activity.visibilityView.setVisibility(View.INVISIBLE);
		} else {
			activity.visibilityView.setText("能见度"
					+ airportlivevisi.getLiveVisi());
		}
		if (TextUtils.isEmpty(airportlivevisi.getUpdateTime())) {
			activity.updateTimeView.setVisibility(View.INVISIBLE);
		} else {
			activity.updateTimeView.setText("更新时间："
					+ airportlivevisi.getUpdateTime());
		}
		// The helper is initialised with the application context right before the lookup that
		// turns airPort into a display name.
		AirlineNameHelper.init(activity.getApplicationContext());
		String airportName = AirlineNameHelper.getAirportName(activity.airPort);
		// 没有机场名时显示机场代码
		String displayName = TextUtils.isEmpty(airportName)
				? activity.airPort
				: airportName;
		activity.airportNameView.setText("当前机场：" + displayName);
	}
}
