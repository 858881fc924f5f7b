/*
 * Shows a map with one heat overlay per entry of the heat list passed in the intent under
 * "codeList". onCreate binds the views, hands the saved state to the MapView, reads the list and
 * sets up the toolbar, then starts a background HandlerThread and posts message 1 to a handler on
 * its looper. Each lifecycle override forwards its callback to the MapView, and onDestroy also
 * quits the thread.
 */
package com.norsabex.android.msky.app.module.social;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.TileOverlayOptions;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.braranor.android.lib.common.storage.bean.MapPointBean;
import com.braranor.android.lib.common.s2c.S2cPersonalCenter;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.Arrays;
import java.util.List;

public class SocialHotMapActivity extends AbstractActivity {

	@Bind(R.id.common_toolbar)
	CommonTitleBar commonToolbar;
	// 声明AMap对象
	private AMap aMap;
	@Bind(R.id.mapview)
	MapView mapview;
	private Context context;

	private HandlerThread handlerThread;

	private List<S2cPersonalCenter.HeatMapBean> heatList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.social_hotmap_layout);
		ButterKnife.bind(this);
		// Must follow ButterKnife.bind, since mapview is null until bound; the AMap MapView needs
		// its own onCreate with the saved state.
		mapview.onCreate(savedInstanceState);
		// initData runs first so heatList and context, both read by drawHeatMap, are set before
		// the background thread starts.
		initData();
		initHotMapThread();
	}

	private void initHotMapThread() {
		handlerThread = new HandlerThread("initHotMap");
		handlerThread.start();
		InitHotMapHandler initHotMapHandler = new InitHotMapHandler(this,
				handlerThread.getLooper());
		initHotMapHandler.sendEmptyMessage(1);

	}

	private void initData() {
		context = this;
		heatList = (List<S2cPersonalCenter.HeatMapBean>) getIntent()
				.getSerializableExtra("codeList");

		commonToolbar.setReturnOrRefreshClick(systemBack);
		commonToolbar.setReturn(true);
		commonToolbar.setLogoVisible(false);
		commonToolbar.setTitle(getString(R.string.personal_hot_map));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapview.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		mapview.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapview.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handlerThread != null) {
			// quit stops the thread's looper so the thread can end with the screen.
			handlerThread.quit();
		}
		mapview.onDestroy();
	}

	// 地图上增加热力图
	final void drawHeatMap() {
		// The camera zooms to level 5 even when heatList is null, so a screen with no data still
		// shows the wide view.
		aMap = mapview.getMap();
		aMap.moveCamera(CameraUpdateFactory.zoomTo(5));
		if (heatList == null) {
			return;
		}
		// Each airport gets its own provider and overlay, built from this one-element array;
		// airports the city table does not resolve are skipped.
		LatLng latLngArray[] = new LatLng[1];
		for (int i = 0; i < heatList.size(); i++) {
			MapPointBean map = CityDao.getInstance(context).queryMapPoint(
					heatList.get(i).getAirport());
			if (map != null) {
				// Latitude comes from gPoint_Y and longitude from gPoint_X; a non-numeric value
				// throws NumberFormatException.
				latLngArray[0] = new LatLng(Double.parseDouble(map
						.getgPoint_Y()), Double.parseDouble(map.getgPoint_X()));
				HeatmapTileProvider.Builder builder = new HeatmapTileProvider.Builder();
				// Radius grows with heat: heat 4 gives 4*2+12 = 20, and heat 0 gives the minimum
				// of 12.
				builder.data(Arrays.asList(latLngArray))
						.gradient(HeatmapTileProvider.DEFAULT_GRADIENT)
						.radius(heatList.get(i).getHeat() * 2 + 12);// 半径参数决定热力图扩散程度
				HeatmapTileProvider heatTile = builder.build();
				TileOverlayOptions heatOption = new TileOverlayOptions();
				heatOption.tileProvider(heatTile);
				aMap.addTileOverlay(heatOption);// 添加热力图
			}
		}

	}

}
