/*
 * Lets the user pick journeys to invoice, one tab per journey group, with a ViewPager of
 * InvoiceByJourneyFragment pages driven by an InvoiceByJourneyPresenter. onCreate reads the user
 * id, builds the views and registers on EventBus, and only then creates the presenter and asks it
 * to load journeys. The presenter answers through the View2 callbacks such as showJourneyTabs,
 * showPrice and the selection methods. The selection callbacks act on the fragment at currentPage,
 * which the page-change listener keeps equal to the visible page. A posted InvoiceFinishEvent
 * closes the activity, and each ItemtClickedEvent is forwarded to the presenter.
 */
package com.norsabex.android.msky.carservice;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.DialogUtil;
import com.norsabex.android.msky.carservice.adapter.InvoiceByJourneyAdapter;
import com.norsabex.android.msky.carservice.c2s.InvoiceByJourneyTabItemBean;
import com.norsabex.android.msky.carservice.event.InvoiceFinishEvent;
import com.norsabex.android.msky.carservice.event.ItemtClickedEvent;
import com.norsabex.android.msky.carservice.presenter.InvoiceByJourneyPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InvoiceByJourneyActivity extends AbstractActivity implements InvoiceByJourneyContract.View2 {
    /**
     * Index of the page the ViewPager shows; it starts at 0 and changes only in onPageSelected.
     */
    private int currentPage;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView journeyNumsText;
    private TextView journeyAccountText;
    private TextView nextButton;
    /**
     * State of the title bar's right button; it flips on every click and decides whether the next
     * click refreshes or loads data.
     */
    private boolean allSelected = false;
    private long userId;
    private InvoiceByJourneyAdapter adapter;
    private InvoiceByJourneyContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = UmeSystem.getUserid();
        setContentView(R.layout.activity_invoice_by_journey);
        initView();
        // This registration is undone in onDestroy; without that, the bus would keep a reference
        // to the finished activity and keep delivering events to it.
        EventBus.getDefault().register(this);
        presenter = new InvoiceByJourneyPresenter(this);
        // The presenter is created after initView, so its callbacks find the views and the adapter
        // already in place.
        presenter.loadJourneys(userId);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        initTitleBar();
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.invoice_view_pager);
        adapter = new InvoiceByJourneyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // One page on each side of the visible one is kept alive, so its fragment keeps its
        // selection state while the user swipes.
        viewPager.setOffscreenPageLimit(1);
        // setupWithViewPager creates plain tabs from the adapter; setupTabs later replaces them
        // with custom tab views.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        journeyAccountText = findViewById(R.id.journey_account);
        journeyNumsText = findViewById(R.id.journey_nums);
        nextButton = (TextView) findViewById(R.id.invoice_by_journey_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.clearSelection();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showPrice(String journeyNums, String journeyAccount) {
        // The next button is enabled only when both strings are present and the pair is not a zero
        // count with a zero amount. For example, ("3", "45.5") enables it, and ("0", "0") or ("0",
        // "0.0") disables it.
        if (journeyNums == null || journeyAccount == null) {
            nextButton.setEnabled(false);
        } else if ("0".equals(journeyNums) && ("0".equals(journeyAccount) || "0.0".equals(journeyAccount))) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
        journeyNumsText.setText(journeyNums);
        journeyAccountText.setText(journeyAccount);
    }

    private void updateRightText() {
        // This runs before allSelected flips, so the text follows the old flag. Starting from
        // false, the first click shows 取消 and sets the flag to true; the second click shows 全选 and
        // sets it back to false.
        commonTitleBar.setRightText(allSelected ? "全选" : "取消");
    }

    public String getPageId() {
        return "109201";
    }

    @Subscribe
    public void itemClickedEvent(ItemtClickedEvent event) {
        presenter.selectTab(event.getCurrentItem());
        if (tabLayout.getTabAt(currentPage).getCustomView() != null){
        }
    }

    @Subscribe
    public void finishThisPage(InvoiceFinishEvent event){
        finish();
    }

    private void setupTabs(int tabItemSize) {
        // Removing every tab first leaves exactly one tab per page, each built from the adapter's
        // custom view.
        tabLayout.removeAllTabs();
        for (int i = 0; i < tabItemSize; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(adapter.getTabView(i));
            tabLayout.addTab(tab);
        }
    }

    @Override
    public void showJourneyTabs(List<InvoiceByJourneyTabItemBean> tabItems, List<InvoiceByJourneyFragment> fragments) {
        // Fragments and tab items reach the adapter before it is notified, and the tabs are
        // rebuilt afterwards, so getTabView(i) reads the new items; the number of tab items sets
        // the number of tabs.
        adapter.setFragments(fragments);
        adapter.setTabItems(tabItems);
        adapter.notifyDataSetChanged();
        setupTabs(tabItems.size());
    }

    @Override
    public void showTip(String message) {}

    private void initTitleBar() {
        commonTitleBar = findViewById(R.id.common_toolbar);
        commonTitleBar.setReturn(true);
        commonTitleBar.setCenterTitle("按行程开发票");
        commonTitleBar.setReturnOrRefreshClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonTitleBar.setRightText("全选");
        commonTitleBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the flag true the presenter refreshes, otherwise it loads data; the flag is
                // inverted only after updateRightText has read it.
                if (allSelected) {
                    presenter.refresh();
                } else {
                    presenter.loadData();
                }
                updateRightText();
                allSelected = !allSelected;
            }
        });
    }

    @Override
    public void showTabSelected(int position) {
        // The fragment comes from currentPage, not from position; position is passed on as the
        // count of leading items to select.
        InvoiceByJourneyFragment fragment = (InvoiceByJourneyFragment) adapter.getItem(currentPage);
        fragment.selectFirst(position);
    }

    @Override
    public void setCurrentTab(int position) {
        // Clears every selection in the fragment of the visible page.
        InvoiceByJourneyFragment fragment = (InvoiceByJourneyFragment) adapter.getItem(currentPage);
        fragment.clearSelection();
    }

    @Override
    public int getCurrentTab() {
        return currentPage;
    }

    @Override
    public void setTabVisibility(int position) {
        // Deselects the item at index position in the visible page's fragment; position must be
        // inside that page's list.
        InvoiceByJourneyFragment fragment = (InvoiceByJourneyFragment) adapter.getItem(currentPage);
        fragment.deselectItem(position);
    }

    @Override
    public void showTitle(String content) {
        // A null or empty message shows nothing; otherwise a single-button dialog appears that
        // only dismisses itself.
        if (content == null || "".equals(content)) {
            return;
        }
        DialogUtil.showMaterialDialog(this, null, content, "我知道了", null, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        }, null);
    }

    @Override
    public void showNotice(String content) {
        if (content == null || "".equals(content)) {
            return;
        }
        // Only the confirm button has a callback, which calls presenter.release(); cancel passes
        // null and just closes the dialog.
        String title = null;
        String ok = "确定";
        String cancel = "取消";
        DialogUtil.showMaterialDialog(this, title, content,
                ok, cancel, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        presenter.release();
                    }
                }, null);
    }

    @Override
    public boolean isViewActive() {
        // isDestroyed exists only from API 17, so older devices can check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !(isFinishing() || isDestroyed());
        } else {
            return !isFinishing();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
