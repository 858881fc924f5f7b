package com.norsabex.android.msky.user.facerecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.norsabex.android.alivedetect.AbsAliveDetectActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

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

import server.standin.ServerStandIn;

import java.lang.reflect.Field;

/**
 * The face check of a member's face recognition (opened with the request as "Parameter"): the
 * face the liveness detection captures is uploaded (the upload server's file key) and sent with
 * the request (1100098); the server's acceptance closes the check with OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceAliveDetectCommonActivityTest {

    private ServerStandIn server;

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
        ImageLoaderUtil.initImageLoader(app);
        File data = Files.createTempDirectory("face-common").toFile();
        Files.write(new File(data, "uploadFile.envelope.json").toPath(), "{\"filekey\":\"face-1\"}".getBytes("UTF-8"));
        Files.write(new File(data, "1100098.json").toPath(), "{\"errorCode\":0}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void capturedFaceIsUploadedAndAccepted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(app, FaceAliveDetectCommonActivity.class).putExtra("Parameter", "{\"type\":1}");
        FaceAliveDetectCommonActivity activity = Robolectric.buildActivity(FaceAliveDetectCommonActivity.class, intent).setup().get();

        // The liveness detection hands its capture to the callback the screen set.
        Field field = AbsAliveDetectActivity.class.getDeclaredField("callback");
        field.setAccessible(true);
        AbsAliveDetectActivity.LivenessCallback callback = (AbsAliveDetectActivity.LivenessCallback) field.get(activity);
        callback.onDetectSuccess(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
