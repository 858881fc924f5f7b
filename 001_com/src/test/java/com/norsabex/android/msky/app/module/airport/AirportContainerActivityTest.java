package com.norsabex.android.msky.app.module.airport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.app.R;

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

import server.standin.ServerStandIn;

/**
 * The airport home (opened from the basic-information list): two tabs, the first loading the stored
 * city's airport (1030003) with its service rows named by the page they open.
 */
@RunWith(RobolectricTestRunner.class)
public class AirportContainerActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("airport-home").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"temprature\":\"12℃\",\"type\":\"晴\",\"delayFlight\":\"5\","
                + "\"baseServiceList\":[{\"jumpPage\":\"103003\"},{\"jumpPage\":\"103004\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheStoredCitysAirport() throws Exception {
        PreferenceUtils.putString("AirPortHomeCityCode", "SHA");
        AirportContainerActivity activity = Robolectric.buildActivity(AirportContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AirportContainerActivity.class)).setup().visible().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.airport_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        TextView delay = (TextView) activity.findViewById(R.id.airport_delay_num);
        for (int i = 0; i < 200 && !"5".equals(delay.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("5", delay.getText().toString());
        assertEquals("12℃", ((TextView) activity.findViewById(R.id.airport_weather_temp)).getText().toString());
        ListView services = (ListView) activity.findViewById(R.id.airport_func_list);
        assertEquals(2, services.getAdapter().getCount());
        assertEquals("机场交通", ((TextView) services.getAdapter().getView(1, null, services)
                .findViewById(R.id.airport_function_name)).getText().toString());

        // What a person sees: the weather and the service tiles have a height, and a tile opens its page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.findViewById(R.id.airport_weather_temp).getHeight() > 0);
        assertTrue(activity.findViewById(R.id.airport_traffic_desc2).getHeight() > 0);
        assertEquals(2, services.getChildCount());
        View tile = services.getChildAt(1);
        assertTrue(tile.getHeight() > 0);
        services.performItemClick(tile, 1, services.getItemIdAtPosition(1));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeRouter.getInstance().getClassName("103004"), page.getComponent().getClassName());
    }
}
