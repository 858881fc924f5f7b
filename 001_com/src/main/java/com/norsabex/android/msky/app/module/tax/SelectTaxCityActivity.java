/*
 * Lets the user pick a province and then one of its cities in the same list, and returns the
 * choice to the caller. loadCities fills the list with tax provinces; the first tap stores the
 * province and swaps in its cities, and the second tap returns provName, cityName, provCode and
 * cityCode with RESULT_OK and finishes.
 */
package com.norsabex.android.msky.app.module.tax;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.bean.RegionInfo;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectTaxCityActivity extends AbstractActivity implements
        AdapterView.OnItemClickListener {
    private ListView listView;

    /**
     * Provinces shown at the first level; list positions index into it because the names are added
     * in the same order.
     */
    private List<RegionInfo> cities;
    /**
     * Cities of the chosen province, filled on the first tap and indexed by position on the
     * second.
     */
    private List<RegionInfo> subCities;

    /**
     * Empty until a province is tapped; onItemClick uses this to tell which level the list is
     * showing.
     */
    private String provCode;
    private String provName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listlayout);

        loadCities();
    }

    /**
     * load cities
     */
    private void loadCities() {
        initTitleBar();
        listView = (ListView) findViewById(R.id.listview);

        cities = CityDao.getInstance(getApplicationContext()).queryTaxProvinces();

        List<String> cityNames = new ArrayList<String>();
        for (RegionInfo city : cities) {
            cityNames.add(city.getName());
        }
        CityAdapter adapter = new CityAdapter(this,
                android.R.layout.simple_list_item_1, cityNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * title bar
     */
    private void initTitleBar() {
        CommonTitleBar common_toolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        common_toolbar.setReturnOrRefreshClick(systemBack);
        common_toolbar.setReturn(true);
        common_toolbar.setLogoVisible(false);
        common_toolbar.setTitle("开户省市");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // select province
        if (TextUtils.isEmpty(provCode)) {
            RegionInfo selectedCity = cities.get(position);
            // If the chosen province's code is empty, provCode stays empty and the next tap is
            // read as a province again, indexing cities with a position from the city list.
            provCode = selectedCity.getCode();
            provName = selectedCity.getName();
            subCities = CityDao.getInstance(getApplicationContext()).queryTaxCities(provCode);

            List<String> cityNames = new ArrayList<String>();
            for (RegionInfo city : subCities) {
                cityNames.add(city.getName());
            }
            CityAdapter adapter = new CityAdapter(this,
                    android.R.layout.simple_list_item_1, cityNames);
            // Replacing the adapter keeps the same listener, so the next tap lands in the else
            // branch.
            listView.setAdapter(adapter);
        }
        // select city
        else {
            RegionInfo selectedCity = subCities.get(position);
            Intent data = new Intent();
            data.putExtra("provName", provName);
            data.putExtra("cityName", selectedCity.getName());
            data.putExtra("provCode", provCode);
            data.putExtra("cityCode", selectedCity.getCode());
            // These keys match the ones TaxBankCardActivity.onActivityResult reads.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Array adapter over plain names that forces black text on each row's TextView.
     */
    private class CityAdapter extends ArrayAdapter<String> {
        public CityAdapter(Context context, int layoutid, List<String> provs) {
            super(context, layoutid, provs);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast holds because the root of simple_list_item_1 is a TextView.
            TextView view = (TextView) super.getView(position, convertView,
                    parent);
            view.setTextColor(Color.BLACK);
            return view;
        }
    }
}
