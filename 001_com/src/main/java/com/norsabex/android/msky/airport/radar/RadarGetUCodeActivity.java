/*
 * Shows a titled screen whose only button, android.R.id.button1 in get_u_code_layout, passes this
 * activity to Skypeas.goToSkyPeasConvertCenter. The title bar's return action is the inherited
 * systemBack handler, and the activity keeps no state of its own.
 */
package com.norsabex.android.msky.airport.radar;

import android.os.Bundle;
import android.view.View;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.business.Skypeas;

/**
 * Screen with one button that opens the points exchange centre (where a U code is had); back uses the
 * inherited systemBack handler.
 */
public class RadarGetUCodeActivity extends AbstractActivity implements View.OnClickListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_u_code_layout);
        // setContentView must run before initViews, or the findViewById lookups in it find no
        // views and the listener registration throws.
        initViews();
    }

    private void initViews()
    {
        setupTitleBar();
        // The id comes from the platform's android.R namespace, so the layout must declare the
        // button as @android:id/button1 for both this lookup and the onClick switch to match.
        findViewById(android.R.id.button1).setOnClickListener(this);
    }

    private void setupTitleBar()
    {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);//隐藏logo
        commonTitleBar.setTitle("获取U码");
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case android.R.id.button1:
                jumpToUCode();
                break;

            default:
                break;
        }
    }

    private void jumpToUCode()
    {
        Skypeas.goToSkyPeasConvertCenter(this);
    }
}
