package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.virtualcabin.CkiLiveSeatMapRecordsActivity;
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
 * The check-in trips of a passenger (UmeClass.Check_infoList_Actvity with "passenger"): the
 * server's trips (300002) are listed; a checked-in trip opens its seat records with the trip as
 * the "Parameter".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckinfoListActvityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("ckitravels").toFile();
        Files.write(new File(data, "300002.json").toPath(), ("{\"s2cCheckinTravelInfo\":[{\"tkStatus\":\"CHECKED IN\","
                + "\"fltno\":\"CA1234\",\"airlineName\":\"国航\",\"flightDate\":\"2026-12-20\",\"deptCityName\":\"北京\","
                + "\"destCityName\":\"上海\",\"tktNo\":\"9991234567890\",\"coupon\":\"1\",\"passengerName\":\"张三\"}]}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheTripsAndOpensTheSeatRecords() throws Exception {
        S2cFavoritePeople passenger = new S2cFavoritePeople();
        passenger.setCertNo("110101199001011234");
        passenger.setCertType("NI");
        passenger.setUserMobile("13800000000");
        Intent open = new Intent();
        open.setClassName(RuntimeEnvironment.getApplication(), UmeClass.Check_infoList_Actvity);
        open.putExtra("passenger", passenger);
        CheckinfoListActvity activity = Robolectric.buildActivity(CheckinfoListActvity.class, open).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, list.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("CA1234", ((TextView) row.findViewById(R.id.tv_flightno)).getText().toString());
        assertEquals("北京", ((TextView) row.findViewById(R.id.tv_dept)).getText().toString());
        Button button = row.findViewById(R.id.btn_select_seat);
        assertEquals("值机信息", button.getText().toString());

        button.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CkiLiveSeatMapRecordsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("Parameter").contains("9991234567890"));
    }
}
