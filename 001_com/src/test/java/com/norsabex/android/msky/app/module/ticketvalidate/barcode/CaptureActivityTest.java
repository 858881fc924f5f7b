package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.s2c.S2cVerifyIntineryRuler;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.norsabex.android.msky.app.module.ticketvalidate.TripCheckDetailActivity;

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

/**
 * The common scanner ("type" common): a decoded code is sent to the scan service (400001); an answer of type "4"
 * shows the code's address on the scan result page. The itinerary scanner checks the code's number (1011026),
 * opens the verified itinerary and keeps the number first in its history.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aDecodedLinkIsShownOnTheScanResultPage() throws Exception {
        File data = Files.createTempDirectory("scan").toFile();
        // OkHttpWrapper posts every request to <base>query.
        Files.write(new File(data, "query.json").toPath(), "{\"errCode\":\"0\",\"type\":\"4\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        // a phone on silent: the scanner beeps only in normal ringer mode (no sound to play here)
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)
                .putExtra("jump_from", 0).putExtra("type", "common");
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();

        // what the decoding handler hands over for a camera frame holding the code
        activity.handleDecode(new Result("http://127.0.0.1/t/42", null, null, BarcodeFormat.QR_CODE));
        Intent shown = null;
        for (int i = 0; i < 200 && shown == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shown = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(ScanResultActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("http://127.0.0.1/t/42", shown.getStringExtra("url"));
    }

    @Test
    public void aVerifiedItineraryIsShownAndGoesFirstInTheHistory() throws Exception {
        File data = Files.createTempDirectory("verify").toFile();
        Files.write(new File(data, "query.json").toPath(), "{\"reCode\":0,\"etno\":\"7812345678901\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        PreferenceUtils.putString("IntinaryValidate", "B,A123,C");
        // the itinerary scanner (no "type"): the code's first word is the itinerary number checked (1011026)
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)).setup().get();

        activity.handleDecode(new Result("A123 ZHANG", null, null, BarcodeFormat.CODE_128));
        Intent shown = null;
        for (int i = 0; i < 200 && shown == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shown = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(TripCheckDetailActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("7812345678901", ((S2cVerifyIntineryRuler) shown.getSerializableExtra("data")).getEtno());
        assertTrue(activity.isFinishing());
        // the number checked goes first, earlier ones follow without it
        assertEquals("A123,B,C", PreferenceUtils.getString("IntinaryValidate", null));
    }
}
