/*
 * Shows the fourth guide page by inflating guide_fragment4 and making the whole page clickable
 * through GuidePageFourClickListener. When a result arrives with request code 100 and result code
 * 101, it has the hosting SplashActivity hide the pager and check for an app update, then logs an
 * event.
 */
package com.norsabex.android.msky.app.module.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.basic.BasePageFragment;
import com.braranor.android.lib.common.util.EventTracker;
import com.norsabex.android.msky.app.module.SplashActivity;

/**
 * 引导页面四
 */
public class GuidePageFour extends BasePageFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        View v = null;
        if (null == v)
        {
            v = inflater.inflate(R.layout.guide_fragment4, viewGroup, false);
        }
        v.setOnClickListener(new GuidePageFourClickListener(this));
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the code GuidePrivacyDeclarationActivity sets on agree. A disagree finishes with
        // no result set, arrives as the default cancel code and is ignored. The host must be a
        // SplashActivity, or the casts below throw ClassCastException.
        if (requestCode == 100 && resultCode == 101) {
            ((SplashActivity) getActivity()).hideViewPager();
            ((SplashActivity) getActivity()).checkAppUpdate();
            EventTracker.onEvent((SplashActivity) getActivity(), "SplashActivity_1");
        }
    }
}
