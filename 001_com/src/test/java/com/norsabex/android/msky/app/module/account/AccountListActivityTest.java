package com.norsabex.android.msky.app.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * Certificate list of an authenticated user: the user (300378) names the holder, the certificates
 * (300318) are split into valid ones and ones without trips; adding opens the verified selection,
 * and deleting a certificate without trips asks first.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountListActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void listsTheCertificatesAndRoutesAddingAndDeleting() throws Exception {
        File data = Files.createTempDirectory("account-list").toFile();
        // OkHttpWrapper posts both requests to <base>query: one answer holds the user and the certificates.
        Files.write(new File(data, "query.json").toPath(),
                ("{\"authenStatus\":1,\"chnName\":\"张三\",\"surName\":\"ZHANG\",\"givenName\":\"SAN\","
                        + "\"certs\":[{\"id\":1,\"certType\":0,\"certNo\":\"110101199001011234\"},"
                        + "{\"id\":2,\"certType\":1,\"certNo\":\"E12345678\",\"isDelete\":1}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        final AccountListActivity activity = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        final ListView normal = (ListView) activity.findViewById(R.id.list_normal);
        final ListView noTrip = (ListView) activity.findViewById(R.id.list_cert_no_trip);
        waitFor(() -> normal.getAdapter() != null && noTrip.getAdapter() != null);

        assertEquals(1, normal.getAdapter().getCount());
        assertEquals("张三", ((TextView) normal.getAdapter().getView(0, null, normal).findViewById(R.id.id_name)).getText().toString());
        assertEquals(1, noTrip.getAdapter().getCount());
        assertEquals("SAN ZHANG", ((TextView) noTrip.getAdapter().getView(0, null, noTrip).findViewById(R.id.id_name)).getText().toString());

        activity.findViewById(R.id.add_btn).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddCertVerifiedSelectedActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("hasID", false));
        assertEquals("SAN", add.getStringExtra("givenName"));

        noTrip.getAdapter().getView(0, null, noTrip).findViewById(R.id.cert_delete_ll).performClick();
        assertEquals("是否确认删除该证件",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }
}
