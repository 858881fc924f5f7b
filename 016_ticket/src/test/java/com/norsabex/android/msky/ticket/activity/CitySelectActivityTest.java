package com.norsabex.android.msky.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.TicketTestStart;
import com.norsabex.android.msky.ticket.entity.CityEntity;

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
import org.robolectric.shadows.ShadowActivity;

import server.standin.ServerStandIn;

/**
 * The ticket city picker, as the booking screen opens it for the departure city: it lists the
 * server's cities (1211006) and returns the one tapped as the "city" result.
 */
@RunWith(RobolectricTestRunner.class)
public class CitySelectActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TicketTestStart.init();
        File data = Files.createTempDirectory("cities").toFile();
        Files.write(new File(data, "1211006.json").toPath(), ("{\"hasInternal\":false,\"civilCityListOrder\":{"
                + "\"defaultLetterList\":[\"B\",\"S\"],\"defaultCityMap\":{"
                + "\"B\":{\"list\":[{\"cityName\":\"北京\",\"cityCode\":\"BJS\",\"codeType\":1}]},"
                + "\"S\":{\"list\":[{\"cityName\":\"上海\",\"cityCode\":\"SHA\",\"codeType\":1}]}}}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheServersCitiesAndReturnsTheOneTapped() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CitySelectActivity.class);
        intent.putExtra("isDept", true);
        intent.putExtra("airline", "MU");
        intent.putExtra("destCode", "SHA");
        CitySelectActivity activity = Robolectric.buildActivity(CitySelectActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.fragments == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.fragments);
        assertEquals(1, activity.fragments.size());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_tab).getVisibility());
        Fragment fragment = activity.fragments.get(0);
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_city);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View beijing = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.text);
            if (name != null && "北京 BJS".equals(name.getText().toString())) {
                beijing = list.getChildAt(i);
            }
        }
        assertNotNull(beijing);
        beijing.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        CityEntity city = shadow.getResultIntent().getParcelableExtra("city");
        assertEquals("BJS", city.getCode());
        assertEquals("北京", city.getName());
    }
}
