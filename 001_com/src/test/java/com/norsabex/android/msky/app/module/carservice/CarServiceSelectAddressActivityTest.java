package com.norsabex.android.msky.app.module.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.carservice.adapter.SearchAddressAdapter;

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
import org.robolectric.shadows.ShadowActivity;

import server.standin.ServerStandIn;

/**
 * Car service address picker, opened as the drop-off booking opens it (CarServiceParam with the
 * city and service 8): the city's address history (1090011) is listed with the clear bar; a typed
 * keyword is searched (1090012) and a picked match comes back with its coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public class CarServiceSelectAddressActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("caraddress").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"historyList\":[{\"addrId\":\"h1\",\"addrLabel\":\"家\","
                + "\"addrDetail\":\"长安街1号\",\"lat\":\"39.9\",\"lng\":\"116.4\"}],"
                + "\"addrList\":[{\"id\":\"s1\",\"addrName\":\"首都机场T3\",\"address\":\"机场南线\",\"lat\":\"40.05\",\"lng\":\"116.6\"},"
                + "{\"id\":\"s2\",\"addrName\":\"首都机场T2\",\"address\":\"机场二路\",\"lat\":\"40.07\",\"lng\":\"116.59\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listsTheHistoryThenSearchesAndReturnsThePickedAddress() throws Exception {
        CarServiceParam param = new CarServiceParam();
        param.setCityCode("BJS");
        param.setCityName("北京");
        param.setServiceId(8);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceSelectAddressActivity.class);
        intent.putExtra("CarServiceParam", param);
        CarServiceSelectAddressActivity activity = Robolectric.buildActivity(CarServiceSelectAddressActivity.class, intent).setup().get();
        assertEquals("北京", activity.currentCityText.getText().toString());
        for (int i = 0; i < 200 && activity.addressListView.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, activity.addressListView.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.clearHistoryLayout.getVisibility());

        activity.searchEdit.setText("机场");
        for (int i = 0; i < 200 && !(activity.addressListView.getAdapter() instanceof SearchAddressAdapter); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, activity.addressListView.getAdapter().getCount());
        assertEquals(View.GONE, activity.clearHistoryLayout.getVisibility());

        activity.addressListView.performItemClick(null, 1, 1);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("首都机场T2", shadow.getResultIntent().getStringExtra("distinctAddress"));
        assertEquals("40.07", shadow.getResultIntent().getStringExtra("lat"));
    }
}
