package com.norsabex.android.msky.app.module.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;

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
 * Quick tax refund start: the service agreement (1140005) is offered once it came; only an agreed
 * user goes on to the photo page; the guide opens the guide's address.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxBeginActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("taxbegin").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"taxRefundServiceUrl\":\"http://127.0.0.1:18080/agreement\","
                + "\"taxRefundDescUrl\":\"http://127.0.0.1:18080/guide\"}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void agreedUserGoesOnAndGuideOpensItsAddress() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxBeginActivity.class);
        TaxBeginActivity activity = Robolectric.buildActivity(TaxBeginActivity.class, intent).setup().get();
        View agreement = activity.findViewById(R.id.ll_1);
        for (int i = 0; i < 200 && agreement.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, agreement.getVisibility());
        View next = activity.findViewById(android.R.id.button1);
        assertFalse(next.isEnabled());

        ((CheckBox) activity.findViewById(R.id.cb)).setChecked(true);
        assertTrue(next.isEnabled());
        next.performClick();
        assertEquals(TaxInfoSubmitActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(android.R.id.button2).performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18080/guide", guide.getStringExtra("url"));
    }
}
