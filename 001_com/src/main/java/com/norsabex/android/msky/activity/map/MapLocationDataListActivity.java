package com.norsabex.android.msky.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sMapbarnear;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarByKeyType;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarByKeyTypeSub;

import com.norsabex.android.msky.R;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.view.CustomListView;
import com.norsabex.android.msky.view.PoiListAdapter;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;

/**
 * Shows one page of POIs from the "data" extra and passes any child result back to its own caller.
 */
public class MapLocationDataListActivity extends Activity {
	S2cMapBarByKeyType poiData = null; // 图POI
	private SystemTitle titleBar = null;
	private CustomListView listView = null;
	
	int pageNo = 1;
	/**
	 * 1 after moving back, 2 after moving forward, 0 before any paging.
	 */
	int pageFlag = 0;
	
	/**
	 * 翻到上一页，已是第一页时返回false
	 */
	boolean toPreviousPage() {
		boolean hasPrevious = true;
		// pageNo never goes below 1; on the first page nothing changes and false is returned.
		if (pageNo <= 1) {
			hasPrevious = false;
		} else {
			pageFlag = 1;
			pageNo--;
		}
		return hasPrevious;
	}

	/**
	 * 翻到下一页
	 */
	void toNextPage() {
		// No upper bound is checked here.
		pageFlag = 2;
		pageNo++;
	}

	/**
	 * 加载或显示poi列表数据
	 */
	final void showPoiList() {
		listView.clearItems();
		// poiData and its array must be non-null; onCreate checks both before the first call.
		S2cMapBarByKeyTypeSub[] sub = poiData.getParray();
	
		ArrayList<Bundle> data = new ArrayList<Bundle>();
		for (int i = 0; i < sub.length; i++) {
			Bundle map = new Bundle();

			int cell_image = 0;
			// The first 16 entries get numbered icons by position; from index 16 on, 0 is stored,
			// meaning no image.
			switch (i) {
			case 0:
				cell_image = R.drawable.locationdemo1;
				break;
			case 1:
				cell_image = R.drawable.locationdemo2;
				break;
			case 2:
				cell_image = R.drawable.locationdemo3;
				break;
			case 3:
				cell_image = R.drawable.locationdemo4;
				break;
			case 4:
				cell_image = R.drawable.locationdemo5;
				break;
			case 5:
				cell_image = R.drawable.locationdemo6;
				break;
			case 6:
				cell_image = R.drawable.locationdemo7;
				break;
			case 7:
				cell_image = R.drawable.locationdemo8;
				break;
			case 8:
				cell_image = R.drawable.locationdemo9;
				break;
			case 9:
				cell_image = R.drawable.locationdemo10;
				break;
			case 10:
				cell_image = R.drawable.locationdemo11;
				break;
			case 11:
				cell_image = R.drawable.locationdemo12;
				break;
			case 12:
				cell_image = R.drawable.locationdemo13;
				break;
			case 13:
				cell_image = R.drawable.locationdemo14;
				break;
			case 14:
				cell_image = R.drawable.locationdemo15;
				break;
			case 15:
				cell_image = R.drawable.locationdemo16;
				break;
			default:
				cell_image = 0;
				break;
			}

			map.putInt("cell_image", cell_image);
			map.putString("cell_title", sub[i].getPitemcutname());
			data.add(map);
			
		}

		// Nine identical background drawables are passed alongside the row data.
		PoiListAdapter simpleadapter = new PoiListAdapter(MapLocationDataListActivity.this, data, new String[] {
				"cell_image", "cell_title" }, new int[] { R.id.cell_image, R.id.cell_title },
				new int[] { R.drawable.map_poi_item_d, R.drawable.map_poi_item_d, R.drawable.map_poi_item_d, R.drawable.map_poi_item_d,
				R.drawable.map_poi_item_d, R.drawable.map_poi_item_d, R.drawable.map_poi_item_d, R.drawable.map_poi_item_d,
				R.drawable.map_poi_item_d });

		listView.setItemAdapter(simpleadapter);

		data.clear();

		TextView pagerText = (TextView) findViewById(R.id.text_pager);
		// The pager string must hold one integer placeholder for pageNo.
		pagerText.setText(String.format(this.getResources().getString(R.string.text_list_pager_poi), pageNo));
	}
	
	/**
	 * 上一页监听事件
	 */
	private View.OnClickListener previousPageListener = new PreviousPageClickListener(this);

	/**
	 * 下一页监听事件
	 */
	private View.OnClickListener nextPageListener = new NextPageClickListener(this);

	/**
	 * 每条poi数据监听事件
	 */
	private View.OnClickListener listClickListener = new PoiListClickListener(this);

	C2sMapbarnear request = null;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Any returned data is relayed with the same result code and this screen closes, so
			// the choice reaches the screen that opened this one.
			setResult(resultCode, data);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("MapLocationDataListActivity.onCreate", "MapLocationDataListActivity.onCreate");
		setContentView(R.layout.map_data_list);

		titleBar = (SystemTitle) findViewById(R.id.poi_title_bar_self);
		titleBar.showBackButton(); // 显示标题左面按钮
		titleBar.setBackListener(titleBackListener); // back键标题开启回退
		titleBar.init();
		titleBar.requestFocus();

		TextView txtInfo = (TextView) findViewById(R.id.text_info_title);
		txtInfo.setText(R.string.title_maplocationlist);

		TextView previousText = (TextView) findViewById(R.id.text_previous);
		previousText.setOnClickListener(previousPageListener);

		TextView nextText = (TextView) findViewById(R.id.text_next);
		nextText.setOnClickListener(nextPageListener);

		listView = (CustomListView) findViewById(R.id.poi_custom_list);
		listView.setOnClickListener(listClickListener);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			poiData = (S2cMapBarByKeyType) bundle.get("data");

			if (poiData != null && poiData.getParray() != null) {
				// request is read only when there is POI data to show.
				request = (C2sMapbarnear) bundle.getSerializable("request");
				this.showPoiList();
			}
		}
	}

	/**
	 * 标题返回监听事件
	 */
	private View.OnClickListener titleBackListener = new DataListBackClickListener(this);

	Handler handler = new DataListHandler(this);

	protected final boolean goBack() {
		finish();
		return true;
	}
}
