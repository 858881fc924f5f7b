package com.norsabex.android.msky.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.event.HomeOpenedEvent;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.chat.activity.HomeNewsActivity;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.service.DataUpdateService;
import com.norsabex.android.msky.homepage.view.BottomBarItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.standin.ServerStandIn;

/**
 * The splash opens UmeClass.HOME_CONTAINER with fromActivity=SplashActivity: the home screen tells
 * the splash it is open and comes up on the first of its five tabs, with the home page's message
 * entry (which opens the message list); a tab tap shows that tab. Opened so, it brings the city
 * data up to date (1000013), and the airport page then names the airport.
 */
@RunWith(RobolectricTestRunner.class)
public class UmeHomeActivityTest {

    public static class Splash {
        boolean homeOpened;

        @Subscribe
        public void onEvent(HomeOpenedEvent event) {
            homeOpened = true;
        }
    }

    @Test
    public void opensAsTheSplashOpensItAndLeadsToTheMessages() throws Exception {
        // The splash waits for the home to say it is open, then finishes.
        Splash splash = new Splash();
        EventBus.getDefault().register(splash);
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.HOME_CONTAINER);
        intent.putExtra("fromActivity", "SplashActivity");
        @SuppressWarnings("unchecked")
        Class<UmeHomeActivity> home = (Class<UmeHomeActivity>) Class.forName(intent.getComponent().getClassName());
        UmeHomeActivity activity = Robolectric.buildActivity(home, intent).setup().get();

        assertTrue(splash.homeOpened);
        EventBus.getDefault().unregister(splash);

        // home page, trips, flight search, discovery, personal center
        LinearLayout bar = (LinearLayout) activity.findViewById(R.id.home_bottom_bar);
        String[] titles = {"首页", "行程", "航班动态", "发现", "我"};
        assertEquals(titles.length, bar.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((BottomBarItem) bar.getChildAt(i)).getTitle());
        }
        assertEquals(0, activity.getCurrentTabIndex());
        assertTrue(bar.getChildAt(0).isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_message_layout).getVisibility());
        assertEquals(View.GONE, activity.getMessageDot().getVisibility());

        // A tap on a tab shows its page; the message entry belongs to the home page only.
        bar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.getCurrentTabIndex());
        assertTrue(bar.getChildAt(2).isSelected());
        assertEquals(View.GONE, activity.findViewById(R.id.home_message_layout).getVisibility());
        bar.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.getMessageIcon().performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeNewsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theStartFillsTheCitiesThatTheAirportPageNames() throws Exception {
        File data = Files.createTempDirectory("static-data").toFile();
        Files.write(new File(data, "1000013.json").toPath(), ("{\"airportArray\":{\"lastModifyTime\":1765000000,\"airportList\":"
                + "[{\"cityCode\":\"PEK\",\"cnbabla\":\"北京首都\",\"cityName\":\"北京\",\"type\":\"1\",\"isUse\":1}]}}").getBytes("UTF-8"));
        ServerStandIn server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent().setClassName(app, UmeClass.HOME_CONTAINER).putExtra("fromActivity", "SplashActivity");
            Robolectric.buildActivity(UmeHomeActivity.class, intent).setup();
            // the city store keeps the database handle of the first test that loaded it
            Field db = StaticDataCitycodeAdapter.class.getDeclaredField("sqliteDb");
            db.setAccessible(true);
            db.set(null, UmeDbHelper.getDb());
            // The host runs the update service that the home started.
            Intent started = shadowOf(app).getNextStartedService();
            while (!DataUpdateService.class.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(app).getNextStartedService();
            }
            ServiceController<DataUpdateService> update = Robolectric.buildService(DataUpdateService.class, started).create().startCommand(0, 1);
            for (int i = 0; i < 200 && !shadowOf(update.get()).isStoppedBySelf(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            Thread.sleep(500); // the airports are written on a thread of their own

            Intent airport = new Intent().setClassName(app, UmeClass.AIRPORT_CONTAINER);
            Activity page = Robolectric.buildActivity((Class<Activity>) Class.forName(UmeClass.AIRPORT_CONTAINER), airport).setup().get();
            TextView title = (TextView) page.findViewById(com.norsabex.android.msky.airport.R.id.title_airport);
            assertEquals("北京首都(PEK)", title.getText().toString());
        } finally {
            server.stop();
        }
    }
}
