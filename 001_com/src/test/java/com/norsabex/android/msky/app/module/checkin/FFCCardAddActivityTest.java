package com.norsabex.android.msky.app.module.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSupportFFPAirline;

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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * Adding a frequent flyer card of an airline picked in the airline list: an airline that asks for a
 * verification code shows the server's code picture (1101011); confirming works only with the
 * disclaimer ticked and tells the first missing field.
 */
@RunWith(RobolectricTestRunner.class)
public class FFCCardAddActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("vericode").toFile();
        Files.write(new File(data, "query.json").toPath(), "{\"resultCode\":0,\"vericodeImg\":[1,2,3]}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void codePictureAndConfirmChecks() throws Exception {
        S2cSupportFFPAirline airline = new S2cSupportFFPAirline();
        airline.setAirlineCode("MU");
        airline.setIfNeedVeriCode(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFCCardAddActivity.class);
        intent.putExtra("from", "FFPAirlineListActivity");
        intent.putExtra("ffpAirlineItem", airline);
        FFCCardAddActivity activity = Robolectric.buildActivity(FFCCardAddActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.vericodeImage.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, activity.vericodeImage.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(3, activity.vericode.getVericodeImg().length);

        activity.findViewById(com.norsabex.android.msky.app.R.id.cb_1).performClick();
        assertTrue(activity.confirmButton.isEnabled());
        activity.confirmButton.performClick();
        assertEquals("请输入常客卡号", ShadowToast.getTextOfLatestToast());
        activity.cardNumEdit.setText("6200001");
        activity.confirmButton.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        activity.findViewById(com.norsabex.android.msky.app.R.id.cb_1).performClick();
        assertFalse(activity.confirmButton.isEnabled());
    }
}
