package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.model.StringPairHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.standin.ServerStandIn;

/**
 * The airline list the add-trip page opens: the server's airlines (1011108) are listed, and a tap
 * hands the airline's name and code back on EventBus and closes the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddTravelAirlinesListActivityTest {

    public static class Catcher {
        StringPairHolder.StringPair got;

        @Subscribe
        public void on(StringPairHolder.StringPair event) {
            got = event;
        }
    }

    private final Catcher catcher = new Catcher();
    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        JourneyTestStart.init();
        data = Files.createTempDirectory("airlines").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        EventBus.getDefault().register(catcher);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(catcher);
        server.stop();
    }

    @Test
    public void aTappedAirlineGoesBackToTheTrip() throws Exception {
        JourneyTestStart.answer(data, "1011108", "{\"airlineList\":["
                + "{\"airCode\":\"MU\",\"airName\":\"东方航空\"},{\"airCode\":\"CA\",\"airName\":\"国际航空\"}]}");
        AddTravelAirlinesListActivity activity = Robolectric.buildActivity(AddTravelAirlinesListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTravelAirlinesListActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_air_lines);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, list.getAdapter().getItemCount());

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertEquals("国际航空", ((TextView) second.itemView.findViewById(R.id.tv_airlines_name)).getText().toString());
        assertTrue(second.itemView.findViewById(R.id.rl_airlines).getHeight() > 0); // the tapped row shows
        second.itemView.findViewById(R.id.rl_airlines).performClick();

        assertEquals("国际航空", catcher.got.first);
        assertEquals("CA", catcher.got.second);
        assertTrue(activity.isFinishing());
    }
}
