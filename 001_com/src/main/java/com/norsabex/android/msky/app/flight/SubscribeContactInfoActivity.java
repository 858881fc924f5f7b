/*
 * Shows the contacts already subscribed to a flight, taken from the "list" and "data" extras, in a
 * non-scrolling list. The add-more button passes the flight on to SubscribeAddContactsActivityNew
 * with subFlag 1 and closes this screen.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.s2c.S2cContactInfo;
import com.braranor.android.lib.common.s2c.SubscribeFlightBean;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.NoScrollListView;
import com.norsabex.android.msky.app.flight.adapter.SubscribeContactAdapter;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.List;

public class SubscribeContactInfoActivity extends AbstractActivity implements View.OnClickListener {

    private Button addMoreButton;
    private NoScrollListView contactListView;

    private SubscribeFlightBean flightBean;
    /**
     * Replaced by the "list" extra in readIntentExtras, which becomes null when that extra is
     * missing.
     */
    private List<S2cContactInfo> contacts = new ArrayList<>();
    private SubscribeContactAdapter contactAdapter;
    private CommonTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_contact_info);
        // Must run before initViews: the adapter is built from contacts, so reversing the order
        // would bind the empty starting list instead of the one passed in.
        readIntentExtras();
        initViews();
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.flightsub_sub_for_friend));

        addMoreButton = (Button) findViewById(R.id.btn_add_more);
        addMoreButton.setOnClickListener(this);

        contactListView = (NoScrollListView) findViewById(R.id.lv_contact_info);
        contactAdapter = new SubscribeContactAdapter(this, contacts);
        contactListView.setAdapter(contactAdapter);
        contactListView.setFocusable(false);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        contacts = (List<S2cContactInfo>) intent.getSerializableExtra("list");
        flightBean = (SubscribeFlightBean) intent.getSerializableExtra("data");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_more) {
            Intent intent = new Intent();
            intent.putExtra("data", flightBean);
            intent.putExtra("subFlag", 1);
            intent.setClass(this, SubscribeAddContactsActivityNew.class);
            startActivity(intent);
            // Finishing here removes this screen from the back stack, so returning from the add
            // screen skips it.
            finish();
        }
    }
}
