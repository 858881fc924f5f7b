package com.norsabex.android.msky.activity.flightstatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.util.CommonUtil;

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
 * A flight's punctuality (opened from the flight's page with flightDate, flyNum, startCity and
 * arriveCity): the server's rate (200155) for a flight of today is shown as today's rate, empty rows
 * are hidden, delayed traffic is shown red, an all-9527 delay series hides its chart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PunctualityRateActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("rate").toFile();
        TravelTestStart.answer(data, "200155", "{\"punctualityRate\":\"85%\",\"preFlightStatus\":\"\","
                + "\"changeRate\":\"3%\",\"deptQueueNumber\":\"12\",\"deptTraffic\":\"延误30分钟\","
                + "\"destTraffic\":\"正常\",\"deptDelay\":[30,9527,10],\"arrDelay\":[9527,9527],"
                + "\"updateTime\":\"2026-12-14\",\"error\":\"\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void showsTheRateOfTodaysFlight() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PunctualityRateActivity.class);
        intent.putExtra("flightDate", CommonUtil.getTodayDate());
        intent.putExtra("flyNum", "MU5101");
        intent.putExtra("startCity", "PEK");
        intent.putExtra("arriveCity", "SHA");
        PunctualityRateActivity activity = Robolectric.buildActivity(PunctualityRateActivity.class, intent).setup().get();
        TextView rate = (TextView) activity.findViewById(R.id.punctuality_rate_value_text);
        for (int i = 0; i < 200 && rate.getText().toString().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("85%", rate.getText().toString());
        assertEquals("今日准点率", ((TextView) activity.findViewById(R.id.punctuality_rate_title_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.punctuality_pre_flight_status_row).getVisibility());
        assertEquals("12", ((TextView) activity.findViewById(R.id.punctuality_dept_queue_number_text)).getText().toString());
        assertEquals("PEK", ((TextView) activity.findViewById(R.id.punctuality_start_city_text)).getText().toString());
        assertEquals("SHA", ((TextView) activity.findViewById(R.id.punctuality_arrive_city_text)).getText().toString());
        TextView deptTraffic = (TextView) activity.findViewById(R.id.punctuality_dept_traffic_text);
        assertEquals("延误30分钟", deptTraffic.getText().toString());
        assertEquals(Color.parseColor("#e33838"), deptTraffic.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delay_rate).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.punctuality_depart_chart_area).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.punctuality_arrive_chart_area).getVisibility());
    }
}
