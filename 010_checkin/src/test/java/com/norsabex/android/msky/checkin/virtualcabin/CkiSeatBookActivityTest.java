package com.norsabex.android.msky.checkin.virtualcabin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;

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
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * Booking a seat in the empty cabin, opened as the non-support screen opens it ("seat_json",
 * "person_json", "flight_no"): the cabin map (1402031) names the passenger; a free seat chosen on
 * the map and confirmed is booked (1402033) and the booking goes back to the caller. The older
 * requests post to the server's "query" address, so each answer is filed there in turn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CkiSeatBookActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        data = Files.createTempDirectory("ckiseatbook").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"errCode\":0,\"clazz\":\"Y\","
                + "\"seatMapInfo\":[[[{\"seatNum\":\"\"},{\"seatNum\":\"A\"},{\"seatNum\":\"C\"}],"
                + "[{\"seatNum\":\"31\"},{\"seatNum\":\"31A\",\"seatSymbol\":\"*\",\"seatType\":\"A\"},"
                + "{\"seatNum\":\"31C\",\"seatSymbol\":\"*\",\"seatType\":\"A\"}]]]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void booksTheChosenSeatAndHandsTheBookingBack() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CkiSeatBookActivity.class);
        open.putExtra("seat_json", "{\"flightNo\":\"CA1234\",\"flightDate\":\"2026-12-20\",\"deptCode\":\"PEK\",\"destCode\":\"SHA\"}");
        open.putExtra("person_json", "{\"name\":\"张三\",\"tktNo\":\"9991234567890\",\"coupon\":\"1\"}");
        open.putExtra("ffp_json", "{}");
        open.putExtra("flight_no", "CA1234");
        CkiSeatBookActivity activity = Robolectric.buildActivity(CkiSeatBookActivity.class, open).setup().get();
        TextView name = activity.findViewById(R.id.book_name_tv);
        for (int i = 0; i < 200 && !name.getText().toString().startsWith("1 张三"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(name.getText().toString().startsWith("1 张三"));

        // the seat view hands the tapped free seat to its listener
        CkiSeatInfo seat = new CkiSeatInfo();
        seat.setSeatNum("31C");
        seat.setSeatType("A");
        activity.onSeatChanged(seat, true);
        Files.write(new File(data, "query.json").toPath(), "{\"errCode\":0,\"bookId\":\"BK1\"}".getBytes("UTF-8"));
        activity.findViewById(R.id.titlebar_tv_right).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.bt_next).performClick();
        MaterialDialog booked = null;
        for (int i = 0; i < 200 && booked == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (ShadowDialog.getLatestDialog() instanceof MaterialDialog) {
                booked = (MaterialDialog) ShadowDialog.getLatestDialog();
            }
        }
        booked.getActionButton(DialogAction.POSITIVE).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("BK1", shadowOf(activity).getResultIntent().getStringExtra("bookId"));
        assertEquals("31C", shadowOf(activity).getResultIntent().getStringExtra("bookSeatNo"));
    }
}
