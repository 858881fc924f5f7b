/*
 * Shows a car service price breakdown taken from a CarServiceParam passed as a serializable intent
 * extra. onCreate binds the views with ButterKnife, sets up the title and a vertical layout
 * manager, then builds the adapter from the param's price list, its real price and a header view.
 * When the param or its price detail is missing, no adapter is set and the list stays blank.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.CarservicePriceDetailAdapter;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.s2c.OriginPriceDetailBean;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 车服价格详情
 */
public class CarServicePriceDetail extends AbstractActivity {
	
	private Context context;
	private CarservicePriceDetailAdapter adapter;
	private View headerView;

	@Bind(R.id.common_toolbar)
	CommonTitleBar commonToolbar;
	@Bind(R.id.recycler_view)
	RecyclerView recyclerView;
	
	private List<OriginPriceDetailBean> priceDetails;
	private CarServiceParam carServiceParam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recyclerview_basic_layout);
		// Must run after setContentView and before initViews, since commonToolbar and recyclerView
		// are null until bound.
		ButterKnife.bind(this);
		initViews();
		initAdapter();
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		// Here the context is the activity itself, and it is used both for the layout manager and
		// for inflating the header.
		context = this;
		commonToolbar.setReturnOrRefreshClick(systemBack);
		commonToolbar.setReturn(true);
		commonToolbar.setLogoVisible(false);
		commonToolbar.setTitle(getResources().getString(R.string.carservice_price_datail));
		LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(context, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
	}
	
	/**
	 * 初始化adapter
	 */
	private void initAdapter() {
		// The extra is read twice, once to test for null and once to cast, so carServiceParam
		// stays null when the key is absent.
		if (getIntent() != null && getIntent().getSerializableExtra("CarServiceParam") != null) {
			carServiceParam = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
		}
		if (carServiceParam != null && carServiceParam.getPriceDetail() != null) {
			priceDetails = carServiceParam.getPriceDetail().getPriceList();
			// A null price list is swapped for an empty one so the adapter still gets a list and
			// the header is still shown.
			if (priceDetails == null)
				priceDetails = new ArrayList<>();
			// Inflated with no parent; the adapter receives it through setHeaderView.
			headerView = View.inflate(context, R.layout.carservice_price_detail_header, null);
			adapter = new CarservicePriceDetailAdapter(context, priceDetails, carServiceParam.getRealPrice());
			adapter.setHeaderView(headerView);
			recyclerView.setAdapter(adapter);
		}
	}
}
