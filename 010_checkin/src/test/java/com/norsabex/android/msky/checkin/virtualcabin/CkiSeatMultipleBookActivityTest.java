package com.norsabex.android.msky.checkin.virtualcabin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.virtualcabin.view.CkiTitleBar;
import com.norsabex.android.msky.lib_im.database.ChatDbManager;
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
 * Booking seats for the passenger and peers, opened as the non-support screen opens it
 * ("jump_type" 1, "seat_json", "person_json", "ffp_json", "flight_no"): the server's empty cabin
 * (1402036) gives the plane type, the seat count and the notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CkiSeatMultipleBookActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        ChatDbManager.getInstance().init(app);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("ckimultiplebook").toFile();
        Files.write(new File(data, "1402036.json").toPath(), ("{\"errCode\":0,\"planeType\":\"A321\","
                + "\"wholeCabinSeatCount\":2,\"cabinOrder\":[\"Y\"],\"notice\":\"请为同行旅客预约座位\","
                + "\"wholeSeatMap\":{\"Y\":[[[{\"seatNum\":\"31A\",\"seatSymbol\":\"*\",\"seatType\":\"A\"},"
                + "{\"seatNum\":\"\",\"seatSymbol\":\"=\",\"seatType\":\"Z\"},"
                + "{\"seatNum\":\"31C\",\"seatSymbol\":\"*\",\"seatType\":\"C\"}]]]}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheEmptyCabin() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CkiSeatMultipleBookActivity.class);
        open.putExtra("seat_json", "{\"flightNo\":\"CA1234\",\"flightDate\":\"2026-12-20\",\"deptCode\":\"PEK\",\"destCode\":\"SHA\",\"cabin\":\"Y\"}");
        open.putExtra("person_json", "{\"name\":\"张三\",\"tktNo\":\"9991234567890\",\"coupon\":\"1\"}");
        open.putExtra("ffp_json", "{}");
        open.putExtra("flight_no", "CA1234");
        open.putExtra("jump_type", 1);
        CkiSeatMultipleBookActivity activity = Robolectric.buildActivity(CkiSeatMultipleBookActivity.class, open)
                .setup().get();
        CkiTitleBar title = activity.findViewById(R.id.cki_title_bar);
        for (int i = 0; i < 200 && title.getPlaneTypeTv().getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("A321", title.getPlaneTypeTv().getText().toString());
        assertEquals("2", title.getSeatCountTv().getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.check_in_operation_dialog_bottom_tips_rl).getVisibility());
        assertEquals("请为同行旅客预约座位",
                ((TextView) activity.findViewById(R.id.check_in_operation_dialog_bottom_tips_tv)).getText().toString());
    }
}
