// Stand-in for the AMap indoor-map SDK (not served): the search page over an indoor map. With no
// engine here it is a plain empty fragment that keeps what the screen hands it. The data manager
// (com.amap.api.im.data.IMDataManager, which the program's sources hold) is kept as an Object, as
// this module cannot see the program's classes.
package com.amap.api.im.view;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.EditText;

public class IMSearchFragment extends Fragment {
    private IMIndoorMapFragment mapFragment;
    private Object dataManager;
    private EditText searchEditText;

    public static IMSearchFragment newInstance(Activity activity, IMIndoorMapFragment mapFragment, Object listener) {
        IMSearchFragment fragment = new IMSearchFragment();
        fragment.mapFragment = mapFragment;
        return fragment;
    }

    public void setDataManager(Object dataManager) {
        this.dataManager = dataManager;
    }

    public void setSearchEditText(EditText searchEditText) {
        this.searchEditText = searchEditText;
    }

    public void refresh() {
    }
}
