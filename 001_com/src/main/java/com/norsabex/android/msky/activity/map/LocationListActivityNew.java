package com.norsabex.android.msky.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sMapbarnear;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.adapter.NearbyAdapter;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 地图附近列表
 */
public class LocationListActivityNew extends AbstractActivity {
	private SystemTitle titleBar = null;

	private Button rangeButton = null;// 范围按钮
	private GridView gridView = null; // 分类列表

    C2sMapbarnear request = null;
	double longitude = 0;  // 经度
	double latitude = 0;  // 纬度
	String cityName = null;  // 城市名称

	/**
	 * 查询范围按钮点击事件
	 */
	private View.OnClickListener rangeClickListener = new RangeClickListener(this);

	/**
	 * 分类列表点击事件
	 */
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	@Override
	protected int getActivityId() {
		return 0;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned intent updates the range, whatever the request or result code.
		if (data != null) {
			// A missing extra means 5. Whole values drop the decimals, e.g. 3.0 gives "附近3km",
			// while fractions keep them, e.g. 0.5 gives "附近0.5km".
			float rangeFlag = data.getFloatExtra("rangeFlag", 5);
			String rangeTxt = (rangeFlag >= 1) ? "附近" + (int) rangeFlag + "km" : "附近" + rangeFlag + "km";
			UserSession.nearbyRange = rangeFlag;
			rangeButton.setText(rangeTxt);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("LoactionListActivity.onCreate", "LoactionListActivity.onCreate");
		setContentView(R.layout.locationlist_new);
		// Every new instance resets the shared range to 1, so a range chosen earlier does not
		// survive leaving this screen.
		UserSession.nearbyRange = 1f;
		titleBar = (SystemTitle) findViewById(R.id.libray_title_bar_self);
		titleBar.showBackButton(); // 显示标题左面按钮
		titleBar.setBackListener(systemBack); // back键标题开启回退
		titleBar.init();
		titleBar.requestFocus();

		TextView txtInfo = (TextView) findViewById(R.id.text_info_title);
		txtInfo.setText(R.string.title_location);

		rangeButton = (Button) findViewById(R.id.btnInfo);
		rangeButton.setText(R.string.locationRangeDefult);
		rangeButton.setVisibility(View.VISIBLE);
		rangeButton.setOnClickListener(rangeClickListener);

		gridView = (GridView) this.findViewById(R.id.sky_grid);
		gridView.setAdapter(new NearbyAdapter(this));
		gridView.setOnItemClickListener(itemClickListener);

		// Without extras, cityName stays null and both coordinates stay 0.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			cityName = bundle.getString("cityname");
			// "x" is longitude and "y" latitude, matching the keys
			// LocationNavigateActivity.showNearbyList writes.
			longitude = bundle.getDouble("x");
			latitude = bundle.getDouble("y");
		}
	}

	Handler systemBackHandler = new NearbyHandler(this);
}
