package com.norsabex.android.msky.checkin.virtualcabin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cPeer;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.lib_im.database.ChatDbManager;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import server.standin.ServerStandIn;

/**
 * Frequent companions, opened for a result by CkiLiveSeatMapActivity ("peerNumCanBeChoose"): the
 * server's companions (300001) are listed, and the picked one is added (300004) and handed back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CkiCommonlyUsedContactActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        ChatDbManager.getInstance().init(app);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("contacts").toFile();
        Files.write(new File(data, "300001.json").toPath(), ("{\"authenSatus\":1,\"favorates\":["
                + "{\"id\":1,\"userName\":\"张三\",\"certNo\":\"110101199001011234\",\"userMobile\":\"13800000001\",\"certType\":\"NI\"},"
                + "{\"id\":2,\"userName\":\"李四\",\"certNo\":\"110101199202022345\",\"userMobile\":\"13800000002\",\"certType\":\"NI\"}]}")
                .getBytes("UTF-8"));
        Files.write(new File(data, "300004.json").toPath(), ("{\"errCode\":0,\"peerDetailList\":["
                + "{\"certNo\":\"110101199202022345\",\"reservedSeatNum\":\"12C\",\"errCode\":0}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsCompanionsAndReturnsThePickedOne() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CkiCommonlyUsedContactActivity.class);
        open.putExtra("peerNumCanBeChoose", 2);
        open.putExtra("isGetPassenter", false);
        final CkiCommonlyUsedContactActivity activity =
                Robolectric.buildActivity(CkiCommonlyUsedContactActivity.class, open).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.peer_list_lv);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("李四", ((TextView) row.findViewById(R.id.peerNameTv)).getText().toString());

        list.performItemClick(row, 1, 1);
        activity.findViewById(R.id.titlebar_tv_right).performClick();
        waitFor(activity::isFinishing);

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<S2cPeer> peers = (ArrayList<S2cPeer>) shadow.getResultIntent().getSerializableExtra("peerList");
        assertEquals("12C", peers.get(0).getReservedSeatNum());
        assertEquals("", shadow.getResultIntent().getStringExtra("peerErrMsg"));
    }
}
