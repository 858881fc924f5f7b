package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.model.MyJourneyData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.standin.ServerStandIn;

/**
 * The certificate chooser opened from the add-trip page: for an authenticated user (300378) the
 * server's certificates (300318) are listed without the ones under review, and a tap posts the
 * chosen one back and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddTripChooseCertActivityTest {

    private ServerStandIn server;
    private File data;
    private final List<MyJourneyData.TripRecord> chosen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        JourneyTestStart.init();
        data = Files.createTempDirectory("choose-cert").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onChosen(MyJourneyData.TripRecord record) {
        chosen.add(record);
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void listsUsableCertificatesAndPostsTheTappedOne() throws Exception {
        JourneyTestStart.answer(data, "300378", "{\"errorCode\":0,\"authenStatus\":1,\"chnName\":\"张三\","
                + "\"surName\":\"ZHANG\",\"givenName\":\"SAN\"}");
        JourneyTestStart.answer(data, "300318", "{\"errorCode\":0,\"certs\":["
                + "{\"id\":11,\"certType\":0,\"certNo\":\"310101199001011234\",\"rushFlag\":0},"
                + "{\"id\":12,\"certType\":1,\"certNo\":\"E12345678\",\"rushFlag\":1},"
                + "{\"id\":13,\"certType\":1,\"certNo\":\"E87654321\",\"rushFlag\":0}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTripChooseCertActivity.class);
        intent.putExtra("selectedPosition", -1);
        intent.putExtra("certListHint", "请选择购票时使用的证件");
        AddTripChooseCertActivity activity =
                Robolectric.buildActivity(AddTripChooseCertActivity.class, intent).setup().get();
        assertEquals("请选择购票时使用的证件",
                ((TextView) activity.findViewById(R.id.tv_cert_tips)).getText().toString());

        ListView certs = (ListView) activity.findViewById(R.id.cert_listview);
        for (int i = 0; i < 200 && certs.getAdapter() == null; i++) {
            idle(1);
        }
        // the certificate under review is left out
        assertEquals(2, certs.getAdapter().getCount());

        certs.performItemClick(null, 1, 1);
        idle(1);
        assertEquals(1, chosen.size());
        MyJourneyData.TripRecord record = chosen.get(0);
        assertEquals("E87654321", record.code);
        assertEquals(13L, record.timestamp);
        assertEquals(1, record.status);
        assertEquals("张三", record.detail);
        assertTrue(activity.isFinishing());
    }
}
