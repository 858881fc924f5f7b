/*
 * Shows a titled screen with two swipeable record pages under a tab strip, each page its own
 * SkypeasRecordFragment. onCreate sets the layout, then the title bar, then the pager, and the
 * first page to show comes from the "currentItem" intent extra. Tab titles, fragments and page
 * modes are paired by list position: index 0 is the first tab and mode 1, index 1 the second tab
 * and mode 2.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.HomeFragmentPagerAdapter;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class SkypeasGuessRecordActivity extends AbstractActivity {

    ViewPager viewPager;
    private SmartTabLayout tabLayout;
    /**
     * Zero-based page index read from the launching intent, 0 when the extra is absent, and also
     * copied into each fragment's arguments.
     */
    private int currentItem;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_guess_record_layout);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle(getResources().getString(R.string.skypeas_guess_records));
    }

    private void initViews() {
        tabLayout = (SmartTabLayout) findViewById(R.id.fragment_tab_smart);
        viewPager = (ViewPager) findViewById(R.id.guess_record_viewpager);
        currentItem = getIntent().getIntExtra("currentItem", 0);
        setupPages();
    }

    private void setupPages() {
        List<BaseEntity> tabTitleList = new ArrayList<>();
        BaseEntity baseEntity1 = new BaseEntity("1", "猜一猜");
        tabTitleList.add(baseEntity1);
        BaseEntity baseEntity2 = new BaseEntity("2", "全民预测");
        tabTitleList.add(baseEntity2);

        List<BaseFragment> fragmentList = new ArrayList<>();
        SkypeasRecordFragment guessRecord = new SkypeasRecordFragment();
        SkypeasRecordFragment peopleRecord = new SkypeasRecordFragment();
        fragmentList.add(guessRecord);
        fragmentList.add(peopleRecord);

        for (int i = 0; i < fragmentList.size(); i++) {
            // Modes are one-based: i = 0 gives mode 1 and i = 1 gives mode 2, matching the tab ids
            // "1" and "2".
            fragmentList.get(i).setPageMode(i + 1);
            Bundle bundle = new Bundle();
            bundle.putSerializable("currentItem", currentItem);
            fragmentList.get(i).setArguments(bundle);
        }

        if (tabTitleList == null || tabTitleList.isEmpty()) { return; }

        // A limit equal to the tab count (2) keeps both fragments alive while swiping instead of
        // rebuilding them.
        viewPager.setOffscreenPageLimit(tabTitleList.size());
        viewPager.setAdapter(
                new HomeFragmentPagerAdapter(getSupportFragmentManager(), tabTitleList, fragmentList));
        // The adapter is set first because the tab strip builds its tabs from the pager's adapter.
        tabLayout.setViewPager(viewPager);
        // Selected after the tabs are attached so the strip highlights it; ViewPager clamps the
        // index, so an extra of 5 opens the last page.
        viewPager.setCurrentItem(currentItem);

        tabLayout.setOnPageChangeListener(new GuessRecordPageChangeListener(this));
    }

}
