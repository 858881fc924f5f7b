package com.norsabex.android.msky.checkin.virtualcabin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * The frequent-flyer card picker of a seat booking: it lists the passenger's cards from the server
 * (1400020); a card not in use cannot be picked, a usable one is returned as cardType/cardNum.
 */
@RunWith(RobolectricTestRunner.class)
public class CkiFFCCardListActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("ffp").toFile();
        Files.write(new File(data, "1400020.json").toPath(), ("{\"ffpList\":["
                + "{\"airlineCode\":\"MU\",\"cardNo\":\"MU555\",\"isUse\":0},"
                + "{\"airlineCode\":\"CA\",\"cardNo\":\"CA123\",\"isUse\":1}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void returnsTheUsableCardPicked() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CkiFFCCardListActivity.class);
        intent.putExtra("ffp_json", "{}");
        intent.putExtra("airline", "CA");
        CkiFFCCardListActivity activity = Robolectric.buildActivity(CkiFFCCardListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        list.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("CA", shadowOf(activity).getResultIntent().getStringExtra("cardType"));
        assertEquals("CA123", shadowOf(activity).getResultIntent().getStringExtra("cardNum"));
    }
}
