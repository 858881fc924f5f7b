package com.norsabex.android.msky.app.module.myjourney;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.dao.data.CityData;
import com.norsabex.android.msky.app.dao.impl.CityDao;

/**
 * Picks the departure or arrival airport of a trip added by hand from the program's cities of
 * China (history, hot cities, then all): the chosen one goes back as "city" (CityData: code, city
 * name, airport name).
 */
public class PlanTicketPortSelectActivity extends AbstractActivity {

    ListView portList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_ticket_port_select_activity);
        setTitleBar("选择机场", true, false);
        portList = (ListView) findViewById(R.id.plan_ticket_port_lv);
        Cursor cursor = StaticDataCitycodeAdapter.searchCityOfChina();
        portList.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
                new String[]{"C_CNBABLA"}, new int[]{android.R.id.text1}, 0));
        portList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor row = (Cursor) parent.getItemAtPosition(position);
                if (row.getInt(row.getColumnIndex("isTitle")) == 1) {
                    return;
                }
                String code = row.getString(row.getColumnIndex("citycode"));
                String airport = row.getString(row.getColumnIndex("C_CNBABLA"));
                String cityName = CityDao.getInstance(PlanTicketPortSelectActivity.this).getCityName(code);
                CityData city = new CityData();
                city.setCityCode(code);
                city.setCityName(cityName == null ? "" : cityName);
                city.setAirport(airport == null ? "" : airport);
                setResult(RESULT_OK, new Intent().putExtra("city", city));
                finish();
            }
        });
    }
}
