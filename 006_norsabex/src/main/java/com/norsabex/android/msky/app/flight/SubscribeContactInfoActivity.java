/*
 * Shows the contacts already entered for a flight subscription and lets the user add another. It
 * reads a contact list and the flight from the intent, then binds the list to a non-scrolling list
 * view through ContactInfoListAdapter. The add-more button opens SubscribeAddContactsActivityNew
 * with the same flight and subFlag 1, then finishes this page.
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
import com.norsabex.android.msky.app.flight.adapter.ContactInfoListAdapter;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 航班订阅填写联系人信息页
 *
 */

public class SubscribeContactInfoActivity extends AbstractActivity implements View.OnClickListener {

    private CommonTitleBar titleBar;
    private Button addMoreButton;
    private NoScrollListView contactListView;
    private ContactInfoListAdapter contactInfoAdapter;
    /**
     * Replaced by the "list" extra in loadIntentData before the adapter is built, and becomes null
     * if that extra is absent.
     */
    private List<S2cContactInfo> contactInfos = new ArrayList<>();
    private SubscribeFlightBean flightBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_contact_info);

        // Must come before initViews so the adapter is built on the list from the intent.
        loadIntentData();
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
        contactInfoAdapter = new ContactInfoListAdapter(this, contactInfos);
        contactListView.setAdapter(contactInfoAdapter);
        // Keeps the list view from taking focus.
        contactListView.setFocusable(false);

    }

    private void loadIntentData() {
        Intent intent = getIntent();
        contactInfos = (List<S2cContactInfo>) intent.getSerializableExtra("list");
        flightBean = (SubscribeFlightBean) intent.getSerializableExtra("data");
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.btn_add_more) {

            Intent intent = new Intent();
            intent.putExtra("data", flightBean);
            // subFlag 1 makes the add page post a refresh and close after a successful submit,
            // instead of opening the subscription list.
            intent.putExtra("subFlag", 1);
            intent.setClass(this, SubscribeAddContactsActivityNew.class);
            startActivity(intent);
            // Finishing here means the add page replaces this one rather than stacking above it.
            finish();
        }

    }

    @Override
    public String getPageId() {
        return "106312";
    }


}
