/*
 * Takes a name and a number typed by the user and submits them for verification through
 * submitCheck, which SubmitClickListener calls from the submit button. The scan icon in the title
 * bar is handled by ScanClickListener. submitCheck sends an isScan value of 0 along with both
 * inputs and passes the reply to TripCheckCallback.
 */
package com.norsabex.android.msky.journey.ticketvalidate;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sVerifyIntineryRuler;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.barcode.s2c.S2cVerifyIntineryRuler;
import com.norsabex.android.msky.journey.R;

public class TripCheckActivity extends AbstractActivity {

    EditText nameInput;
    EditText codeInput;
    Button   submitButton;
    private ImageView scanButton;
    private final int codeZero = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trip_validate);
        findViewsById();
        initTitleBar();
    }

    private void findViewsById() {
        nameInput = (EditText) findViewById(R.id.trip_validate_name_ed);
        codeInput = (EditText) findViewById(R.id.trip_validate_code_ed);
        submitButton = (Button) findViewById(R.id.trip_validate_submit);
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("行程单验真");

        // The right-hand title bar icon is given the scan drawable, made visible and used as the
        // scan button.
        scanButton = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        titleBar.setRightIcon(R.drawable.actionbar_scan_selector, R.drawable.home_title_bg_selector);
        scanButton.setVisibility(View.VISIBLE);
        scanButton.setOnClickListener(new ScanClickListener(this));
    }

    /**
     * Sends both inputs exactly as typed, with no trimming and no emptiness check.
     */
    final void submitCheck() {
        C2sVerifyIntineryRuler c2sVerifyIntineryRuler = new C2sVerifyIntineryRuler();
        c2sVerifyIntineryRuler.setIsScan(codeZero);
        c2sVerifyIntineryRuler.setQname(nameInput.getText().toString());
        c2sVerifyIntineryRuler.setQueryNo(codeInput.getText().toString());
        TripCheckCallback callback = new TripCheckCallback(this);
        OkHttpWrapper okWrapper = new OkHttpWrapper(this);
        okWrapper.setCallBack(callback);
        okWrapper.request(S2cVerifyIntineryRuler.class, "1011026", true,
                c2sVerifyIntineryRuler, 3);
    }
}
