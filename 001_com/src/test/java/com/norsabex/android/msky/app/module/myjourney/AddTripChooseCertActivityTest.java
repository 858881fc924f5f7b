package com.norsabex.android.msky.app.module.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.journey.myjourney.model.MyJourneyData;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * Choosing the trip's certificate: an authenticated account (300378) lists its usable certificates (300318: type
 * 0 and rushed ones left out); the tapped one goes to the trip screens as a TripRecord and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AddTripChooseCertActivityTest {

    private ServerStandIn server;
    private MyJourneyData.TripRecord chosen;

    @Subscribe
    public void onEvent(MyJourneyData.TripRecord record) {
        chosen = record;
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void usableCertsAreListedAndTheChosenOneIsHandedOn() throws Exception {
        File data = Files.createTempDirectory("choose-cert").toFile();
        // OkHttpWrapper posts every request to <base>query: one answer for the user info and the certificate list.
        Files.write(new File(data, "query.json").toPath(), ("{\"authenStatus\":1,\"certs\":["
                + "{\"id\":11,\"certType\":1,\"certNo\":\"E12345678\",\"rushFlag\":0},"
                + "{\"id\":12,\"certType\":0,\"certNo\":\"110101199001011234\",\"rushFlag\":0},"
                + "{\"id\":13,\"certType\":2,\"certNo\":\"G7654321\",\"rushFlag\":1}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTripChooseCertActivity.class)
                .putExtra("engName", "ZHANG/SAN");
        AddTripChooseCertActivity activity = Robolectric.buildActivity(AddTripChooseCertActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.cert_listview);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.cert_empty_ll).getVisibility());

        shadowOf(list).performItemClick(0);
        assertEquals("E12345678", chosen.code);
        assertEquals(11L, chosen.timestamp);
        assertEquals("ZHANG/SAN", chosen.label);
        assertTrue(activity.isFinishing());
    }
}
