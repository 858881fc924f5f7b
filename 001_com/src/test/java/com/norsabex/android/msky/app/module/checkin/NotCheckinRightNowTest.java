package com.norsabex.android.msky.app.module.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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
 * "Check-in not possible now": the cancel message is picked by the "iscancel" extra, and the
 * check-in times the server reports (200152) are shown with the bracketed parts highlighted.
 */
@RunWith(RobolectricTestRunner.class)
public class NotCheckinRightNowTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("remind").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"checkinBegin\":\"起飞前[24]小时开放\","
                + "\"checkinEnd\":\"起飞前[2]小时截止\",\"boardingpassMemo\":\"凭证件登机\","
                + "\"cancelCheckinEnd\":\"起飞前[4]小时\"}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsCancelMessageAndServerTimes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotCheckinRightNow.class);
        intent.putExtra("airline", "MU");
        intent.putExtra("airport", "PEK");
        intent.putExtra("iscancel", "1");
        NotCheckinRightNow activity = Robolectric.buildActivity(NotCheckinRightNow.class, intent).setup().get();
        assertEquals("目前已超过办理该航班取消值机的时间",
                ((TextView) activity.findViewById(R.id.tv_showmsg)).getText().toString());

        for (int i = 0; i < 200 && activity.noticeText1.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("起飞前24小时开放", activity.noticeText1.getText().toString());
        assertEquals("起飞前2小时截止", activity.noticeText2.getText().toString());
        assertEquals("凭证件登机", activity.tipsText.getText().toString());
        assertEquals("起飞前4小时", activity.cancelMsgText.getText().toString());
    }

    @Test
    public void timedOutFlightSaysCheckInIsOver() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotCheckinRightNow.class);
        intent.putExtra("iscancel", "0");
        intent.putExtra("isTimeout", -1);
        NotCheckinRightNow activity = Robolectric.buildActivity(NotCheckinRightNow.class, intent).setup().get();
        assertEquals("目前已过值机时间", ((TextView) activity.findViewById(R.id.tv_showmsg)).getText().toString());
    }
}
