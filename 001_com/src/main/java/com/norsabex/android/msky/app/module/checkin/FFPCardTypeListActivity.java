package com.norsabex.android.msky.app.module.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.FFPAirlineAdapter;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSupportFFPAirline;

import java.util.ArrayList;
import java.util.List;

/**
 * Supported card types of the airline chosen in FFPAirlineListActivity (extra
 * "s2cSupportFFPAirline"): lists the airline's card; a tap opens the add-card page for that
 * airline, as the add-card page expects it from the airline list.
 */
public class FFPCardTypeListActivity extends AbstractActivity {

    S2cSupportFFPAirline airline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listlayout);
        airline = (S2cSupportFFPAirline) getIntent().getSerializableExtra("s2cSupportFFPAirline");
        if (airline == null) {
            finish();
            return;
        }
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(airline.getAirlineName() == null ? "" : airline.getAirlineName());

        List<S2cSupportFFPAirline> cards = new ArrayList<S2cSupportFFPAirline>();
        cards.add(airline);
        FFPAirlineAdapter adapter = new FFPAirlineAdapter(this);
        adapter.setData(cards);
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FFPCardTypeListActivity.this, FFCCardAddActivity.class);
                intent.putExtra("from", "FFPAirlineListActivity");
                intent.putExtra("ffpAirlineItem", airline);
                startActivity(intent);
            }
        });
    }
}
