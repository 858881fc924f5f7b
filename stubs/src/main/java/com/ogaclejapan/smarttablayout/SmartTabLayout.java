// Stand-in for ogaclejapan's SmartTabLayout (com.ogaclejapan.smarttablayout, not served on Maven Central):
// a row of tabs, one per page of the ViewPager it is given, titled by the adapter's page titles. A tap on
// a tab shows its page; the tab of the page shown is marked by its colour and an underline. Page changes
// are handed on to the listener set with setOnPageChangeListener.
package com.ogaclejapan.smarttablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmartTabLayout extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.rgb(0x1e, 0x88, 0xe5);
    private static final int NORMAL_COLOR = Color.rgb(0x66, 0x66, 0x66);

    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int tabPadding;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener userListener;
    private int selected;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (16 * density);
        indicatorPaint.setColor(SELECTED_COLOR);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        userListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        tabStrip.removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabPadding, tabPadding / 2, tabPadding, tabPadding / 2);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (userListener != null) {
                    userListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (userListener != null) {
                    userListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (userListener != null) {
                    userListener.onPageScrollStateChanged(state);
                }
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            tab.setSelected(i == position);
            ((TextView) tab).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabStrip.getChildAt(selected);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
