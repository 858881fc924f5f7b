package com.norsabex.android.msky.app.module.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;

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

import server.standin.ServerStandIn;

/**
 * A card's mileage records (1101074): a successful answer (head code 123000) shows the total and
 * the flights.
 */
@RunWith(RobolectricTestRunner.class)
public class FFCMileageListActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("ffcmileage").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void mileageRecordsAreShown() throws Exception {
        // OkHttpWrapper posts every request to <base>query.
        Files.write(new File(data, "query.json").toPath(), ("{\"head\":{\"code\":[1,2,3,0,0,0]},\"body\":{"
                + "\"mileage\":\"12000\",\"flights\":[{\"flightNo\":\"MU5101\",\"flightDate\":\"2026-12-01\","
                + "\"deptName\":\"北京\",\"destName\":\"上海\",\"mileage\":\"800\",\"classType\":\"Y\"}]}}").getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFCMileageListActivity.class);
        intent.putExtra("airlinecode", "MU");
        intent.putExtra("ffpno", "MU123456");
        FFCMileageListActivity activity = Robolectric.buildActivity(FFCMileageListActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.flightInfos.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("12000", activity.mileageNumView.getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.mileage_listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("MU5101", activity.flightInfos.get(0).getFlightNo());
    }
}
