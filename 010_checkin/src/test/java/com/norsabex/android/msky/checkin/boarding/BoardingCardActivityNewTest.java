package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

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
 * The boarding card (UmeClass.BOARDING_CARD) as the check-in result opens it for a passenger
 * ("request_data" with ticket and coupon): it shows the server's boarding card (1401001).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoardingCardActivityNewTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        // Check-in is done logged in: the passbook lookup goes by the user's log-in name.
        UmeSystem.userInfo.setPnickname("zhangsan");
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("boardingcard").toFile();
        Files.write(new File(data, "1401001.json").toPath(), ("{\"errCode\":0,\"flightNo\":\"CA1501\","
                + "\"flightDate\":\"2026-12-20\",\"deptCityName\":\"北京\",\"deptTerminal\":\"T3\",\"destCityName\":\"上海\","
                + "\"passengerName\":\"张三\",\"cabin\":\"经济舱\",\"seatNo\":\"32A\",\"bdTime\":\"07:30\",\"bdGate\":\"15\","
                + "\"tktNo\":\"9991234567890\",\"coupon\":\"1\"}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        UrlConfig.hxtUrl = "";
        server.stop();
    }

    @Test
    public void showsTheServersBoardingCard() throws Exception {
        C2sBoardingPass request = new C2sBoardingPass();
        request.setTktNo("999-1234567890");
        request.setCoupon("1");
        request.setSource(1);
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.BOARDING_CARD);
        intent.putExtra("request_data", request);
        BoardingCardActivityNew activity = Robolectric.buildActivity(BoardingCardActivityNew.class, intent).setup().get();
        TextView flightNo = activity.findViewById(R.id.tv_flight_no);
        for (int i = 0; i < 200 && flightNo.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("CA1501", flightNo.getText().toString());
        assertEquals("北京T3", ((TextView) activity.findViewById(R.id.tv_dept_airport)).getText().toString());
        TextView name = activity.findViewById(R.id.ll_passenger_info).findViewById(R.id.tv_content1);
        assertEquals("张三", name.getText().toString());
        TextView seat = activity.findViewById(R.id.ll_passenger_info).findViewById(R.id.tv_content3);
        assertEquals("32A", seat.getText().toString());
        TextView gate = activity.findViewById(R.id.ll_passenger_info2).findViewById(R.id.tv_content2);
        assertEquals("15", gate.getText().toString());
    }
}
