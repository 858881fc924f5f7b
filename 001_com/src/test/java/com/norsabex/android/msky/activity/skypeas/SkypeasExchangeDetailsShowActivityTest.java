package com.norsabex.android.msky.activity.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.activity.TravelTestStart;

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

import server.standin.ServerStandIn;

/**
 * An exchange record's details (opened from the exchange records with "orderid"): the record
 * (1102010) of a present sent as goods shows the present, the contact and the delivery address,
 * then the page shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkypeasExchangeDetailsShowActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("exchangeshow").toFile();
        TravelTestStart.answer(data, "1102010", "{\"presentTitle\":\"旅行颈枕\",\"subTitle\":\"记忆棉\","
                + "\"time\":\"2026-12-01 10:00\",\"status\":\"已发货\",\"extrainfo\":\"1件\",\"rules\":\"不退换\","
                + "\"type\":0,\"name\":\"张三\",\"mobile\":\"13800000000\",\"address\":\"北京市朝阳区\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void showsTheRecordOfGoods() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasExchangeDetailsShowActivity.class);
        intent.putExtra("orderid", 31L);
        SkypeasExchangeDetailsShowActivity activity =
                Robolectric.buildActivity(SkypeasExchangeDetailsShowActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.mExchangeDetail == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(View.VISIBLE, activity.mRootLayout.getVisibility());
        assertEquals("旅行颈枕", activity.mNameTextView.getText().toString());
        assertEquals("已发货", activity.mFltTextView.getText().toString());
        assertEquals("张三 13800000000", activity.mPhoneTextView.getText().toString());
        assertEquals(View.VISIBLE, activity.mAddressLayout.getVisibility());
        assertEquals("北京市朝阳区", activity.mAddressTextView.getText().toString());
    }
}
