/*
 * Shows the pickup-service title with a single button whose click is handled by a
 * BackClickListener given this activity.
 */
package com.norsabex.android.msky.activity.taxi;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 非机场没有接机服务
 */
public class NoTaxiActivity extends AbstractActivity
{
    private Button actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_taxi);
        SystemTitle myTitle = (SystemTitle) findViewById(R.id.no_taxi_my_title);
        myTitle.showBackButton();
        myTitle.setBackListener(systemBack);
        myTitle.hideRightButton();
        myTitle.requestFocus();
        TextView tittle = (TextView) findViewById(R.id.hx_text_title);
        tittle.setText("接机服务");
        actionButton = (Button) findViewById(R.id.no_taxi_backhome_btn);
        // The listener receives the activity itself, so it can act on this screen when the button
        // is pressed.
        actionButton.setOnClickListener(new BackClickListener(this));
    }
}
