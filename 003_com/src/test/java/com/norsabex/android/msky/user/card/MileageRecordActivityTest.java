package com.norsabex.android.msky.user.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.io.FileOutputStream;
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

import server.standin.ServerStandIn;

/**
 * The mileage record, opened as the card detail opens it (the card's id): two tabs, each listing
 * the card's mileage records of its kind (pid 1110016).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MileageRecordActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        // What the program's application does at start: stores, system info, server addresses.
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("mileage").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheCardsRecordsUnderTwoTabs() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1110016.json"))) {
            out.write(("{\"totalPage\":1,\"pointChangeList\":["
                    + "{\"title\":\"北京-上海\",\"date\":\"2026-11-02\",\"pointDetail\":[]},"
                    + "{\"title\":\"上海-广州\",\"date\":\"2026-11-20\",\"pointDetail\":[]}]}").getBytes("UTF-8"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MileageRecordActivity.class);
        intent.putExtra("cardId", 31L);

        MileageRecordActivity activity = Robolectric.buildActivity(MileageRecordActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.mileage_record_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("累积", pager.getAdapter().getPageTitle(0).toString());

        RecyclerView list = (RecyclerView) pager.getChildAt(0).findViewById(R.id.recycler_view);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Two records, then the adapter's load-more row.
        assertEquals("北京-上海", ((TextView) list.getChildAt(0).findViewById(R.id.mileage_point_title)).getText().toString());
        assertEquals("上海-广州", ((TextView) list.getChildAt(1).findViewById(R.id.mileage_point_title)).getText().toString());
    }
}
