/*
 * Shows one airport transport route in detail. onCreate reads the city code and line name from the
 * intent, binds the header and the views of the two route sections, and sends a request whose
 * reply goes to a TrafficDetailHandler. showDetail then fills those views from an
 * S2cAirPortTrafficDetail. It hides each row whose text is blank, and hides the whole second
 * section when all three of its texts are blank. The view fields are set once in onCreate and read
 * by showDetail.
 */
package com.norsabex.android.msky.activity.airport;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sAirPortTrafficDetail;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirPortTrafficDetail;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

public class AirportTraficDetailActivity extends AbstractActivity {
	private String lineName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.airport_traffic_detail_activity);

		String cityCode = this.getIntent().getStringExtra("cityCode");
		lineName = this.getIntent().getStringExtra("lineName");

		SystemTitle st = (SystemTitle) findViewById(R.id.titleHeadLayout);
		st.init();
		st.setBackListener(systemBack);
		st.init();
		st.requestFocus();

		((TextView) findViewById(R.id.titleTextView)).setText("");

		lineNameView = (TextView) findViewById(R.id.titleTextView);
		// A fixed title stays until showDetail replaces it with the route name from the reply.
		lineNameView.setText("机场路线");

		routeTimeView = (TextView) findViewById(R.id.routeTimeView);
		exp1View = (TextView) findViewById(R.id.expTime1View);
		runLine1View = (TextView) findViewById(R.id.runLine1View);
		runTime1View = (TextView) findViewById(R.id.runTime1View);
		routeTimeView2 = (TextView) findViewById(R.id.exp2View1);
		exp2View = (TextView) findViewById(R.id.exp2View);
		runLine2View = (TextView) findViewById(R.id.runLine2View);
		runTime2View = (TextView) findViewById(R.id.runTime2View);

		exp1Layout = (LinearLayout) findViewById(R.id.exp1Layout);
		runLine1Layout = (LinearLayout) findViewById(R.id.runLine1Layout);
		runTime1Layout = (LinearLayout) findViewById(R.id.runTime1Layout);
		exp2Layout = (LinearLayout) findViewById(R.id.exp2Layout);
		runLine2Layout = (LinearLayout) findViewById(R.id.runLine2Layout);
		runTime2Layout = (LinearLayout) findViewById(R.id.runTime2Layout);

		String lineName1 = lineName;

		C2sAirPortTrafficDetail td = new C2sAirPortTrafficDetail();
		td.setRcode(cityCode);
		td.setRlinename(lineName1);
		// The request carries the city code and line name. The handler field, bound to this
		// activity, is passed to receive the reply, together with the airport_nodata string.
		doBusiness(new BusinessRequest("airporttrafficdetail",
				"100051", td,
				1),
				new BusinessCallback(51,
						getString(R.string.airport_nodata),
						S2cAirPortTrafficDetail.class.getName(), handler));
	}

	/**
	 * Blankness is judged by CommonUtil.isBlank, and a blank value hides the whole row layout, not
	 * just the text. This method never makes a row visible again.
	 */
	static void setTextOrHide(View layout, TextView tv, String content) {
		if (CommonUtil.isBlank(content))
			layout.setVisibility(View.GONE);
		else
			tv.setText(content);
	}

	// 把路线详情填入视图，第二段路线为空时隐藏
	static void showDetail(AirportTraficDetailActivity activity,
			S2cAirPortTrafficDetail detail) {
		activity.lineNameView.setText(detail.getPlinename());
		// Start and end are joined with " - ", so 06:30 and 22:00 give "06:30 - 22:00"; a null
		// reference prints as null.
		activity.routeTimeView.setText(detail.getPbeg1() + " - "
				+ detail.getPend1());
		// The text is trimmed before the blank check, and null passes through unchanged so isBlank
		// still sees it.
		setTextOrHide(activity.exp1Layout, activity.exp1View, detail
				.getPexp1() == null ? null : detail.getPexp1().trim());
		setTextOrHide(activity.runLine1Layout, activity.runLine1View,
				detail.getPrunline1());
		setTextOrHide(activity.runTime1Layout, activity.runTime1View,
				detail.getPruntime1());
		// The second section is hidden as a whole only when its expected, route and run-time texts
		// are all blank; its start and end times are not part of the check.
		if (CommonUtil.isBlank(detail.getPexp2())
				&& CommonUtil.isBlank(detail.getPrunline2())
				&& CommonUtil.isBlank(detail.getPruntime2())) {
			activity.routeTimeView2.setVisibility(View.GONE);
			activity.exp2Layout.setVisibility(View.GONE);
			activity.runLine2Layout.setVisibility(View.GONE);
			activity.runTime2Layout.setVisibility(View.GONE);
		} else {
			activity.routeTimeView2.setText(detail.getPbeg2() + " - "
					+ detail.getPend2());
			setTextOrHide(activity.exp2Layout, activity.exp2View, detail
					.getPexp2() == null ? null : detail.getPexp2().trim());
			setTextOrHide(activity.runLine2Layout, activity.runLine2View,
					detail.getPrunline2());
			setTextOrHide(activity.runTime2Layout, activity.runTime2View,
					detail.getPruntime2());
		}
	}

	// =====[view]======
	TextView lineNameView;
	// ==========================视图============
	TextView routeTimeView;
	TextView exp1View;
	TextView runLine1View;
	TextView runTime1View;
	TextView routeTimeView2;
	TextView exp2View;
	TextView runLine2View;
	TextView runTime2View;

	LinearLayout exp1Layout;
	LinearLayout runLine1Layout;
	LinearLayout runTime1Layout;
	LinearLayout exp2Layout;
	LinearLayout runLine2Layout;
	LinearLayout runTime2Layout;

	/**
	 * Created as a field initializer bound to this activity, so it already exists when onCreate
	 * passes it to the request.
	 */
	private Handler handler = new TrafficDetailHandler(
			AirportTraficDetailActivity.this);
}
