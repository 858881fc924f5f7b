package com.norsabex.android.msky.app.module.carservice;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.s2c.S2cEstimatePrice;
import com.braranor.android.lib.common.s2c.S2cEstimatePriceList;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended car types, opened from the last item of the order confirm page's car gallery with
 * that page's estimate ("estimatePriceList") and order parameters ("CarServiceParam"): lists every
 * estimated car type with its description and price, the one chosen on the confirm page checked.
 */
public class CarServiceRecomendActivity extends AbstractActivity {

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listlayout);
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("推荐车型");

        S2cEstimatePriceList estimate = (S2cEstimatePriceList) getIntent().getSerializableExtra("estimatePriceList");
        CarServiceParam param = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
        List<String> rows = new ArrayList<String>();
        if (estimate != null && estimate.getPriceList() != null) {
            for (S2cEstimatePrice price : estimate.getPriceList()) {
                StringBuilder row = new StringBuilder();
                row.append(price.getCarGroupName() == null ? "" : price.getCarGroupName());
                if (price.getCarGroupDesc() != null) {
                    row.append("  ").append(price.getCarGroupDesc());
                }
                row.append("  ").append(getString(R.string.carservice_money_symbol))
                        .append(AppUtils.formatPrice("" + price.getOriginPrice()));
                rows.add(row.toString());
            }
        }
        listView = (ListView) findViewById(R.id.listview);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, rows));
        if (param != null && param.getCurCarIndex() >= 0 && param.getCurCarIndex() < rows.size()) {
            listView.setItemChecked(param.getCurCarIndex(), true);
        }
    }
}
