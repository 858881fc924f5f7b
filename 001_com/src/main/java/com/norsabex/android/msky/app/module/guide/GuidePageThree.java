/*
 * Shows the third guide page by inflating guide_fragment3 without attaching it to the container,
 * leaving the host to attach the returned view itself.
 */
package com.norsabex.android.msky.app.module.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.basic.BasePageFragment;

/**
 * 引导页面三
 */
public class GuidePageThree extends BasePageFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        View v = null;
        if (null == v)
        {
            v = inflater.inflate(R.layout.guide_fragment3, viewGroup, false);
        }
        return v;
    }
}
