package com.norsabex.android.msky.activity.skypeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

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
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The exchange centre (opened from the prediction and check-in pages): the centre's data (1102006)
 * lists the presents (gift tab); a tapped auction present opens the auction page with its id; the
 * second tab lists the ways to gain points, the invite offer added when not hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkypeasConvertCentreActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("convert").toFile();
        TravelTestStart.answer(data, "1102006", "{\"exchangePresents\":["
                + "{\"presentId\":11,\"presentTitle\":\"颈枕\",\"costPeas\":300,\"auctionFlag\":0},"
                + "{\"presentId\":12,\"presentTitle\":\"机模\",\"costPeas\":900,\"auctionFlag\":1}],"
                + "\"obtainPeas\":[{\"title\":\"值机\",\"introduction\":\"手机值机得旅豆\",\"gainPeas\":10}],"
                + "\"obtainPeasConfigs\":[{\"type\":1,\"title\":\"邀请好友\",\"content\":\"每位20\"},"
                + "{\"type\":2,\"title\":\"分享\",\"content\":\"每次5\"}],\"inviteHideFlag\":0,\"shareHideFlag\":1}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void listsPresentsAndWaysToGainPoints() throws Exception {
        SkypeasConvertCentreActivity activity = Robolectric.buildActivity(SkypeasConvertCentreActivity.class).setup().get();
        for (int i = 0; i < 200 && activity.exchangeCentre == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof SkypeasGiftFragment);
        SkypeasGiftFragment gifts = (SkypeasGiftFragment) shown;
        assertEquals(2, gifts.presents.size());
        ListView list = gifts.listView.getRefreshableView();
        // Positions count the pull-to-refresh list's loading header first: 2 is the second present.
        list.performItemClick(null, 2, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkypeasGiftAuctionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12L, next.getLongExtra("presentId", 0));

        activity.secondTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SkypeasGainFragment gain = (SkypeasGainFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(2, gain.chances.size());
        assertEquals("值机", gain.chances.get(0).getTitle());
        assertEquals("邀请好友", gain.chances.get(1).getTitle());
    }
}
