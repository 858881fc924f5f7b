package com.norsabex.android.msky.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.norsabex.android.msky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The lead pages: two pages, the second one's log-in button opens the log-in screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LeadActivityTest {

    @Test
    public void secondPageLoginButtonOpensLogin() {
        LeadActivity activity = Robolectric.buildActivity(LeadActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        pager.setCurrentItem(1);
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.findViewById(R.id.ImageButton_go_login).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.norsabex.android.msky.activity.account.LoginActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
