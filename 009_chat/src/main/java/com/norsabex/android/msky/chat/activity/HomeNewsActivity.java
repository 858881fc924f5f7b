package com.norsabex.android.msky.chat.activity;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.chat.R;
import com.norsabex.android.msky.service.homepage.fragment.HomeNewsFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Only hosts HomeNewsFragment in fragment_container; it keeps no state of its own.
 */
public class HomeNewsActivity extends AbstractActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_news);

        initData();
    }

    /**
     * Adds the fragment on each onCreate call.
     */
    private void initData() {
        HomeNewsFragment homeNewsFragment = new HomeNewsFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, homeNewsFragment).commit();
    }

    public String getPageId() {
        return "190000";
    }

    public static Map getParameters() {
        return new HashMap();
    }
}
