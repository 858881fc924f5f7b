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

/** The watch's arrival screen, opened as MessageService opens it for an arrival message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightArriveActivityTest {

    @Test
    public void showsTheMessageMemoAsArrivalCity() {
        String json = "{\"jumpType\":1,\"pm\":{\"flightNo\":\"CA1234\",\"iwatchParams\":{\"msgMemo\":\"上海虹桥\"}}}";
        WearFlightArrive bean = new GsonBuilder().create().fromJson(json, WearFlightArrive.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightArriveActivity.class);
        intent.putExtra("data", bean);

        FlightArriveActivity activity = Robolectric.buildActivity(FlightArriveActivity.class, intent).setup().get();

        assertEquals("上海虹桥", ((TextView) activity.findViewById(R.id.tv_arrive_city)).getText().toString());
    }
}
