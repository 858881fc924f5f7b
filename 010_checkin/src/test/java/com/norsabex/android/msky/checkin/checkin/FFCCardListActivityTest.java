package com.norsabex.android.msky.checkin.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
 * The frequent-flyer card list (opened without "type", to manage the cards): it lists the server's
 * cards (1101061) in a list that takes the screen, and a tapped card opens FFCCardDetailActivity, which shows that card.
 */
@RunWith(RobolectricTestRunner.class)
public class FFCCardListActivityTest {

    private ServerStandIn server;
    private File data;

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
        data = Files.createTempDirectory("ffclist").toFile();
        Files.write(new File(data, "1101061.json").toPath(), ("{\"list\":[{\"ffpId\":7,\"ffpNo\":\"CA1234567\","
                + "\"ffpMileage\":\"12000公里\",\"ffpAirlineCode\":\"CA\",\"ffpUserName\":\"ZHANG/SAN\",\"status\":1,"
                + "\"clazz\":1,\"upDate\":\"2026-12-01\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheCardsAndOpensTheTappedOne() throws Exception {
        FFCCardListActivity activity = Robolectric.buildActivity(FFCCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FFCCardListActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.isShown() && list.getHeight() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("ZHANG/SAN", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("CA1234567", ((TextView) row.findViewById(R.id.tv_cardnum)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FFCCardDetailActivity.class.getName(), opened.getComponent().getClassName());
        FFCCardDetailActivity detail = Robolectric.buildActivity(FFCCardDetailActivity.class, opened).setup().get();
        assertEquals("ZHANG/SAN", ((TextView) detail.findViewById(R.id.tv_ffccard_passenger_name)).getText().toString());
        assertEquals("CA1234567", ((TextView) detail.findViewById(R.id.tv_details_cardnum)).getText().toString());
        assertEquals("12000", ((TextView) detail.findViewById(R.id.tv_details_mileage)).getText().toString());
    }

    @Test
    public void aCardWithoutPictureShowsTheStatusOfItsQuery() throws Exception {
        Files.write(new File(data, "300911.json").toPath(), "{\"status\":3}".getBytes("UTF-8"));
        FFCCardListActivity activity = Robolectric.buildActivity(FFCCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FFCCardListActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        for (int i = 0; i < 200 && list.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        TextView query = (TextView) list.getChildAt(0).findViewById(R.id.tv_searchmileage);

        query.performClick();
        for (int i = 0; i < 200 && !"卡号密码不符".contentEquals(query.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("卡号密码不符", query.getText().toString());
    }
}
