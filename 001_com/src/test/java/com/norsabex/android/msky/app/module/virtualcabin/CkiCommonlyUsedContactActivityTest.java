package com.norsabex.android.msky.app.module.virtualcabin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAddPeers;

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

import server.standin.ServerStandIn;

/**
 * Check-in's saved contacts: the server's contacts (300001) are listed; tapping one adds it as a
 * peer (300004) and a successful answer goes back to the opening screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CkiCommonlyUsedContactActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("ckicontacts").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void tappedContactIsAddedAsPeer() throws Exception {
        Files.write(new File(data, "query.json").toPath(), ("{\"authenSatus\":1,\"errCode\":0,\"favorates\":["
                + "{\"id\":1,\"userName\":\"张三\",\"certNo\":\"7812345678901\",\"userMobile\":\"13800000000\"},"
                + "{\"id\":2,\"userName\":\"李四\",\"certNo\":\"7812345678902\",\"userMobile\":\"13900000000\"}]}")
                .getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CkiCommonlyUsedContactActivity.class);
        intent.putExtra("isGetPassenter", false);
        CkiCommonlyUsedContactActivity activity =
                Robolectric.buildActivity(CkiCommonlyUsedContactActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        idle(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 1, 1);
        idle(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getSerializableExtra("addPeers") instanceof S2cAddPeers);
    }
}
