package com.norsabex.android.msky.app.module.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;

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
 * The certificate form for a passport (opened from the way selection with certType 3 and the
 * English name): the number is sent (300316) and an accepted passport goes on to the photo upload
 * as type 1 with the name and number.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCertDetailActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void anAcceptedPassportGoesOnToThePhotoUpload() throws Exception {
        File data = Files.createTempDirectory("add-cert-detail").toFile();
        // OkHttpWrapper posts to <base>query.
        Files.write(new File(data, "query.json").toPath(), "{\"status\":1,\"id\":9}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCertDetailActivity.class)
                .putExtra("certType", 3).putExtra("surName", "ZHANG").putExtra("givenName", "SAN");
        AddCertDetailActivity activity = Robolectric.buildActivity(AddCertDetailActivity.class, intent).setup().get();
        assertEquals("ZHANG/SAN", activity.engNameText.getText().toString());

        activity.certNoInput.setText("E12345678");
        activity.submitButton.performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }

        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
        assertEquals(0, next.getIntExtra("rushflag", -1));
        assertEquals("E12345678", next.getStringExtra("no"));
        assertEquals("ZHANG", next.getStringExtra("surName"));
    }
}
