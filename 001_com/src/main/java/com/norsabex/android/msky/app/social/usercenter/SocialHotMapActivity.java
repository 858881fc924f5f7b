/*
 * Full-screen heat map of the airports in a profile handed over by PersonalCenterActivity under
 * "hotmapData". initData unpacks the profile and its heat-map list. initMapView then creates the
 * map, starts a looper thread with HotMapInitHandler, posts message 1 to it, and loads the avatar.
 * drawHotMap draws one overlay per resolvable airport at zoom 5. Tapping the tips row toggles
 * between the tips text and the nickname.
 */
package com.norsabex.android.msky.app.social.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.TileOverlayOptions;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.ImageLoader;
import com.braranor.android.lib.common.util.ImageOptions;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.adapter.AirportCityResolver;
import com.norsabex.android.msky.business.entity.MapPointBean;
import com.norsabex.android.msky.business.s2c.S2cPersonalCenter;
import com.norsabex.android.msky.social.R;

import java.util.Arrays;
import java.util.List;

/**
 * 个人热力图展示界面
 * 
 */
public class SocialHotMapActivity extends AbstractActivity implements View.OnClickListener
{

	CommonTitleBar titleBar;
	MapView mapView;
	/* 头像，文字，箭头 */
	ImageView ivHead, ivArrow;
	TextView tvContent;
	/* 地图相关 */
	private AMap aMap;
	private Context context;
	/* 数据相关 */
	private List<S2cPersonalCenter.HeatMapBean> heatMapList;
	private HandlerThread hotMapThread;
	private S2cPersonalCenter personalCenter;
	/* 热力图文字是否展开 */
	private boolean isExpanded;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.social_hotmap_layout);
		// Order matters: initMapView starts the drawing thread and loads the avatar from
		// personalCenter, so the profile must be read first.
		initData();
		initMapView(savedInstanceState);
	}

	private void initData()
	{
		context = this;
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		personalCenter = (S2cPersonalCenter) getIntent()
				.getSerializableExtra("hotmapData");
		if (personalCenter != null)
		{
			heatMapList = personalCenter.getHeatMap();
		}
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.personal_hot_map));
	}

	/**
	 * @Title onSaveInstanceState
	 * @Description: 保存地图状态
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * @Title onResume
	 * @Description: 重绘地图
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		mapView.onResume();
	}

	/**
	 * @Title onPause
	 * @Description: 页面暂停
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		mapView.onPause();
	}

	/**
	 * @Title onDestroy
	 * @Description: 释放地图资源
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (hotMapThread != null)
		{
			hotMapThread.quit();
		}
		mapView.onDestroy();
	}

	/**
	 * 绘制热力图
	 * 
	 */
	final void drawHotMap()
	{
		// Left at package visibility, so other classes in this package can call it; unlike the
		// profile preview it does not clear overlays or touch gesture settings.
		aMap = mapView.getMap();
		// 按照预设的缩放级别缩放地图
		aMap.moveCamera(CameraUpdateFactory.zoomTo(5.0f));
		if (heatMapList != null)
		{
			LatLng[] latLngs = new LatLng[1];
			for (int i = 0; i < heatMapList.size(); i++)
			{
				MapPointBean point = AirportCityResolver.findMapPoint(heatMapList.get(i)
						.getAirport());
				if (point == null)
				{
					continue;
				}
				// gPoint_Y is passed as latitude and gPoint_X as longitude; a non-numeric value
				// throws and stops drawing.
				latLngs[0] = new LatLng(Double.parseDouble(point.getgPoint_Y()),
						Double.parseDouble(point.getgPoint_X()));
				// Radius follows heat as heat*2+12, e.g. heat 3 gives 18.
				HeatmapTileProvider.Builder builder = new HeatmapTileProvider.Builder();
				// 设置热力图绘制的数据
				builder.data(Arrays.asList(latLngs))
						// 设置渐变颜色方案
						.gradient(HeatmapTileProvider.DEFAULT_GRADIENT)
						// 设置热力图半径
						.radius(heatMapList.get(i).getHeat() * 2 + 12);
				// 创建热力图提供者
				HeatmapTileProvider heatmapProvider = builder.build();
				// 创建热力图对象
				TileOverlayOptions heatmapTileOptions = new TileOverlayOptions();
				// 对象设置tile提供者
				heatmapTileOptions.tileProvider(heatmapProvider);
				// 添加热力图
				aMap.addTileOverlay(heatmapTileOptions);
			}
		}
	}

	private void initMapView(Bundle savedInstanceState)
	{
		// The map view is created before the thread starts and message 1 is posted.
		mapView = (MapView) findViewById(R.id.mapview);
		ivHead = (ImageView) findViewById(R.id.iv_head);
		tvContent = (TextView) this.findViewById(R.id.tv_content);
		ivArrow = (ImageView) findViewById(R.id.iv_arrow);
		// 创建地图
		mapView.onCreate(savedInstanceState);
		// 创建后台线程
		hotMapThread = new HandlerThread("initHotMap");
		hotMapThread.start();
		HotMapInitHandler hotMapHandler = new HotMapInitHandler(this, hotMapThread
				.getLooper());
		// 通知handler绘制热力图
		hotMapHandler.sendEmptyMessage(1);
		// 展示头像
		if (personalCenter != null)
		{
			ImageLoader.load(personalCenter.getHeadImage(), ivHead,
					ImageOptions.hotMapHeadOptions(), null);
		}
		findViewById(R.id.ll_hotmap_tips).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// 展开或关闭文字点击事件
		if (isExpanded)
		{
			isExpanded = false;
			tvContent.setText(getString(R.string.hotmap_tips));
			ivArrow.setVisibility(View.VISIBLE);
		}
		else
		{
			isExpanded = true;
			if (personalCenter != null)
			{
				tvContent.setText(personalCenter.getNickName());
			}
			ivArrow.setVisibility(View.GONE);
		}
	}
}
