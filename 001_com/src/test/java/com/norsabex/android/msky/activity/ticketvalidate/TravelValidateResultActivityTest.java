package com.norsabex.android.msky.activity.ticketvalidate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;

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
 * The trip validation result, opened with the flight under "data": it shows the flight and the
 * server's verdict (1011002) with the airline's hotlines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TravelValidateResultActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("validate").toFile();
        TravelTestStart.answer(data, "1011002", "{\"prompt\":\"该行程真实有效\",\"isAuth\":true,\"isMytrip\":true,"
                + "\"airName\":\"中国国际航空\",\"airNameEn\":\"Air China\","
                + "\"hotTels\":[{\"C_TELNAME\":\"国航客服\",\"C_TEL\":\"95583\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void showsTheFlightAndTheServersVerdict() throws Exception {
        S2cFlightStatusBean flight = new S2cFlightStatusBean();
        flight.setFlightNo("CA1501");
        flight.setDeptFlightDate("2026-12-20");
        flight.setDeptCity("北京");
        flight.setDeptCityCode("PEK");
        flight.setDestCity("上海");
        flight.setDestCityCode("SHA");
        flight.setStd("08:00");
        flight.setSta("10:10");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelValidateResultActivity.class);
        intent.putExtra("data", flight);
        TravelValidateResultActivity activity =
                Robolectric.buildActivity(TravelValidateResultActivity.class, intent).setup().get();

        assertEquals("CA1501", text(activity, R.id.tv_txt_flightNo));
        assertEquals("北京", text(activity, R.id.tv_txt_deptCity));
        assertEquals("10:10", text(activity, R.id.tv_txt_sta));

        TextView prompt = (TextView) activity.findViewById(R.id.tv_number);
        for (int i = 0; i < 200 && prompt.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("该行程真实有效", prompt.getText().toString());
        assertEquals("中国国际航空", text(activity, R.id.tv_airline));
        assertEquals("Air China", text(activity, R.id.tv_airline_en));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_hotline).getVisibility());
        LinearLayout tels = (LinearLayout) activity.findViewById(R.id.ll_tel);
        assertEquals(1, tels.getChildCount());
        assertEquals("95583", ((TextView) tels.getChildAt(0).findViewById(R.id.tv_tel)).getText().toString());
    }

    private static String text(TravelValidateResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
