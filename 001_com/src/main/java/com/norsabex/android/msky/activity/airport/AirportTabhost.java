/*
 * Hosts three airport screens as tabs: overview, map and phone. Each tab starts its own activity
 * from an Intent that forwards the caller's isgoMainActivity flag. addTab inflates a custom
 * indicator for each tab, stores the icon and label views in fields chosen by the tab title, and
 * adds the tab to the TabHost. The overview label is colored right after its tab is added, and the
 * toAirPortInOut extra switches to the second tab at start.
 */
package com.norsabex.android.msky.activity.airport;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.norsabex.android.msky.R;

public class AirportTabhost extends TabActivity {
	private Context context;
	private TabHost tabHost;
	private TabHost.OnTabChangeListener tabChangeListener = new TabChangeListener(this);

	TextView overviewLabel;
	private TextView mapLabel, phoneLabel;
	ImageView overviewIcon, mapIcon, phoneIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabl_airport);

		boolean isgoMainActivity = this.getIntent().getBooleanExtra(
				"isgoMainActivity", false);
		boolean goto_detail = this.getIntent().getBooleanExtra(
				"toAirPortInOut", false);
		context = getApplicationContext();
		tabHost = getTabHost();
		// set airport tab change listener
		tabHost.setOnTabChangedListener(tabChangeListener);

		Intent airportAbroad = new Intent(context, AirPortHomeActivityNew.class);
		airportAbroad.putExtra("isgoMainActivity", isgoMainActivity);
		// 添加机场概况选项卡
		addTab("机场概况", R.drawable.icon_csgk, airportAbroad);
		// overviewLabel is set only inside addTab for the 机场概况 title, so this line has to come
		// after that tab is added.
		overviewLabel.setTextColor(Color.parseColor("#59a91a"));

		// 添加机场地图选项卡
		Intent mapIntent = new Intent(context,
				AirportTrafficAndBoardingGateActivity.class);
		mapIntent.putExtra("isgoMainActivity", isgoMainActivity);
		addTab("机场地图", R.drawable.icon_cxt, mapIntent);

		// 添加机场电话选项卡
		Intent phoneIntent = new Intent(context, AirportDetailActivity.class);
		phoneIntent.putExtra("isgoMainActivity", isgoMainActivity);
		addTab("机场电话", R.drawable.icon_cdh, phoneIntent);

		if (goto_detail) {
			// Index 1 is the second tab added, the map tab, which opens
			// AirportTrafficAndBoardingGateActivity.
			tabHost.setCurrentTab(1);
		}
	}

	/**
	 * 增加机场服务页面的选项卡
	 */
	private void addTab(String title, int drawable, Intent intent) {
		// 创建新的卡片
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(title);

		// 设定卡片的标签视图
		View indicator_Layout = LayoutInflater.from(context).inflate(
				R.layout.tab_indicator, null);
		// Maps the title to a case number; for example, 机场电话 gives 4. Titles that match none of
		// the strings give 0 and fall to default, which leaves the indicator's icon and text
		// unset.
		int flag = "机场概况".equals(title) ? 1
				: "机场地图".equals(title) ? 2
				: "机场雷达".equals(title) ? 3
				: "机场电话".equals(title) ? 4 : 0;
		switch (flag) {
		case 1:
			overviewIcon = (ImageView) indicator_Layout
					.findViewById(R.id.tab_indicator_image_buttom);
			overviewIcon.setImageResource(drawable);
			overviewLabel = (TextView) indicator_Layout
					.findViewById(R.id.tab_indicator_text);
			overviewLabel.setText(title);
			break;
		case 2:
			mapIcon = (ImageView) indicator_Layout
					.findViewById(R.id.tab_indicator_image_buttom);
			mapIcon.setImageResource(drawable);
			mapLabel = (TextView) indicator_Layout
					.findViewById(R.id.tab_indicator_text);
			mapLabel.setText(title);
			break;
		case 4:
			phoneIcon = (ImageView) indicator_Layout
					.findViewById(R.id.tab_indicator_image_buttom);
			phoneIcon.setImageResource(drawable);
			phoneLabel = (TextView) indicator_Layout
					.findViewById(R.id.tab_indicator_text);
			phoneLabel.setText(title);
			break;
		default:
			break;
		}
		// The inflated indicator becomes the tab's label and the intent's activity becomes its
		// content; the title passed to newTabSpec also serves as the tab's tag.
		tabSpec = tabSpec.setIndicator(indicator_Layout);
		tabSpec.setContent(intent);

		// 加入卡片
		tabHost.addTab(tabSpec);
	}

}
