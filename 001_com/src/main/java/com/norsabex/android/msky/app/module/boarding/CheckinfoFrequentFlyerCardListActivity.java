/*
 * Shows the frequent flyer programs available for the "airline" extra and returns the one the user
 * taps. onCreate sets up an empty list and then sends request "300602" with that airline code.
 * Tapping a row returns the row's airline value under "frequentFlyerCard" and closes the screen.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.checkin.boarding.adapter.FrequentFlyerCardAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sGetAvailFfp;
import com.braranor.android.lib.common.s2c.S2cAvailFfp;
import com.braranor.android.lib.common.s2c.S2cFfpBean;
import com.braranor.android.lib.common.base.AbstractActivity;

public class CheckinfoFrequentFlyerCardListActivity extends AbstractActivity implements
        View.OnClickListener {

    /**
     * Array that onClick indexes by row position; it stays null in this class until filled.
     */
    S2cFfpBean[] cards;
    FrequentFlyerCardAdapter adapter;
    Handler handler = new CardListHandler(this);
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listlayout);
        initViews();
        requestCards();
    }

    private void requestCards() {
        C2sGetAvailFfp request = new C2sGetAvailFfp();
        // If the extra is missing, the request goes out with a null airline code.
        String airline = getIntent().getStringExtra("airline");
        request.setAirlinecode(airline);
        OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
        httpWrapper.setCallBack(new FfpListCallback(this));
        httpWrapper.request(S2cAvailFfp.class, "300602", true, request);
    }

    private void initViews() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("常客卡类型");

        listView = (ListView) findViewById(R.id.listview);
        adapter = new FrequentFlyerCardAdapter(this);
        // Starting with an empty array lets the list draw before the server responds.
        adapter.setFfpList(new S2cFfpBean[]{});
        listView.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // the clicked row carries its position as tag
        Integer position = (Integer) v.getTag();
        // For example, a tap on the third row gives tag 2, and cards[2].getAirline() becomes the
        // returned value.
        String carType = cards[position].getAirline();
        Intent data = new Intent();
        data.putExtra("frequentFlyerCard", carType);
        setResult(RESULT_OK, data);
        finish();
    }

}
