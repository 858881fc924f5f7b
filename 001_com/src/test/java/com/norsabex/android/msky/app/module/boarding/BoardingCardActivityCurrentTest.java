package com.norsabex.android.msky.app.module.boarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.session.UserSession;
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
 * Module current boarding card, opened as the module check-in records open it ("request_data",
 * "flydate"): the check-in answer (1400017) shows passenger, seat, gate and flight, the change and
 * cancel buttons when the server allows them, and hides the code block when no pass comes.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardingCardActivityCurrentTest {

    private ServerStandIn server;

    private UserInfo before;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("boardingcurrent").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"isShowModifyAndCancelButton\":1,"
                + "\"checkinAttention\":\"请提前到达登机口\",\"passengerInfo\":{\"passengerName\":\"王五\",\"cabin\":\"经济舱\","
                + "\"seatNo\":\"32A\",\"tktNo\":\"7811234567890\",\"coupon\":\"1\"},\"checkinTravelInfo\":{\"flightNo\":\"MU5101\","
                + "\"flightDate\":\"2026-12-20\",\"deptCityName\":\"上海\",\"deptTerminal\":\"T2\",\"destCityName\":\"北京\","
                + "\"bdTime\":\"07:50\",\"bdGate\":\"C12\"}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        UserInfo user = new UserInfo();
        user.setPnickname("tester");
        before = UserSession.user;
        UserSession.user = user;
    }

    @After
    public void stopServer() {
        server.stop();
        UserSession.user = before;
    }

    @Test
    public void checkinAnswerIsShown() throws Exception {
        C2sBoardingPass request = new C2sBoardingPass();
        request.setTktNo("781-1234567890");
        request.setCoupon("1");
        request.setSource(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoardingCardActivityCurrent.class);
        intent.putExtra("request_data", request);
        intent.putExtra("flydate", "2026-12-20");
        BoardingCardActivityCurrent activity = Robolectric.buildActivity(BoardingCardActivityCurrent.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.checkinInfo == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("王五", text(activity, R.id.tv_content1));
        assertEquals("32A", text(activity, R.id.tv_content3));
        assertEquals("C12", text(activity, R.id.tv_content22));
        assertEquals("上海T2", text(activity, R.id.tv_dept_airport));
        assertEquals("请提前到达登机口", text(activity, R.id.attention));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_change_seat).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_code).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_dimensionalCode).getVisibility());
    }

    private static String text(BoardingCardActivityCurrent activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
