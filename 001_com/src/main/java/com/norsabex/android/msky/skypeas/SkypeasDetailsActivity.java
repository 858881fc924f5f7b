/*
 * Shows a tabbed history screen with a running total. onCreate binds the views, registers with
 * EventBus and then builds the title bar and the pager of five detail fragments. The pager's tab
 * titles come from two paired string arrays. Each `DetailCountEvent` posted on the bus sets the
 * total text. onDestroy unregisters from the bus.
 */
package com.norsabex.android.msky.skypeas;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.BaseEntity;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyViewPagerForScrollerSpeed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.business.adapter.HomeFragmentPagerAdapter;
import com.norsabex.android.msky.skypeas.event.SkypeasEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅豆明细
 */

public class SkypeasDetailsActivity extends AbstractActivity{

    MyViewPagerForScrollerSpeed viewPager;
    SmartTabLayout tabLayout;
    TextView peasAmountText;
    Context context;

    String className = getClass().getSimpleName();

    @Override

    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.skypeas_details_activity);
        initViews();
        // Registration comes after initViews so that peasAmountText is already bound when a
        // `DetailCountEvent` arrives.
        EventBus.getDefault().register(this);
        context = this;
        initUi();
    }

    private void initViews() {
        tabLayout = (SmartTabLayout) findViewById(R.id.fragment_tab_smart);
        viewPager = (MyViewPagerForScrollerSpeed) findViewById(R.id.fragment_view_pager);
        peasAmountText = (TextView)findViewById(R.id.tv_peas_amount);
    }

    private void initUi() {
        setupTitleBar();
        setupViewPager();
    }


    /**
     * 初始化碎片页
     */
    private void setupViewPager() {
        List<BaseEntity> titles = new ArrayList<>();
        // ids and categories are paired by index, so the categories array needs at least as many
        // entries as ids, or the loop throws ArrayIndexOutOfBoundsException.
        String[] ids = getResources().getStringArray(R.array.skypeas_details_list_id);
        String[] categories = getResources().getStringArray(R.array.skypeas_details_list_category);
        for(int i = 0; i < ids.length; i ++) {
            titles.add(new BaseEntity(ids[i], categories[i]));
        }
        List<BaseFragment> list_fragment = new ArrayList<>();
        list_fragment.add(new SkypeasDetailFragment());
        list_fragment.add(new SkypeasDetailFragment());
        list_fragment.add(new SkypeasDetailFragment());
        list_fragment.add(new SkypeasDetailFragment());
        list_fragment.add(new SkypeasDetailFragment());
        // Each fragment gets its position (0 to 4) as its index, so the same fragment class can
        // tell which tab it sits on.
        for(int i = 0; i<list_fragment.size(); i++) {
            list_fragment.get(i).setIndex(i);
        }

        // titles is never null here; it is empty only when the ids array is empty, and then no
        // adapter is set and the tabs stay unlinked.
        if (titles != null && !titles.isEmpty()) {
            // The off-screen limit equals the tab count, so with 5 titles all 5 pages stay alive
            // instead of being rebuilt on swipe.
            viewPager.setOffscreenPageLimit(titles.size());
            viewPager
                    .setAdapter(new HomeFragmentPagerAdapter(getSupportFragmentManager(), titles, list_fragment));
            // The tab layout is linked only after the adapter is set, because it builds its tabs
            // from the pager's adapter.
            tabLayout.setViewPager(viewPager);
            tabLayout.setOnPageChangeListener(new DetailsPageChangeListener(this));
        }
    }

    /**
     * 初始化title侧边栏按钮
     */
    private void setupTitleBar()  {
        CommonTitleBar commonTitleBar =  (CommonTitleBar)findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("旅豆明细");
        commonTitleBar.setRightIcon(R.drawable.actionbar_record_selector, R.drawable.home_title_bg_selector);
        ImageView shareButton = (ImageView)commonTitleBar.findViewById(R.id.titlebar_iv_right);
        shareButton.setOnClickListener(new DetailsShareClickListener(this));
    }

    /**
     * EventBus calls this for every `DetailCountEvent` while the activity is registered; the
     * event's count is shown as the total text.
     */
    @Subscribe
    public void onEventMainThread(final SkypeasEvents.DetailCountEvent event) {
        if (event != null) {
            peasAmountText.setText(event.count);
        }
    }
    @Override
    protected void onDestroy() {
        // Unregistering here balances the register call in onCreate, so the bus no longer delivers
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
