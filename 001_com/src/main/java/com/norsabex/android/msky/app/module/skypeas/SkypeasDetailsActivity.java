/*
 * Hosts five detail fragments in a swipeable pager with a tab strip, and shows a total amount that
 * the fragments post over EventBus. onCreate sets the layout, binds the views, registers for
 * events and then builds the title bar and pager; onDestroy unregisters. Tab titles and ids come
 * from two parallel string arrays, while each fragment's position sets its page mode and so which
 * category it requests.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.HomeFragmentPagerAdapter;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.norsabex.android.msky.app.common.event.skypeas.PeasAmountEvent;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyViewPagerForScrollerSpeed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SkypeasDetailsActivity extends AbstractActivity {

    @Bind(R.id.fragment_tab_smart)
    SmartTabLayout mFragmentTabSmart;
    @Bind(R.id.fragment_view_pager)
    MyViewPagerForScrollerSpeed mFragmentViewPager;
    @Bind(R.id.tv_peas_amount)
    TextView mTvPeasAmount;

    Context context;
    String className = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_details_activity);
        // The layout must be set before binding, since binding looks the views up in it.
        ButterKnife.bind(this);
        // Registration lets onEventMainThread receive the totals the fragments post after each
        // load.
        EventBus.getDefault().register(this);
        context = this;
        initViews();

    }

    private void initViews() {
        setupTitleBar();
        setupViewPager();
    }

    private void setupViewPager() {
        List<BaseEntity> list = new ArrayList<>();
        String[] strIds = getResources().getStringArray(R.array.skypeas_details_list_id);
        String[] strCategory = getResources().getStringArray(R.array.skypeas_details_list_category);
        // strIds drives the loop, so the category array must be at least as long or indexing
        // fails.
        for (int i = 0; i < strIds.length; i++) {
            list.add(new BaseEntity(strIds[i], strCategory[i]));
        }
        List<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(new SkypeasDetailFragment());
        fragmentList.add(new SkypeasDetailFragment());
        fragmentList.add(new SkypeasDetailFragment());
        fragmentList.add(new SkypeasDetailFragment());
        fragmentList.add(new SkypeasDetailFragment());
        for (int i = 0; i < fragmentList.size(); i++) {
            // Position i becomes page mode i, which each fragment sends as its request type, so
            // modes run 0 to 4.
            fragmentList.get(i).setPageMode(i);
        }

        if (list != null && !list.isEmpty()) {
            // The limit equals the tab count, so every page stays alive once created instead of
            // being rebuilt when swiped away.
            mFragmentViewPager.setOffscreenPageLimit(list.size());
            mFragmentViewPager.setAdapter(new HomeFragmentPagerAdapter(getSupportFragmentManager(), list, fragmentList));
            mFragmentTabSmart.setViewPager(mFragmentViewPager);
            // The listener is set on the tab strip, which forwards pager page changes to it.
            mFragmentTabSmart.setOnPageChangeListener(new DetailPageChangeListener(this));
        }
    }

    /**
     * 初始化标题
     */
    private void setupTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        // The return button uses the inherited systemBack handler.
        titleBar.setReturnOrRefreshClick(this.systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("旅豆明细");
        titleBar.setRightIcon(R.drawable.actionbar_record_selector, R.drawable.home_title_bg_selector);
        // The right icon is looked up after setRightIcon so the click handler is attached to the
        // configured view.
        ImageView imgRight = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        imgRight.setOnClickListener(new DetailRightClickListener(this));
    }


    @Subscribe
    public void onEventMainThread(PeasAmountEvent event) {
        if (event != null) {
            mTvPeasAmount.setText(event.text);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
