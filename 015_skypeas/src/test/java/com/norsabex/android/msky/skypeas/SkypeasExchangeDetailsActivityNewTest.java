package com.norsabex.android.msky.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.lang.reflect.Field;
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
 * UmeClass.SKYPEAS_EXCHANGE_DETAIL with the exchange's "orderid" (as the exchange list passes it)
 * loads the exchange's detail (a request without pid, which the stand-in files under the base path
 * "native") and shows it; a gift to be sent by post shows the address and its "edit address" opens
 * the delivery form for the same order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkypeasExchangeDetailsActivityNewTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        Field appField = UmeSystem.class.getDeclaredField("app");
        appField.setAccessible(true);
        appField.set(null, app);
        UmeDbHelper.init(app);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("exchange-detail").toFile();
        Files.write(new File(data, "native.json").toPath(), ("{\"presentTitle\":\"Travel mug\",\"status\":\"Sent\","
                + "\"stasticorderid\":\"A-900\",\"time\":\"2026-12-10\",\"type\":0,\"recordFlag\":2,"
                + "\"name\":\"Anna\",\"mobile\":\"13800000001\",\"address\":\"1 Airport Rd\"}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(SkypeasExchangeDetailsActivityNew activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheExchangeAndEditsItsAddress() throws Exception {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.SKYPEAS_EXCHANGE_DETAIL);
        intent.putExtra("orderid", 900L);
        SkypeasExchangeDetailsActivityNew activity =
                Robolectric.buildActivity(SkypeasExchangeDetailsActivityNew.class, intent).setup().get();
        for (int i = 0; i < 200 && text(activity, R.id.tv_exchange_title).length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("Travel mug", text(activity, R.id.tv_exchange_title));
        assertEquals("A-900", text(activity, R.id.tv_exchange_order));
        assertEquals("Sent", text(activity, R.id.tv_status));
        assertEquals("1 Airport Rd", text(activity, R.id.tv_address));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_address).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_edit_address).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_exchangecode).getVisibility());

        activity.findViewById(R.id.btn_edit_address).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkypeasExchangeInfoConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(900L, next.getLongExtra("orderid", 0));
    }
}
