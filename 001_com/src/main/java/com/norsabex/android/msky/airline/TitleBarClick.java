package com.norsabex.android.msky.airline;

import android.view.View;

import com.norsabex.android.msky.airline.view.AirCorpSelectTitle;

/**
 * The section tabs (简介 100, 服务电话 200, 公司机型 400): the chosen section is shown.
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
        activity.showSection(((AirCorpSelectTitle) v).getSelectId());
    }
}
