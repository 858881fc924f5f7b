/*
 * Shows the My Orders screen. After the layout is inflated and the views are bound, the toolbar
 * gets a back action and a title. Tapping either order row opens the matching order list screen.
 * One click handler does the routing by switching on the clicked view's id.
 */
package com.norsabex.android.msky.app.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.boarding.OptimizationSeatOrderListActivity;
import com.norsabex.android.msky.app.module.carservice.CarOrderMineListActivity;

public class MyOrderActivity extends AbstractActivity {

    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    @Bind(R.id.ll_checkin)
    LinearLayout llCheckin;
    @Bind(R.id.ll_carservice)
    LinearLayout llCarservice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding looks up the annotated views
        // inside it. initToolbar must run after binding because it uses commonToolbar.
        setContentView(R.layout.myorder_activity_layout);
        ButterKnife.bind(this);
        initToolbar();
    }

    private void initToolbar() {
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle("我的订单");
    }

    @OnClick({R.id.ll_checkin, R.id.ll_carservice})
    public void onClick(View view) {
        Intent intent = new Intent();
        // Both rows share this handler; any other id falls to default and starts nothing.
        switch (view.getId()) {
            case R.id.ll_checkin:
                intent.setClass(this, OptimizationSeatOrderListActivity.class);
                this.startActivity(intent);
                break;
            case R.id.ll_carservice:
                intent.setClass(this, CarOrderMineListActivity.class);
                this.startActivity(intent);
                break;
            default:
                break;
        }
    }


}
