package com.norsabex.android.msky.activity.ticketvalidate.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import com.braranor.android.lib.common.s2c.S2cGetIntineryDetail;
import com.braranor.android.lib.common.session.UserSession;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.activity.ticketvalidate.AirTravelCertificateActivity;
import com.norsabex.android.msky.activity.ticketvalidate.IntineryActivity;
import com.norsabex.android.msky.data.PreferenceData;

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
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The older ticket scanner: the first-time guide goes on a tap (and stays away); a scanned itinerary
 * number is checked (200114) and its page opens; a scanned "ATC" code is a travel certificate
 * (1011011), whose page replaces the scanner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        Application app = RuntimeEnvironment.getApplication();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        File data = Files.createTempDirectory("tktscan").toFile();
        TravelTestStart.answer(data, "200114", "{\"irno\":\"4400123\",\"etno\":\"9991234567890\",\"status\":\"1\"}");
        TravelTestStart.answer(data, "1011011", "{\"errorCode\":0,\"airTravelCertificateQRCodeInfo\":{}}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    private static Intent waitForStart(CaptureActivity activity) throws Exception {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    @Test
    public void scannedItineraryAndCertificateOpenTheirPages() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)).setup().get();
        View guide = activity.findViewById(R.id.guide_image);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue(PreferenceData.getMQCBoolean("yiweimafirst", false));

        activity.handleDecode(new Result("4400123 X", null, null, BarcodeFormat.CODE_128));
        Intent itinerary = waitForStart(activity);
        assertEquals(IntineryActivity.class.getName(), itinerary.getComponent().getClassName());
        assertEquals("4400123", ((S2cGetIntineryDetail) itinerary.getSerializableExtra("s2cGetIntineryDetail")).getIrno());
        assertFalse(activity.isFinishing());

        activity.handleDecode(new Result("ATC 0001", null, null, BarcodeFormat.QR_CODE));
        Intent certificate = waitForStart(activity);
        assertEquals(AirTravelCertificateActivity.class.getName(), certificate.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
