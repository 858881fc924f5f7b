package com.norsabex.android.msky.app.module.cardbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
 * Adding a frequent-flyer card for a partner: the partner's information (1110015) names the card
 * and, needing no code, hides the code row; the forgot-password row opens its page with the card
 * number; "OK" needs number and password, and an added card (1110003) reloads the card list and
 * closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FFCAddCardActivityTest {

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
    public void thePartnerIsShownAndAnAddedCardClosesThePage() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        File data = Files.createTempDirectory("ffc-add").toFile();
        // OkHttpWrapper posts every request to <base>query.
        Files.write(new File(data, "query.json").toPath(),
                ("{\"title\":\"凤凰知音\",\"cardValidationInfo\":{\"needValidateCode\":0,"
                        + "\"resetPasswordUrl\":\"http://127.0.0.1:18080/web/reset.html\"}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFCAddCardActivity.class).putExtra("FFC_Partner", "CA");
        final FFCAddCardActivity activity = Robolectric.buildActivity(FFCAddCardActivity.class, intent).setup().get();
        waitFor(() -> activity.forgetPwUrl != null);

        assertEquals("凤凰知音", ((TextView) activity.findViewById(R.id.add_airline_name_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.add_card_code_rl).getVisibility());
        ((EditText) activity.findViewById(R.id.add_card_no_et)).setText("0012345678");
        activity.findViewById(R.id.add_forgetpw_ll).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/web/reset.html?cardNo=0012345678", web.getStringExtra("url"));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.findViewById(R.id.add_ok_bt).isEnabled());
        ((EditText) activity.findViewById(R.id.add_card_pw_et)).setText("123456");
        assertTrue(activity.findViewById(R.id.add_ok_bt).isEnabled());
        activity.findViewById(R.id.add_ok_bt).performClick();

        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(1, posted.type);
    }
}
