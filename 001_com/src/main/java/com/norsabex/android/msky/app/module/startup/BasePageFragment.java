/*
 * Fragment base for the guide pages; its onCreateView returns null, so each subclass must override
 * it to show a layout.
 */
package com.norsabex.android.msky.app.module.startup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BasePageFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
