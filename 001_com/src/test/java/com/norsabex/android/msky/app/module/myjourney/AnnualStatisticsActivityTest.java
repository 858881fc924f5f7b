package com.norsabex.android.msky.app.module.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.activity.mosaic.MosaicActivity;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.data.PreferenceData;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.standin.ServerStandIn;

/**
 * The year ranking (1011021): the server's distance and description lines are shown; the share icon
 * leads through a channel to the picture editor, and its "share" answer (9527) shares the ranking text.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnualStatisticsActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsTheYearAndSharesItsRanking() throws Exception {
        File data = Files.createTempDirectory("annual").toFile();
        // OkHttpWrapper posts every request to <base>query.
        Files.write(new File(data, "query.json").toPath(), ("{\"status\":0,\"thisYear\":2026,\"totalFlyKilo\":\"12800\","
                + "\"describeMessage\":[\"飞了12次\",\"去了5个城市\"],\"percent\":\"85.5\",\"updateTime\":\"2026-12-01\"}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        // the application sets up the stored settings at start (the share picture is kept there)
        PreferenceData.init(RuntimeEnvironment.getApplication());

        AnnualStatisticsActivity activity = Robolectric.buildActivity(AnnualStatisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnnualStatisticsActivity.class)).setup().get();
        TextView distance = (TextView) activity.findViewById(R.id.tv_showtitle);
        for (int i = 0; i < 100 && distance.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("12800", distance.getText().toString());
        assertEquals("飞了12次\n去了5个城市", ((TextView) activity.findViewById(R.id.tv_des)).getText().toString());

        // share icon -> channel menu -> the picture editor, whose "share" answer (9527) shares the ranking
        activity.findViewById(R.id.titlebar_iv_right).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(MosaicActivity.class.getName(), editor.getComponent().getClassName());
        shadowOf(activity).receiveResult(editor, 9527, null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("2026年飞行排名中，今天超过了85.5%"));
    }
}
