package com.norsabex.android.msky.activity.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The frequent-flyer cards (opened from the account settings): the answer's popular offers (1050010)
 * show in the banner above the list, and an offer opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FFPCardListActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("ffp-cards").toFile();
        TravelTestStart.answer(data, "1050010", "{\"ffpPopularList\":[{\"popularInfoUrl\":\"http://127.0.0.1:18080/offer\",\"popularPicUrl\":\"\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void thePopularOfferShowsAndOpensItsPage() throws Exception {
        FFPCardListActivity activity = Robolectric.buildActivity(FFPCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FFPCardListActivity.class)).setup().get();
        View banner = activity.findViewById(R.id.top_layout);
        for (int i = 0; i < 200 && banner.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, banner.getVisibility());

        ViewPager pager = (ViewPager) banner.findViewById(R.id.pager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 720, 240);
        pager.getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/offer", page.getStringExtra("url"));
    }
}
