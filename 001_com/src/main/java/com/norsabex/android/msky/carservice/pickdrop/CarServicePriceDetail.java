/*
 * Shows a price breakdown in a vertical RecyclerView, built from the CarServiceParam extra in the
 * launching Intent. onCreate sets the layout, then calls initViews to set up the title bar and
 * list, then loadPriceDetail to fill the list. initViews must run first because loadPriceDetail
 * uses the context and recyclerView fields it sets.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.s2c.OriginPriceDetailBean;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.CarServicePriceDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 接送机价格明细页
 */
public class CarServicePriceDetail extends AbstractActivity{

	RecyclerView recyclerView;
	private List<OriginPriceDetailBean> priceList;
	private CarServicePriceDetailAdapter adapter;
	private Context context;
	private View headerView;
	private CarServiceParam carServiceParam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recyclerview_basic_layout);
		initViews();
		loadPriceDetail();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// context holds this activity; loadPriceDetail later uses it to inflate the header and
		// build the adapter.
		context = this;
		CommonTitleBar titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getResources().getString(R.string.carservice_price_datail));

		recyclerView  = (RecyclerView) findViewById(R.id.recycler_view);
		LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(context,OrientationHelper.VERTICAL,false);
		recyclerView.setLayoutManager(layoutManager);
	}

	/**
	 * 装载价格明细
	 */
	private void loadPriceDetail() {
		// The extra is read only when it is present. Without it carServiceParam stays null, no
		// adapter is set, and the list stays empty.
		if(getIntent() != null && getIntent().getSerializableExtra("CarServiceParam") != null){
		carServiceParam = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
		}
		if(carServiceParam != null && carServiceParam.getPriceDetail() != null){
			priceList = carServiceParam.getPriceDetail().getPriceList();
		// A missing price list becomes an empty one, so the adapter always receives a non-null
		// list along with the real price.
		if(priceList==null) priceList = new ArrayList<OriginPriceDetailBean>();
			headerView = View.inflate(context,R.layout.carservice_price_detail_header,null);
			adapter  = new CarServicePriceDetailAdapter(context,priceList,carServiceParam.getRealPrice());
			// The header is attached to the adapter before the adapter is set on the view.
			adapter.setHeaderView(headerView);
		recyclerView.setAdapter(adapter);
		}
	}
}
