/*
 * Bottom tab bar tied to a ViewPager: one tab per adapter page, each with a title, an optional
 * icon and a red dot. The bar registers itself as the pager's page-change listener and passes each
 * event on to an optional outside listener. setCurrentItem pushes a selection to the pager and
 * marks the matching tab view. setUnReadDot must be called before setViewPager or populateTabs,
 * because dots are only set while tabs are built. setViewPager must be called before
 * setCurrentItem, which throws while no pager is bound.
 */
package com.norsabex.android.msky.app.module.homepage.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.view.IconPagerAdapter;
import com.norsabex.android.msky.app.R;

/**
 * 页面切换图标Indicator
 *
 */
public class BottomTabPageIndicator extends LinearLayout implements PageIndicator {
    /**
     * One shared click handler for every tab, attached in addTab.
     */
    private final View.OnClickListener tabClickListener = new TabClickListener(this);
    /**
     * Used in place of a null page title.
     */
    private static final CharSequence EMPTY_TITLE = "";

    private final LinearLayout tabContainer;
    ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int currentPage;
    /**
     * One flag per page index. 1 and 2 both show a dot when tabs are built, and selecting a page
     * with 1 clears its dot. An index past the array's end counts as no dot.
     */
    private int[] unreadFlags;
    Runnable scrollRunnable;
    private int tabWidth;
    /**
     * Only stored here. Nothing in this class calls it.
     */
    OnTabReselectedListener reselectListener;

    public BottomTabPageIndicator(Context context) {
        this(context, null);
    }

