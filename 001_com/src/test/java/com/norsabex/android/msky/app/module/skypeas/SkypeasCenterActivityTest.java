package com.norsabex.android.msky.app.module.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
 * Skypeas center: loads the user's peas, the guess/predict texts and the gift slots (1102001); the
 * delay-guess area opens the guess-the-delay center.
 */
@RunWith(RobolectricTestRunner.class)
public class SkypeasCenterActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("center").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"userPeasNum\":120,\"guessDesc\":\"猜延误赢旅豆\","
                + "\"slotList\":[{\"type\":1,\"presentId\":5,\"presentTitle\":\"雨伞\"},"
                + "{\"type\":2,\"presentId\":6,\"presentTitle\":\"拍卖\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsPeasAndSlotsAndOpensTheDelayGuess() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasCenterActivity.class);
        SkypeasCenterActivity activity = Robolectric.buildActivity(SkypeasCenterActivity.class, intent).setup().get();
        android.widget.TextView peas = (android.widget.TextView) activity.findViewById(R.id.tv_peas_num);
        for (int i = 0; i < 200 && peas.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("120旅豆", peas.getText().toString());
        assertEquals("猜延误赢旅豆",
                ((android.widget.TextView) activity.findViewById(R.id.tv_guess_des)).getText().toString());
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter) activity.recyclerView.getAdapter())
                .getData().size());

        activity.findViewById(R.id.ll_skypeas_delay_guess).performClick();
        assertEquals(SkypeasDelayGuessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
