package com.norsabex.android.msky.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.activity.util.TakePhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The older account reset: a code is asked for the new number (200230) and counts down; without
 * the certificate photo nothing is sent; with the photo taken on the photo screen the request is
 * uploaded (userforgetmobile) and the screen closes with RESULT_OK once the server took it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResetAccountActivityTest {

    private ServerStandIn server;
    private int screenHeight;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        screenHeight = UserSession.screenHeight;
        UserSession.screenHeight = 1920;
        File data = Files.createTempDirectory("reset").toFile();
        TravelTestStart.answer(data, "200230", "{\"result\":0}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
        UserSession.screenHeight = screenHeight;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void codeCountsDownAndRequestWithPhotoIsUploaded() throws Exception {
        ResetAccountActivity activity = Robolectric.buildActivity(ResetAccountActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.reset_new)).setText("13900000000");
        activity.findViewById(R.id.reset_code_button).performClick();
        waitFor(() -> activity.codeSent);
        assertTrue(activity.codeSent);
        assertFalse(activity.getCodeButton.isEnabled());
        assertTrue(activity.getCodeButton.getText().toString().endsWith("秒后重新获取"));

        ((EditText) activity.findViewById(R.id.reset_old)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.reset_code)).setText("123456");
        ((EditText) activity.findViewById(R.id.reset_psw)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.reset_psw2)).setText("newpass1");
        activity.findViewById(R.id.reset_photo).performClick();
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(TakePhotoActivity.class.getName(), photo.getComponent().getClassName());
        activity.findViewById(R.id.reset_submit).performClick();
        assertEquals("请添加证件照片", ShadowToast.getTextOfLatestToast());

        try (FileOutputStream out = new FileOutputStream(activity.photoFile)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(activity).receiveResult(photo, Activity.RESULT_OK, null);
        activity.findViewById(R.id.reset_submit).performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
