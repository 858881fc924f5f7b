package com.norsabex.android.msky.chat.activity;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.chat.R;
import com.norsabex.android.msky.service.homepage.fragment.HomeNewsFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Only hosts HomeNewsFragment in fragment_container and has it load its list.
 */
public class HomeNewsActivity extends AbstractActivity {
    private HomeNewsFragment homeNewsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_news);

        initData();
    }

    /**
     * The fragment's view exists once the activity has started; its list is asked for then.
     */
    @Override
    protected void onStart() {
        super.onStart();
        homeNewsFragment.initHomeFragmentData();
    }

    /**
     * Adds the fragment in onCreate unless the fragment manager has already restored it.
     */
    private void initData() {
        Object restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (restored instanceof HomeNewsFragment) {
            homeNewsFragment = (HomeNewsFragment) restored;
            return;
        }
        homeNewsFragment = new HomeNewsFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, homeNewsFragment).commit();
    }

    public String getPageId() {
        return "190000";
    }

    public static Map getParameters() {
        return new HashMap();
    }
}
