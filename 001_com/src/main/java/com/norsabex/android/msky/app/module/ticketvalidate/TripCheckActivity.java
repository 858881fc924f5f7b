/*
 * Screen where the user types a name and a number to check an itinerary. onCreate sets the layout,
 * binds the views with ButterKnife and builds a title bar with a scan icon wired to
 * ScanClickListener. The submit button leads to queryItinerary, which sends a
 * C2sVerifyIntineryRuler with the typed values and lets an ItineraryCallback holding this activity
 * handle the S2cVerifyIntineryRuler reply.
 */
package com.norsabex.android.msky.app.module.ticketvalidate;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sVerifyIntineryRuler;
import com.braranor.android.lib.common.s2c.S2cVerifyIntineryRuler;
import com.braranor.android.lib.common.base.AbstractActivity;

public class TripCheckActivity extends AbstractActivity {

    @Bind(R.id.trip_validate_name_ed)
    EditText trip_validate_name_ed;

    @Bind(R.id.trip_validate_code_ed)
    EditText trip_validate_code_ed;

    @Bind(R.id.trip_validate_submit)
    Button trip_validate_submit;


    private ImageView scanIcon;
    private final int mode = 0;


    @OnClick(R.id.trip_validate_submit)
    public void submit(){

        queryItinerary();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trip_validate);
        // Must follow setContentView, because binding looks the views up in the layout just set.
        ButterKnife.bind(this);
        initTitleBar();
    }
    private void initTitleBar(){
        CommonTitleBar titleBar = (CommonTitleBar)this.findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("行程单验真");
        // The right icon is looked up inside the title bar and made visible explicitly after
        // setRightIcon.
        scanIcon = (ImageView)titleBar.findViewById(R.id.titlebar_iv_right);
        titleBar.setRightIcon(R.drawable.actionbar_scan_selector, R.drawable.home_title_bg_selector);
        scanIcon.setVisibility(View.VISIBLE);
        scanIcon.setOnClickListener(new ScanClickListener(this));
    }

    /**
     * 提交行程单验真查询
     * */

    private void queryItinerary(){

        C2sVerifyIntineryRuler itinerary=new C2sVerifyIntineryRuler();
        // isScan is 0 here; both values are sent as typed, with no trimming or empty check, so
        // empty fields go out too.
        itinerary.setIsScan(0);
        itinerary.setQname(trip_validate_name_ed.getText().toString());
        itinerary.setQueryNo(trip_validate_code_ed.getText().toString());
        ItineraryCallback callback = new ItineraryCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        wrapper.request(S2cVerifyIntineryRuler.class, "1011026", true, itinerary, 3);
    }



}
