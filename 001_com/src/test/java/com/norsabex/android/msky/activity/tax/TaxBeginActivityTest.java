package com.norsabex.android.msky.activity.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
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

/** The tax refund's first page: the server's agreement (1140005) is shown; agreeing to it leads to the photo page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaxBeginActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("taxbegin").toFile();
        TravelTestStart.answer(data, "1140005",
                "{\"taxRefundServiceUrl\":\"http://127.0.0.1:18080/agreement\",\"taxRefundDescUrl\":\"http://127.0.0.1:18080/guide\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void agreementMustBeTickedBeforeGoingOn() throws Exception {
        TaxBeginActivity activity = Robolectric.buildActivity(TaxBeginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaxBeginActivity.class)).setup().get();
        View desc = activity.findViewById(R.id.tax_begin_refund_desc_layout);
        for (int i = 0; i < 200 && desc.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("我同意快捷退税服务协议", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
        assertEquals("http://127.0.0.1:18080/guide", activity.descUrl);

        View agree = activity.findViewById(android.R.id.button1);
        assertFalse(agree.isEnabled());
        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(true);
        assertTrue(agree.isEnabled());
        agree.performClick();
        assertEquals(TaxInfoSubmitActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.systemtitle_button_text).performClick();
        assertEquals(TaxHistoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
