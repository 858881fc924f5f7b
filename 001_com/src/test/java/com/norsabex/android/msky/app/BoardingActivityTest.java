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

/** The watch's boarding screen, opened as MessageService opens it for a boarding message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoardingActivityTest {

    @Test
    public void showsFlightTerminalAndGateOfTheBoardingMessage() {
        String json = "{\"jumpType\":1,\"pm\":{\"flightNo\":\"CA1234\",\"iwatchParams\":"
                + "{\"flightNo\":\"CA1234\",\"deptTerminal\":\"T3\",\"deptGate\":\"C12\"}}}";
        WearBoarding bean = new GsonBuilder().create().fromJson(json, WearBoarding.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoardingActivity.class);
        intent.putExtra("data", bean);

        BoardingActivity activity = Robolectric.buildActivity(BoardingActivity.class, intent).setup().get();

        assertEquals("CA1234", ((TextView) activity.findViewById(R.id.tv_flight_no)).getText().toString());
        assertEquals("T3", ((TextView) activity.findViewById(R.id.tv_terminal)).getText().toString());
        assertEquals("C12", ((TextView) activity.findViewById(R.id.tv_boarding_gate)).getText().toString());
    }

    @Test
    public void withoutAMessageTheFieldsAreEmpty() {
        BoardingActivity activity = Robolectric.buildActivity(BoardingActivity.class).setup().get();

        assertEquals("", ((TextView) activity.findViewById(R.id.tv_flight_no)).getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_boarding_gate)).getText().toString());
    }
}
