package com.norsabex.android.msky.app.module.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/** Adding a trip by PNR (1011013): status 3 with no flight found before opens the trip's details for entry by hand. */
@RunWith(RobolectricTestRunner.class)
public class AddTravelByPnrActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void statusThreeOpensTheDetailsForEntryByHand() throws Exception {
        File data = Files.createTempDirectory("pnr").toFile();
        // OkHttpWrapper posts every request to <base>query.
        Files.write(new File(data, "query.json").toPath(), "{\"status\":3}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTravelByPnrActivity.class)
                .putExtra("flightnum", "MU5101").putExtra("flightdate", "2026-12-20").putExtra("tktnum", "7812345678901");
        final AddTravelByPnrActivity activity = Robolectric.buildActivity(AddTravelByPnrActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_ordernum)).setText("ORDER42");
        activity.findViewById(R.id.btn_travel_add).performClick();

        Intent next = null;
        for (int i = 0; i < 100 && (next = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(next);
        assertEquals(AddTravelDetailsActivity.class.getName(),
                next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("checkflag", -1));
        assertEquals("MU5101", next.getStringExtra("flightnum"));
    }
}
