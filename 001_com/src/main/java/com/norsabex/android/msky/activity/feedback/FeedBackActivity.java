/*
 * Hosts the feedback screen, which has two tabs: "write feedback" and "see replies". The tabs are
 * pages in a ViewPager fed by the inner FragmentPagerAdapter and tied to a tab indicator. onCreate
 * stores the activity in the static UserSession.feedBackActivity field. The adapter keeps
 * writeFragment and lookFragment pointing at the fragments actually attached to the pager, whether
 * getItem created them or the FragmentManager handed back existing ones. showLookPage uses
 * lookFragment to reload the replies and then switches to the second tab.
 */
package com.norsabex.android.msky.activity.feedback;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.fragment.BaseFragment;
import com.norsabex.android.msky.fragment.FeedBackLookFragment;
import com.norsabex.android.msky.fragment.FeedBackWriteFragment;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.checkin.checkin.view.UmeTabPageIndicator;

/**
 * 意见反馈
 * 
 */
public class FeedBackActivity extends FragmentActivity {
    private ViewPager pager;
    FeedBackWriteFragment writeFragment;
    FeedBackLookFragment lookFragment;
    /**
     * The array length sets the page count. Index 0 is the write page and index 1 is the reply
     * page.
     */
    final String[] pageTitles = { "写意见", "看回复" };

    /**
     * Needs lookFragment to have been set by the adapter. Until the pager has instantiated page 1,
     * the field is null.
     */
    public final void showLookPage() {
        lookFragment.reload();
        pager.setCurrentItem(1);
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static session field keeps a reference to this activity from creation onward.
        UserSession.feedBackActivity = this;
        setContentView(R.layout.activity_feed_back);
        SystemTitle systemTitle = (SystemTitle) findViewById(R.id.screen_system_title);
        systemTitle.init();
        systemTitle.setBackListener(new BackClickListener(this));
        systemTitle.hideRightButton();
        systemTitle.requestFocus();
        TextView titleText = (TextView) findViewById(R.id.title_info);
        titleText.setText("意见反馈");
        pager = (ViewPager) findViewById(R.id.feedback_pager);
        FeedBackPagerAdapter pagerAdapter = new FeedBackPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        UmeTabPageIndicator pageIndicator = (UmeTabPageIndicator) findViewById(R.id.feedback_indicator);
        pageIndicator.setViewPager(pager);
    }

    public class FeedBackPagerAdapter extends FragmentPagerAdapter {
        public FeedBackPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * super returns either a fragment that getItem has just created or one the FragmentManager
         * already holds, for example after the activity is recreated. Updating the fields here
         * keeps them correct in both cases.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                writeFragment = (FeedBackWriteFragment) item;
            } else if (position == 1) {
                lookFragment = (FeedBackLookFragment) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public Fragment getItem(int i) {
            // Each fragment receives the activity's intent extras as its arguments. An index other
            // than 0 or 1 would return null, but getCount limits indexes to 0 and 1.
            BaseFragment fragment = null;
            switch (i) {
            case 0:
                writeFragment = (FeedBackWriteFragment) Fragment.instantiate(getApplicationContext(),
                        FeedBackWriteFragment.class.getName(), getIntent().getExtras());
                fragment = writeFragment;
                break;
            case 1:
                lookFragment = (FeedBackLookFragment) Fragment.instantiate(getApplicationContext(),
                        FeedBackLookFragment.class.getName(), getIntent().getExtras());
                fragment = lookFragment;
                break;
            }
            return fragment;
        }
    }
}