    public BottomTabPageIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setHorizontalScrollBarEnabled(false);
        // Tabs go in an inner container that fills this view, so the measure and scroll logic
        // works on that container's children.
        tabContainer = new LinearLayout(context, null, R.attr.tabPageIndicator);
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
    }

    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        reselectListener = listener;
    }

    /**
     * Splits the offered width evenly over the tabs when there are at least two of them and the
     * width is EXACTLY or AT_MOST. For example, 1080 px over 4 tabs gives each tab 270 px.
     * Otherwise tabWidth is -1 and tabs keep their own measured width.
     */
    public void onMeasure(int i, int j) {
        int mode = MeasureSpec.getMode(i);
        boolean lockedExpanded = mode == MeasureSpec.EXACTLY;
        final int childCount = tabContainer.getChildCount();
        // Calculate the width the child views want to be
        if (childCount > 1 && (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST)) {
            tabWidth = MeasureSpec.getSize(i) / childCount;
        } else {
            tabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(i, j);
        final int newWidth = getMeasuredWidth();

        // A change of width under an exact spec re-applies the current page, so the selected tab
        // is scrolled into place again.
        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrolled) position
            setCurrentItem(currentPage);
        }
    }

    /**
     * Drops any scroll that is still waiting, so only the latest target is queued.
     */
    private void scrollToChild(int position) {
        final View tabView = tabContainer.getChildAt(position);

        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }

        scrollRunnable = new ScrollRunnable(this, tabView);

        post(scrollRunnable);
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-queues a pending scroll that was removed when the view was detached.
        if (scrollRunnable != null) {
            post(scrollRunnable);
        }
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
    }

    /**
     * Builds one tab. The icon is only set for a resource id greater than 0. The dot shows when
     * this index's unread flag is 1 or 2.
     */
    private void addTab(int index, CharSequence text, int iconResId) {
        final TabView tabView = new TabView(getContext());
        tabView.tabIndex = index;
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);

        if (iconResId > 0) {
            tabView.setIconResource(iconResId);
        }
        if (unreadFlags != null && index < unreadFlags.length && unreadFlags[index] == 1) {
            tabView.setDotVisible(true);
        } else if(unreadFlags != null && index < unreadFlags.length && unreadFlags[index] == 2) {
        	tabView.setDotVisible(true);
        }else {
            tabView.setDotVisible(false);
        }
        // Width 0 with weight 1 makes all tabs share the row equally, before TabView's own
        // onMeasure forces tabWidth.
        tabContainer.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1));
    }

    /**
     * Forwards to the outside listener, because this view takes the pager's only listener slot.
     */
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        Logger.d("BottomTabPageIndicator", "onPageSelected:" + position);

        // Flag 1 is a one-time unread mark: opening the page hides its dot and stores false under
        // "haveUnreadMsg". Flag 2 keeps the dot visible.
        if (unreadFlags != null && position < unreadFlags.length && unreadFlags[position] == 1) {
            ((TabView) tabContainer.getChildAt(position)).setDotVisible(false);
            PreferenceStorage.putBoolean("haveUnreadMsg", false);
        } else if (unreadFlags != null && position < unreadFlags.length && unreadFlags[position] == 2) {
        	((TabView) tabContainer.getChildAt(position)).setDotVisible(true);
        }

        // Syncs the tab highlight before the outside listener hears of the change.
        setCurrentItem(position);

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        // Binding the same pager again does nothing, so its tabs are not rebuilt.
        if (this.viewPager != viewPager) {
            if (this.viewPager != null) {
                // Unhooks the old pager so it stops calling this view.
                this.viewPager.setOnPageChangeListener(null);
            }
            PagerAdapter adapter = viewPager.getAdapter();
            // The adapter is checked before binding, because populateTabs reads the page count and
            // titles from it.
            if (adapter == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }
            this.viewPager = viewPager;
            viewPager.setOnPageChangeListener(this);
            populateTabs();
        }
    }

    /**
     * 底部页面有未读消息时提示
     */
    public void setUnReadDot(int[] flags) {
        // Keeps the array itself. It only affects tabs built after this call.
        unreadFlags = flags;
    }

    /**
     * Rebuilds every tab from the adapter. A null title becomes empty. An icon comes only from an
     * adapter that implements IconPagerAdapter.
     */
    public void populateTabs() {
        // Rebuilds every tab from the adapter. A null title becomes empty, and an icon only comes
        // from an adapter that implements IconPagerAdapter.
        tabContainer.removeAllViews();
        final PagerAdapter adapter = viewPager.getAdapter();
        final IconPagerAdapter pageInfoProvider;
        if (adapter instanceof IconPagerAdapter) {
            pageInfoProvider = (IconPagerAdapter) adapter;
        } else {
            pageInfoProvider = null;
        }
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final CharSequence title = adapter.getPageTitle(i);
            addTab(i, (title == null) ? EMPTY_TITLE : title, (pageInfoProvider != null) ? pageInfoProvider
                    .getIconResId(i) : 0);
        }
        // Pulls the current page back when it is beyond the new page count. For example, with page
        // 5 and 3 pages it becomes 2.
        if (currentPage > count) {
            currentPage = count - 1;
        }
        setCurrentItem(currentPage);
        requestLayout();
    }

    /**
     * Stores the page, moves the pager to it without animation, marks only that tab as selected
     * and scrolls the bar to it.
     */
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        currentPage = item;
        // A pager bound to this view reports the change back through onPageSelected, which calls
        // this method again with the same item.
        viewPager.setCurrentItem(item, false);

        final int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = tabContainer.getChildAt(i);
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                scrollToChild(item);
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * 切换下面的页面图标显示
     *
     */
    class TabView extends LinearLayout {
        /**
         * Views come from the inflated tab_view layout, which is added as this tab's only child.
         */
        private ImageView tabImage;
        private ImageView redDot;
        private TextView tabText;
        /**
         * Set by addTab to the tab's page position.
         */
        private int tabIndex;

        public TabView(Context context) {
            super(context, null, R.attr.tabView);
            View chatFriend = View.inflate(context, R.layout.tab_view, null);
            tabImage = (ImageView) chatFriend.findViewById(R.id.tab_image);
            tabText = (TextView) chatFriend.findViewById(R.id.tab_text);
            redDot = (ImageView) chatFriend.findViewById(R.id.red_dot);
            addView(chatFriend);
        }

        /**
         * Measures normally first. When the indicator has computed a shared width, it measures
         * again at exactly that width, so every tab gets the same width.
         */
        public void onMeasure(int origWidthMeasureSpec, int origHeightMeasureSpec) {
            super.onMeasure(origWidthMeasureSpec, origHeightMeasureSpec);
            if (tabWidth > 0) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(tabWidth, MeasureSpec.EXACTLY), origHeightMeasureSpec);
            }
        }

        public void setText(CharSequence text) {
            tabText.setText(text);
        }

        public void setIconResource(int resId) {
            // Ignores ids of 0 or below, leaving the layout's default image.
            if (resId > 0) {
                tabImage.setImageResource(resId);
            }
        }

        public int getTabIndex() {
            return tabIndex;
        }

        public void setDotVisible(boolean isShow) {
            // GONE rather than INVISIBLE, so a hidden dot takes up no space.
            if (isShow) {
                redDot.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.GONE);
            }
        }
    }

}
