package com.norsabex.android.msky.app.module.flightsubscribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.storage.PreferenceData;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * The Huawei service's broadcast with attentionFlag 0: of the signed-in user's own subscriptions
 * (1060033) only the one of the broadcast's flight is cancelled (200305).
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiAttentionReceiverTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("huawei-attention").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"subForSelfList\":[["
                + "{\"subId\":7,\"flightNo\":\"MU5101\",\"deptFlightDate\":\"2026-12-16\",\"deptAirportCode\":\"SHA\",\"destAirportCode\":\"PEK\"},"
                + "{\"subId\":8,\"flightNo\":\"MU5102\",\"deptFlightDate\":\"2026-12-16\",\"deptAirportCode\":\"PEK\",\"destAirportCode\":\"SHA\"}]]}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        AppSession.setLoginToken("login-token");
    }

    @After
    public void stopServer() {
        server.stop();
        AppSession.setLoginToken((String) null);
    }

    @Test
    public void cancelsOnlyTheBroadcastFlight() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("flightNo", "MU5101");
        intent.putExtra("flightDate", "2026-12-16");
        intent.putExtra("deptCode", "SHA");
        intent.putExtra("destCode", "PEK");
        intent.putExtra("attentionFlag", 0);

        new HuaweiAttentionReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
        for (int i = 0; i < 200 && "0".equals(PreferenceData.getMQCString("HUAWEI_JUMP_IN_200305", "0")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("1", PreferenceData.getMQCString("HUAWEI_JUMP_IN_200305", "0"));
    }
}
