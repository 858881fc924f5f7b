package com.norsabex.android.msky.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The older certificate photo authentication, opened for a passport: the submission uploads the
 * photo, sends the certificate with the uploaded file's key (1100050) and, on the server's answer,
 * tells its description and returns to the account list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("auth").toFile();
        Files.write(new File(data, "uploadFile.envelope.json").toPath(), "{\"filekey\":\"key-1\"}".getBytes("UTF-8"));
        TravelTestStart.answer(data, "1100050", "{\"status\":2,\"description\":\"证件已提交审核\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void submittedPassportPhotoReturnsToTheAccountList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("no", "E12345678");
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        assertEquals("护照", ((TextView) activity.findViewById(R.id.auth_idtype)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.auth_idtype_rel).getVisibility());
        assertFalse(activity.findViewById(R.id.auth_submit_button).isClickable());

        File photo = File.createTempFile("auth", ".jpg");
        Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
        activity.outImageFile = photo;
        activity.submitter.submit();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("证件已提交审核", ShadowToast.getTextOfLatestToast());
        assertFalse(photo.exists());
    }
}
