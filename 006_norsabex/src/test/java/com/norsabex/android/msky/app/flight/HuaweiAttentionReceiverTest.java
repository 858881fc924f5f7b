package com.norsabex.android.msky.app.flight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.UmeDbHelper;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The phone's flight card tells the app to follow (attentionFlag 1) or unfollow (0) a flight. To
 * unfollow, the receiver loads the user's followed flights (1060033) and cancels (200305) only the
 * one matching flight, date and airports; each request the receiver sends is counted under its
 * ruler (HuaweiUtil). Without a logged-in user nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HuaweiAttentionReceiverTest {

    private ServerStandIn server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("huawei").toFile();
        Files.write(new File(data, "1060033.json").toPath(), ("{\"result\":1,\"subForSelfList\":[["
                + "{\"subId\":7,\"flightNo\":\"MU5101\",\"deptFlightDate\":\"2026-12-20\",\"deptAirportCode\":\"PEK\",\"destAirportCode\":\"SHA\"},"
                + "{\"subId\":8,\"flightNo\":\"MU5101\",\"deptFlightDate\":\"2026-12-21\",\"deptAirportCode\":\"PEK\",\"destAirportCode\":\"SHA\"}]]}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
        UmeSystem.setSid("");
    }

    private void receive(int attentionFlag, String sentRuler) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("flightNo", "MU5101");
        intent.putExtra("flightDate", "2026-12-20");
        intent.putExtra("deptCode", "PEK");
        intent.putExtra("destCode", "SHA");
        intent.putExtra("attentionFlag", attentionFlag);
        new HuaweiAttentionReceiver().onReceive(app, intent);
        for (int i = 0; i < 200 && "0".equals(PreferenceData.getMQCString("HUAWEI_JUMP_IN_" + sentRuler, "0")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void unfollowingCancelsOnlyTheMatchingSubscription() throws Exception {
        UmeSystem.setSid("100$token");
        receive(0, "200305");

        assertEquals("1", PreferenceData.getMQCString("HUAWEI_JUMP_IN_200305", "0"));
        assertEquals("0", PreferenceData.getMQCString("HUAWEI_JUMP_IN_1060032", "0"));
    }

    @Test
    public void followingIsSentOnlyForAUser() throws Exception {
        UmeSystem.setSid("");
        new HuaweiAttentionReceiver().onReceive(app, new Intent().putExtra("flightNo", "MU5101")
                .putExtra("attentionFlag", 1));
        assertEquals("0", PreferenceData.getMQCString("HUAWEI_JUMP_IN_1060032", "0"));

        UmeSystem.setSid("100$token");
        receive(1, "1060032");
        assertEquals("1", PreferenceData.getMQCString("HUAWEI_JUMP_IN_1060032", "0"));
        assertEquals("0", PreferenceData.getMQCString("HUAWEI_JUMP_IN_200305", "0"));
    }
}
