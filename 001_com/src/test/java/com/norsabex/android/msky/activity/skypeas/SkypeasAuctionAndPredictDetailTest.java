package com.norsabex.android.msky.activity.skypeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import cn.hx.msky.mob.p1.s2c.data.SkypeasFlightInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A bidding present (opened from the gift list with "presentId") and a flight's prediction (opened
 * from the prediction home with "issueId" and "flightInfo"): each opens with its title over its
 * pull-to-refresh page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkypeasAuctionAndPredictDetailTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    @Test
    public void theAuctionOpensWithItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasGiftAuctionActivity.class).putExtra("presentId", 12L);
        SkypeasGiftAuctionActivity activity = Robolectric.buildActivity(SkypeasGiftAuctionActivity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        assertEquals("竞拍详情", ((TextView) activity.findViewById(R.id.system_title_center_text)).getText().toString());
        assertEquals(PullToRefreshScrollView.class, activity.findViewById(R.id.skypeas_auction_scroll_view).getClass());
    }

    @Test
    public void thePredictionOpensWithItsTitle() {
        SkypeasFlightInfo flight = new SkypeasFlightInfo();
        flight.setFlightNo("MU5101");
        flight.setIssueId(7L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasPredictDetailActivity.class)
                .putExtra("issueId", 7L).putExtra("flightInfo", flight);
        SkypeasPredictDetailActivity activity = Robolectric.buildActivity(SkypeasPredictDetailActivity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        assertEquals("竞猜详情", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(PullToRefreshScrollView.class, activity.findViewById(R.id.scrollView).getClass());
    }
}
