package com.norsabex.android.msky.app.module.airport.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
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
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * The airport phone tab: when the container reports the stored city, it loads that airport's phones
 * (100044) into its list; a tapped number asks whether to call it.
 */
@RunWith(RobolectricTestRunner.class)
public class AirportPhoneFragmentTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("tel").toFile();
        Files.write(new File(data, "airporttel.json").toPath(), ("{\"parray\":[{\"ptelname\":\"问询\",\"ptel\":\"010-96158\"},"
                + "{\"ptelname\":\"失物招领\",\"ptel\":\"010-64599523\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listsTheCitysPhonesAndOffersACall() throws Exception {
        PreferenceUtils.putString("AirPortHomeCityCode", "SHA");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AirportPhoneFragment fragment = new AirportPhoneFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.onCityChanged(0, "虹桥");
        ListView list = (ListView) fragment.getView().findViewById(R.id.listview);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
