package com.norsabex.android.msky.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.nio.charset.StandardCharsets;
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
 * The ticket detail page, opened as the router opens it (Parameter {"tktNo","coupon"}): it asks
 * the server for the ticket (pid 1011036) and shows its status and ticket data; a ticket without
 * a number hides the copy button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TktInfoActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("tkt").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TktInfoActivity open(String pdata) throws Exception {
        Files.write(new File(data, "1011036.json").toPath(), pdata.getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TktInfoActivity.class);
        intent.putExtra("Parameter", "{\"tktNo\":\"7812345678901\",\"coupon\":\"1\"}");
        TktInfoActivity activity = Robolectric.buildActivity(TktInfoActivity.class, intent).setup().get();
        TextView status = (TextView) activity.findViewById(R.id.tkt_info_status);
        for (int i = 0; i < 200 && status.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void showsTheTicketTheServerSends() throws Exception {
        TktInfoActivity activity = open("{\"errorCode\":0,"
                + "\"tktDetailHead\":{\"tktStatus\":\"未使用\",\"updateTime\":\"2026-12-14 08:00\",\"isInternational\":true},"
                + "\"tktDetailBasic\":{\"tktNum\":\"781-2345678901\",\"pnr\":\"HX4K2P\",\"intineryStatus\":\"已出票\",\"meal\":\"正餐\"}}");

        assertEquals("未使用", ((TextView) activity.findViewById(R.id.tkt_info_status)).getText().toString());
        assertEquals("更新时间 2026-12-14 08:00", ((TextView) activity.findViewById(R.id.tkt_info_update_time)).getText().toString());
        assertEquals("781-2345678901", ((TextView) activity.findViewById(R.id.tkt_info_base_tkt_value)).getText().toString());
        assertEquals("HX4K2P", ((TextView) activity.findViewById(R.id.tkt_info_base_seat_value)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tkt_info_base_tkt_copy).getVisibility());
    }

    @Test
    public void aTicketWithoutNumberHidesItsCopyButton() throws Exception {
        TktInfoActivity activity = open("{\"errorCode\":0,"
                + "\"tktDetailHead\":{\"tktStatus\":\"已退票\",\"isInternational\":false},"
                + "\"tktDetailBasic\":{\"tktNum\":\"--\"}}");

        assertEquals("已退票", ((TextView) activity.findViewById(R.id.tkt_info_status)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tkt_info_base_tkt_copy).getVisibility());
    }
}
