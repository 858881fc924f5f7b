package com.norsabex.android.msky.activity.airport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirPortTrafficDetail;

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
 * A traffic line's detail, opened as the airport's traffic list opens it (airport code, line
 * name): the server's detail (100051) is shown; a second segment with no text stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirportTraficDetailActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("trafficdetail").toFile();
        TravelTestStart.answer(data, "100051", "{\"plinename\":\"机场巴士1线\",\"pbeg1\":\"06:00\",\"pend1\":\"22:00\","
                + "\"pexp1\":\" 20元 \",\"prunline1\":\"T3-西单\",\"pruntime1\":\"约60分钟\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void showsTheLinesDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirportTraficDetailActivity.class);
        intent.putExtra("cityCode", "PEK");
        intent.putExtra("lineName", "机场巴士1线");
        AirportTraficDetailActivity activity = Robolectric.buildActivity(AirportTraficDetailActivity.class, intent)
                .setup().get();
        TextView route = (TextView) activity.findViewById(R.id.routeTimeView);
        for (int i = 0; i < 200 && route.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("机场巴士1线", ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("06:00 - 22:00", route.getText().toString());
        assertEquals("20元", ((TextView) activity.findViewById(R.id.expTime1View)).getText().toString());
        assertEquals("T3-西单", ((TextView) activity.findViewById(R.id.runLine1View)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.exp2Layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.exp2View1).getVisibility());
    }

    @Test
    public void aSecondSegmentWithoutExplanationHidesOnlyThatRow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirportTraficDetailActivity.class);
        intent.putExtra("cityCode", "PEK");
        AirportTraficDetailActivity activity = Robolectric.buildActivity(AirportTraficDetailActivity.class, intent)
                .setup().get();
        AirportTraficDetailActivity.showDetail(activity, new com.google.gson.Gson().fromJson("{\"pexp1\":\"20元\",\"pexp2\":null,"
                + "\"prunline2\":\"T2-东直门\"}", S2cAirPortTrafficDetail.class));

        assertEquals(View.GONE, activity.findViewById(R.id.exp2Layout).getVisibility());
        assertEquals("T2-东直门", ((TextView) activity.findViewById(R.id.runLine2View)).getText().toString());
    }
}
