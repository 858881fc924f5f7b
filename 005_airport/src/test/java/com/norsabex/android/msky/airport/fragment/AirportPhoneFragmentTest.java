package com.norsabex.android.msky.airport.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.airport.AirportContainerActivity;
import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;
import com.norsabex.android.umeutils.UmeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The airport's phone tab, the second page of the airport pages ("pos" 1): when its page is
 * selected it asks the server for the phones of the home airport's city (pid 100044) and lists them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirportPhoneFragmentTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        // What the program's application does at start: stores, system info, server addresses.
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        UmeUtils.init(app);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("airport-phone").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsThePhonesOfTheHomeAirportsCity() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "100044.json"))) {
            out.write(("{\"parray\":[{\"ptelname\":\"问询\",\"ptel\":\"010-96158\"},"
                    + "{\"ptelname\":\"失物招领\",\"ptel\":\"010-64599523\"}]}").getBytes("UTF-8"));
        }
        PreferenceData.putMQCString("AirPortHomeCityCode", "SHA");
        // As the airport page's phone service opens the airport pages: on their second page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirportContainerActivity.class).putExtra("pos", 1);
        AirportContainerActivity host = Robolectric.buildActivity(AirportContainerActivity.class, intent).setup().get();
        AirportPhoneFragment fragment = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof AirportPhoneFragment) {
                fragment = (AirportPhoneFragment) f;
            }
        }

        ListView list = (ListView) fragment.getView().findViewById(R.id.listview);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("机场电话", ((TextView) host.findViewById(R.id.title_airport)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        TextView name = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_phonetitle);
        assertEquals("失物招领", name.getText().toString());
    }

    /** Coming back to the phone page while the home airport stays the same keeps the list fetched. */
    @Test
    public void aPageSwitchWithTheSameAirportKeepsTheList() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "100044.json"))) {
            out.write(("{\"parray\":[{\"ptelname\":\"问询\",\"ptel\":\"010-96158\"},"
                    + "{\"ptelname\":\"失物招领\",\"ptel\":\"010-64599523\"}]}").getBytes("UTF-8"));
        }
        PreferenceData.putMQCString("AirPortHomeCityCode", "SHA");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirportContainerActivity.class).putExtra("pos", 1);
        AirportContainerActivity host = Robolectric.buildActivity(AirportContainerActivity.class, intent).setup().get();
        AirportPhoneFragment fragment = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof AirportPhoneFragment) {
                fragment = (AirportPhoneFragment) f;
            }
        }
        ListView list = (ListView) fragment.getView().findViewById(R.id.listview);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Were the page fetched again, the server would now answer with no phones.
        new File(data, "100044.json").delete();

        // As the airport pages report a switch back to this page.
        fragment.onPageSelected(1, "机场电话");
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(2, list.getAdapter().getCount());
    }
}
