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
 * Module boarding card, opened as the module seat info pages open it ("request_data"): the card
 * answer (1401001) shows the passenger, seat, gate and flight; without a pass code the code and the
 * wallet button stay hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardingCardActivityNewTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("boardingcard").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"errCode\":0,\"passengerName\":\"王五\",\"cabin\":\"经济舱\","
                + "\"seatNo\":\"32A\",\"bdTime\":\"07:50\",\"bdGate\":\"C12\",\"flightNo\":\"MU5101\","
                + "\"flightDate\":\"2026-12-20\",\"deptCityName\":\"上海\",\"deptTerminal\":\"T2\",\"destCityName\":\"北京\","
                + "\"tktNo\":\"7811234567890\",\"coupon\":\"1\"}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        UserInfo user = new UserInfo();
        user.setPnickname("tester");
        UserSession.userManager = user;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void cardAnswerIsShown() throws Exception {
        C2sBoardingPass request = new C2sBoardingPass();
        request.setTktNo("781-1234567890");
        request.setCoupon("1");
        request.setSource(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoardingCardActivityNew.class);
        intent.putExtra("request_data", request);
        BoardingCardActivityNew activity = Robolectric.buildActivity(BoardingCardActivityNew.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.dao == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View passenger = activity.findViewById(R.id.ll_passenger_info);
        View boarding = activity.findViewById(R.id.ll_passenger_info2);
        assertEquals("王五", ((TextView) passenger.findViewById(R.id.tv_content1)).getText().toString());
        assertEquals("32A", ((TextView) passenger.findViewById(R.id.tv_content3)).getText().toString());
        assertEquals("C12", ((TextView) boarding.findViewById(R.id.tv_content2)).getText().toString());
        assertEquals("上海T2", ((TextView) activity.findViewById(R.id.tv_dept_airport)).getText().toString());
        assertEquals("MU5101", ((TextView) activity.findViewById(R.id.tv_flight_no)).getText().toString());
        assertEquals(View.INVISIBLE, activity.iv_dimensionalCode.getVisibility());
        assertEquals(View.GONE, activity.btn_addto_wallet.getVisibility());
    }
}
