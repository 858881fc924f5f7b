package com.norsabex.android.msky.business.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.UmeClass;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.norsabex.android.msky.business.BusinessTestStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import server.standin.ServerStandIn;

/**
 * The scanner, opened by the itinerary check (jump_from 0): a scanned itinerary code is checked
 * with the server (1011026), remembered first in the history, and its trip check opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        BusinessTestStart.init();
        Application app = RuntimeEnvironment.getApplication();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        PreferenceData.putMQCBoolean("yiweimafirst", true);
        PreferenceData.putMQCString("IntinaryValidate", "4440001,9990002");
        File data = Files.createTempDirectory("scan").toFile();
        Files.write(new File(data, "1011026.json").toPath(),
                "{\"reCode\":0,\"irno\":\"9990002\",\"prompt\":\"\"}".getBytes(StandardCharsets.UTF_8));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
        PreferenceData.putMQCString("IntinaryValidate", "");
    }

    @Test
    public void aScannedItineraryIsCheckedRememberedAndOpened() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("jump_from", 0);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();

        activity.handleDecode(new Result("9990002 ITINERARY", null, null, BarcodeFormat.CODE_128));
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        assertEquals("9990002,4440001", PreferenceData.getMQCString("IntinaryValidate", null));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.TRAVEL_CHECK, started.getComponent().getClassName());
    }

    @Test
    public void anAlbumPictureWithoutAPathIsNotScannedAsTheLastOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("jump_from", 0);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        Uri withPath = Uri.parse("content://album.pictures/images/1");
        shadowOf(activity.getContentResolver()).setCursor(withPath, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1; }
            @Override public String getString(int column) { return "/no/such/picture.png"; }
            @Override public void close() { }
        });

        activity.onActivityResult(100, CaptureActivity.RESULT_OK, new Intent().setData(withPath));
        for (int i = 0; i < 50 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Scan failed!", ShadowToast.getTextOfLatestToast());
        // A picture whose provider gives no file path is not read from the last pick's path.
        activity.onActivityResult(100, CaptureActivity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures.without.path/2")));
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
