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

/** The watch's gate-change screen, opened as MessageService opens it for a gate-change message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoardingGateChangeActivityTest {

    @Test
    public void showsRouteAndOldAndNewGate() {
        String json = "{\"jumpType\":1,\"pm\":{\"flightNo\":\"CA1234\",\"iwatchParams\":{\"deptAirportName\":\"首都\","
                + "\"destAirportName\":\"虹桥\",\"deptTerminal\":\"T3\",\"oldGate\":\"C12\",\"newGate\":\"E20\"}}}";
        WearGateChange bean = new GsonBuilder().create().fromJson(json, WearGateChange.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoardingGateChangeActivity.class);
        intent.putExtra("data", bean);

        BoardingGateChangeActivity activity = Robolectric.buildActivity(BoardingGateChangeActivity.class, intent).setup().get();

        assertEquals("首都", text(activity, R.id.tv_dept_city));
        assertEquals("虹桥", text(activity, R.id.tv_dest_city));
        assertEquals("T3", text(activity, R.id.tv_dept_terminal));
        assertEquals("C12", text(activity, R.id.tv_old_boarding_gate));
        assertEquals("E20", text(activity, R.id.tv_new_boarding_gate));
    }

    private static String text(BoardingGateChangeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
