package com.norsabex.android.msky.activity.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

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
 * A card's member rights (opened from the card's page with "airlinecode" and "cardlevel"): one tab
 * per level the airline's rights (1101071) name, and the tab of the card's own level is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FFCCardMemberRightsActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        // Started as the program starts (the older screens close before that).
        UserSession.initialized = true;
        File data = Files.createTempDirectory("rights").toFile();
        TravelTestStart.answer(data, "1101071", "{\"privilegeMap\":{"
                + "\"0\":[{\"title\":\"里程累积\",\"valueType\":0,\"value\":\"100%\"}],"
                + "\"2\":[{\"title\":\"贵宾休息室\",\"valueType\":0,\"value\":\"可用\"}]}}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void tabsPerLevelCardsLevelShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFCCardMemberRightsActivity.class);
        intent.putExtra("airlinecode", "CA");
        intent.putExtra("cardlevel", 2);
        FFCCardMemberRightsActivity activity =
                Robolectric.buildActivity(FFCCardMemberRightsActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.ffc_card_view_pager);
        for (int i = 0; i < 200 && pager.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("普通卡", pager.getAdapter().getPageTitle(0));
        assertEquals("金卡", pager.getAdapter().getPageTitle(1));
        assertEquals(1, pager.getCurrentItem());
    }
}
