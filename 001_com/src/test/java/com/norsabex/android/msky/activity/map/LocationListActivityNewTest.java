package com.norsabex.android.msky.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.RangeSelectActivity;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.entity.c2s.param.C2sMapbarnear;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarByKeyType;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import server.standin.ServerStandIn;

/**
 * The nearby list, opened by the map with the city and position: the range button opens the range
 * choice, whose 2km answer shows "附近2km"; a kind of place is searched within that range (100067)
 * and the answer goes back to the map as "list" with the search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationListActivityNewTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("nearby").toFile();
        TravelTestStart.answer(data, "100067", "{\"pinfoscale\":\"14\",\"parray\":[{\"pitemname\":\"T3餐厅\","
                + "\"pitemx\":\"116.6\",\"pitemy\":\"40.05\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void rangeThenKindSearchesAndHandsTheAnswerBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationListActivityNew.class);
        intent.putExtra("cityname", "北京");
        intent.putExtra("x", 116.6);
        intent.putExtra("y", 40.05);
        ActivityController<LocationListActivityNew> controller =
                Robolectric.buildActivity(LocationListActivityNew.class, intent).setup();
        LocationListActivityNew activity = controller.get();
        Button range = (Button) activity.findViewById(R.id.btnInfo);
        assertEquals("附近1km", range.getText().toString());

        range.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RangeSelectActivity.class.getName(), asked.intent.getComponent().getClassName());
        RangeSelectActivity choice = Robolectric.buildActivity(RangeSelectActivity.class, asked.intent).setup().get();
        choice.findViewById(R.id.rang_2km_btn).performClick();
        assertTrue(choice.isFinishing());
        shadowOf(activity).receiveResult(asked.intent, shadowOf(choice).getResultCode(),
                shadowOf(choice).getResultIntent());
        assertEquals("附近2km", range.getText().toString());

        GridView kinds = (GridView) activity.findViewById(R.id.sky_grid);
        kinds.performItemClick(null, 2, 2);
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bundle list = shadowOf(activity).getResultIntent().getBundleExtra("list");
        S2cMapBarByKeyType answer = (S2cMapBarByKeyType) list.getSerializable("data");
        assertEquals("T3餐厅", answer.getParray()[0].getPitemname());
        C2sMapbarnear search = (C2sMapbarnear) list.getSerializable("request");
        assertEquals("3", search.getRtype());
        assertEquals(2000, search.getRrang());
        assertEquals("北京", search.getRcity());
    }
}
