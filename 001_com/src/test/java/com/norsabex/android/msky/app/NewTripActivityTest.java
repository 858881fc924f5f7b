package com.norsabex.android.msky.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The watch's new-ticket screen, opened as MessageService opens it for a ticket message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewTripActivityTest {

    @Test
    public void showsTheTicketOfTheMessage() {
        String json = "{\"jumpType\":1,\"pm\":{\"flightNo\":\"CA1234\",\"iwatchParams\":{\"flightNo\":\"CA1234\","
                + "\"deptFlightDate\":\"12-20 08:00\",\"deptAirportName\":\"首都\",\"deptTerminal\":\"T3\","
                + "\"destAirportName\":\"虹桥\",\"destTerminal\":\"T2\"}}}";
        WearTicket bean = new GsonBuilder().create().fromJson(json, WearTicket.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTripActivity.class);
        intent.putExtra("data", bean);

        NewTripActivity activity = Robolectric.buildActivity(NewTripActivity.class, intent).setup().get();

        assertEquals("12-20 08:00", text(activity, R.id.tv_etd));
        assertEquals("CA1234", text(activity, R.id.tv_flight_no));
        assertEquals("首都", text(activity, R.id.tv_dept_city));
        assertEquals("T3", text(activity, R.id.tv_dept_terminal));
        assertEquals("虹桥", text(activity, R.id.tv_dest_city));
        assertEquals("T2", text(activity, R.id.tv_dest_terminal));
    }

    private static String text(NewTripActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
