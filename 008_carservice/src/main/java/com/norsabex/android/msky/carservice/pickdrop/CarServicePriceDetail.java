/*
 * Shows a price breakdown for a car service that is passed in through the launching intent.
 * onCreate sets a RecyclerView layout. initViews then sets up the title bar and a vertical layout
 * manager. loadPriceDetail reads the CarServiceParam extra and attaches an adapter built from its
 * price list, its real price and an inflated header. If the extra or its price detail is missing,
 * no adapter is set and the list stays empty below the title bar.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.s2c.OriginPriceDetailBean;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.app.common.adapter.CarservicePriceDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class CarServicePriceDetail extends AbstractActivity {
    
    private Context context;
    private CarServiceParam serviceParam;
    private CarservicePriceDetailAdapter adapter;
    private List<OriginPriceDetailBean> priceList;
    private View headerView;
    RecyclerView recyclerView;
    
    private void initViews() {
        context = this;
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle(getResources().getString(R.string.carservice_price_datail));
        
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }
    
    private void loadPriceDetail() {
        // The extra is read under the key "CarServiceParam"; if the intent or the extra is
        // missing, serviceParam stays null and the early return below applies.
        if (getIntent() != null && getIntent().getSerializableExtra("CarServiceParam") != null) {
            serviceParam = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
        }
        if (serviceParam == null || serviceParam.getPriceDetail() == null) {
            return;
        }
        priceList = serviceParam.getPriceDetail().getPriceList();
        // A null price list is replaced with an empty one, so the adapter always receives a
        // non-null list.
        if (priceList == null) {
            priceList = new ArrayList<>();
        }
        headerView = View.inflate(context, R.layout.carservice_price_detail_header, null);
        adapter = new CarservicePriceDetailAdapter(context, priceList, serviceParam.getRealPrice());
        adapter.setHeaderView(headerView);
        recyclerView.setAdapter(adapter);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_basic_layout);
        // Must run before loadPriceDetail, because it sets context and recyclerView, which
        // loadPriceDetail uses.
        initViews();
        loadPriceDetail();
    }
}
