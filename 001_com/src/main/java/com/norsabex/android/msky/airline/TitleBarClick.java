package com.norsabex.android.msky.airline;

import android.view.View;

/**
 * A section tab of the title (its tag: 简介 100, 服务电话 200, 公司机型 400): that section is shown.
 */
class TitleBarClick implements View.OnClickListener
{
    private final AirlineDetailActivity activity;

    TitleBarClick(AirlineDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showSection(Integer.parseInt(v.getTag().toString()));
    }
}
