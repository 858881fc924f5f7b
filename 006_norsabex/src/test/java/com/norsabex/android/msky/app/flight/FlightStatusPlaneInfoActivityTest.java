package com.norsabex.android.msky.app.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * The flight detail opens the plane info with its flight ("data"): the screen asks 200141 for the
 * cabin map of the airline and plane type and shows the returned HTML; without HTML it hides the
 * web view and tells so in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightStatusPlaneInfoActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("plane").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private FlightStatusPlaneInfoActivity open() {
        S2cFlightStatusBean flight = new S2cFlightStatusBean();
        flight.setAirlineCode("MU");
        flight.setPlaneType("320");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightStatusPlaneInfoActivity.class);
        intent.putExtra("data", flight);
        return Robolectric.buildActivity(FlightStatusPlaneInfoActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void showsTheCabinMap() throws Exception {
        Files.write(new File(data, "200141.json").toPath(), "{\"html\":\"<p>A320 cabin</p>\"}".getBytes("UTF-8"));
        FlightStatusPlaneInfoActivity activity = open();
        final WebView web = (WebView) activity.findViewById(R.id.sticky_content);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);

        assertEquals("<p>A320 cabin</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutAMapTheWebViewIsHiddenAndADialogTellsSo() throws Exception {
        Files.write(new File(data, "200141.json").toPath(), "{\"html\":\"\"}".getBytes("UTF-8"));
        FlightStatusPlaneInfoActivity activity = open();
        final WebView web = (WebView) activity.findViewById(R.id.sticky_content);
        waitFor(() -> web.getVisibility() == View.GONE);

        assertEquals(View.GONE, web.getVisibility());
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
