/*
 * First guide page, which only inflates guide_fragment1 without attaching it to the parent, since
 * the fragment framework adds the returned view itself.
 */
package com.norsabex.android.msky.app.module.startup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsabex.android.msky.app.R;

/**
 * 引导界面第一页
 * 
 */
public class GuidePageOne extends BasePageFragment {

    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup parent, Bundle savedInstanceState) {
        View rlt = null;
        if (null == rlt) {
            rlt = inf.inflate(R.layout.guide_fragment1, parent, false);
        }
        return rlt;
    }
}
