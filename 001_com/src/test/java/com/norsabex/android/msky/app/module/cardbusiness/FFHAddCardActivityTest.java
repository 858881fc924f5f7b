package com.norsabex.android.msky.app.module.cardbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.event.model.CardEvent;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;
import server.standin.ServerStandIn;

/**
 * Adding a hotel member card for a partner: the partner's agreement (1110015) opens from its row;
 * "OK" needs an 11-digit phone and a code, and an added card (1110009) reloads the card list and
 * closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FFHAddCardActivityTest {

    private ServerStandIn server;
    private CardEvent posted;

    @Subscribe
    public void onEvent(CardEvent event) {
        posted = event;
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        if (server != null) {
            server.stop();
        }
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theAgreementOpensAndAnAddedCardClosesThePage() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        File data = Files.createTempDirectory("ffh-add").toFile();
        // OkHttpWrapper posts every request to <base>query.
        Files.write(new File(data, "query.json").toPath(),
                "{\"cardValidationInfo\":{\"clauseUrl\":\"http://127.0.0.1:18080/web/clause.html\"}}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFHAddCardActivity.class).putExtra("FFC_Partner", "HU");
        final FFHAddCardActivity activity = Robolectric.buildActivity(FFHAddCardActivity.class, intent).setup().get();
        waitFor(() -> activity.agreementUrl != null);

        activity.findViewById(R.id.add_agree_ll).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/web/clause.html", web.getStringExtra("url"));
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.add_authcode_et)).setText("123456");
        ((EditText) activity.findViewById(R.id.add_card_no_et)).setText("1380000111");
        assertFalse(activity.findViewById(R.id.add_ok_bt).isEnabled());
        ((EditText) activity.findViewById(R.id.add_card_no_et)).setText("13800001111");
        assertTrue(activity.findViewById(R.id.add_ok_bt).isEnabled());
        activity.findViewById(R.id.add_ok_bt).performClick();

        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(1, posted.type);
    }
}
