package com.norsabex.android.msky.checkin.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.checkin.AppStart;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * The frequent-flyer cards (UmeClass.CARD_LIST): the server's cards (1050010) are listed; a tapped
 * card of the new version opens its full-data detail with the card ("ffpitem") and its position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FFPCardListActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("ffplist").toFile();
        Files.write(new File(data, "1050010.json").toPath(), ("{\"list\":[{\"ffpId\":12,\"ffpNo\":\"CA001234567\","
                + "\"ffpAirlineCode\":\"CA\",\"ffpAirlineName\":\"国航\",\"ffpDesc\":\"国航知音卡\",\"status\":1,"
                + "\"isNewVersion\":\"1\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheCardsAndOpensOne() throws Exception {
        Intent open = new Intent();
        open.setClassName(RuntimeEnvironment.getApplication(), UmeClass.CARD_LIST);
        FFPCardListActivity activity = Robolectric.buildActivity(FFPCardListActivity.class, open).setup().get();
        ListView list = activity.findViewById(R.id.lv_ffp_card);
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("CA001234567", ((TextView) row.findViewById(R.id.tv_ffp_no)).getText().toString());

        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FFCDetailWithFullDataActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("CA001234567", ((com.braranor.android.lib.common.s2c.S2cGetFFP) detail.getSerializableExtra("ffpitem")).getFfpNo());
        assertEquals(0, detail.getIntExtra("positon", -1));
    }

    @Test
    public void deletingTheLastCardEmptiesTheList() throws Exception {
        Intent open = new Intent();
        open.setClassName(RuntimeEnvironment.getApplication(), UmeClass.CARD_LIST);
        FFPCardListActivity activity = Robolectric.buildActivity(FFPCardListActivity.class, open).setup().get();
        ListView list = activity.findViewById(R.id.lv_ffp_card);
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Files.write(new File(data, "399002.json").toPath(), "{\"status\":1}".getBytes("UTF-8"));
        Files.write(new File(data, "1050010.json").toPath(), "{\"list\":[]}".getBytes("UTF-8"));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 1; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(0, list.getAdapter().getCount());
    }
}
