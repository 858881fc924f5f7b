package com.norsabex.android.msky.app.module.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * Adding a passport for a verified user: the entered number is confirmed, sent (300316), and an
 * added certificate leads back to the certificate list.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCertVerifiedDetailActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void anAddedPassportLeadsBackToTheList() throws Exception {
        File data = Files.createTempDirectory("add-cert").toFile();
        // OkHttpWrapper posts to <base>query.
        Files.write(new File(data, "query.json").toPath(), "{\"status\":1,\"id\":7}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCertVerifiedDetailActivity.class)
                .putExtra("type", 1).putExtra("surName", "WANG").putExtra("givenName", "WU");
        AddCertVerifiedDetailActivity activity = Robolectric.buildActivity(AddCertVerifiedDetailActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.account_add_no_et)).setText("E12345678");
        activity.findViewById(R.id.account_add_submit).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(true, confirm.getContentView().getText().toString().contains("E12345678"));
        confirm.getActionButton(DialogAction.POSITIVE).performClick();

        for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == confirm || !(ShadowDialog.getLatestDialog() instanceof MaterialDialog)); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        MaterialDialog done = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.account_add_cert_success), done.getContentView().getText().toString());
        done.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(AccountListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
