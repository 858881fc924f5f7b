package com.norsabex.android.msky.activity.skypeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

/**
 * A present's details (opened from the exchange centre's gift list with "presentId"): the present
 * (1102009) is shown; one that may be exchanged now is exchanged with "兑换" (1102008) and the
 * server's hint is shown in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkypeasGiftDetailsActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        data = Files.createTempDirectory("gift").toFile();
        TravelTestStart.answer(data, "1102009", "{\"presentTitle\":\"颈枕\",\"introduction\":\"记忆棉\",\"worth\":99,"
                + "\"costPeas\":300,\"limit\":\"每人限1次\",\"limitedFlag\":2,\"button\":\"立即兑换\",\"rules\":\"不退换\"}");
        TravelTestStart.answer(data, "1102008", "{\"exchangeFlag\":2,\"hint\":\"旅豆不足\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void showsThePresentAndExchangesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasGiftDetailsActivity.class);
        intent.putExtra("presentId", 12L);
        final SkypeasGiftDetailsActivity activity = Robolectric.buildActivity(SkypeasGiftDetailsActivity.class, intent).setup().get();
        waitFor(() -> activity.presentDetail != null);

        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
        assertEquals("颈枕", activity.titleView.getText().toString());
        assertEquals("价值:￥99", activity.worthView.getText().toString());
        assertEquals("300", activity.costView.getText().toString());
        assertEquals("立即兑换", activity.buttonView.getText().toString());

        activity.exchangeButtonLayout.performClick();
        waitFor(() -> activity.hintDialog != null);
        assertNotNull(activity.hintDialog);
        assertTrue(activity.hintDialog.isShowing());
        assertEquals("旅豆不足", ((TextView) activity.hintDialog.findViewById(R.id.skypeas_gift_dialog_title_text)).getText().toString());
    }

    @Test
    public void aCountdownOfFiveDaysShowsNinetyNineHours() throws Exception {
        TravelTestStart.answer(data, "1102009", "{\"presentTitle\":\"颈枕\",\"limitedFlag\":2,\"timestamp\":433800000}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasGiftDetailsActivity.class);
        intent.putExtra("presentId", 12L);
        final SkypeasGiftDetailsActivity activity = Robolectric.buildActivity(SkypeasGiftDetailsActivity.class, intent).setup().get();
        waitFor(() -> activity.presentDetail != null);

        assertEquals(9, activity.hourTensDigit);
        assertEquals(9, activity.hourOnesDigit);
    }
}
