package com.norsabex.android.msky.activity.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * Adding a trip by ticket number (1011003): a number without 13 digits is refused; detrStatus 2
 * asks for the order number, passing the typed and the bare ticket number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddTravelByTktnumActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("tktnum").toFile();
        Files.write(new File(data, "1011003.json").toPath(), "{\"detrStatus\":2,\"desc\":\"\"}".getBytes(StandardCharsets.UTF_8));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void statusTwoAsksForTheOrderNumber() throws Exception {
        AddTravelByTktnumActivity activity = Robolectric.buildActivity(AddTravelByTktnumActivity.class).setup().get();
        EditText input = (EditText) activity.findViewById(R.id.add_journey_ticket_text_1);
        input.setText("999-123456789");
        activity.findViewById(R.id.btn_query).performClick();
        assertEquals("请输入正确的电子客票号", ShadowToast.getTextOfLatestToast());

        input.setText("999-1234567890");
        activity.findViewById(R.id.btn_query).performClick();
        ShadowActivity.IntentForResult next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertNotNull(next);
        assertEquals(AddTravelByOrdernumActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, next.requestCode);
        assertEquals("999-1234567890", next.intent.getStringExtra("input"));
        assertEquals("9991234567890", next.intent.getStringExtra("tktnum"));
    }
}
