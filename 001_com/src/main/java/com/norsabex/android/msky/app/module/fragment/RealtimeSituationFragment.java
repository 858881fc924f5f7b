/*
 * Displays the realtime-situation layout with no further setup.
 */
package com.norsabex.android.msky.app.module.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsabex.android.msky.app.R;

public class RealtimeSituationFragment extends Fragment{
    /**
     * 视图
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout attributes are not resolved against the container;
        // the caller attaches the returned view.
        rootView = inflater.inflate(R.layout.realtimesituation_layout, null);
        return rootView;
    }

}
