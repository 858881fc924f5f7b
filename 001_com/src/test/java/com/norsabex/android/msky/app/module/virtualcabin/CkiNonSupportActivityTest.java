package com.norsabex.android.msky.app.module.virtualcabin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.PopupWindow;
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
 * The display-only seat map of a flight without online seat choice: the server's cabin map (1402031)
 * is drawn with the passenger's reserved seat ("U12A") marked; tapping that seat tells it is reserved
 * for the passenger.
 */
@RunWith(RobolectricTestRunner.class)
public class CkiNonSupportActivityTest {

    /** One deck: row 0 holds the column letters, column 0 the row numbers. */
    static final String SEAT_MAP = "\"seatMapInfo\":[[[{\"seatNum\":\"\"},{\"seatNum\":\"A\"},{\"seatNum\":\"B\"}],"
            + "[{\"seatNum\":\"12\"},{\"seatNum\":\"12A\",\"seatSymbol\":\"*\",\"seatType\":\"A\"},"
            + "{\"seatNum\":\"12B\",\"seatSymbol\":\"*\",\"seatType\":\"A\"}]]]";

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("nonsupport").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the seat at (line, row) of a seat map with the given column count. */
    static void tapSeat(CkiSeatViewMagic sv, int line, int row, int columns) {
        float cell = (float) sv.getWidth() / columns;
        float x = (row + 0.5f) * cell;
        float y = (line + 0.5f) * cell;
        long now = SystemClock.uptimeMillis();
        sv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        sv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void reservedSeatIsMarkedAndTold() throws Exception {
        Files.write(new File(data, "query.json").toPath(), ("{\"clazz\":\"Y\"," + SEAT_MAP + "}").getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CkiNonSupportActivity.class);
        intent.putExtra("Parameter", "{\"flightNo\":\"MU5101\",\"passengerName\":\"张三\",\"reservedSeatNum\":\"U12A\","
                + "\"tktNo\":\"7812345678901\",\"coupon\":\"1\",\"deptCode\":\"PEK\",\"destCode\":\"SHA\"}");
        CkiNonSupportActivity activity = Robolectric.buildActivity(CkiNonSupportActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.emptyCabinResponse == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$", activity.emptyCabinResponse.getSeatMapInfo().get(0)[1][1].getSeatSymbol());

        tapSeat(activity.sv, 1, 1, 3);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView desc = (TextView) popup.getContentView().findViewById(R.id.tv_seat_desc);
        assertEquals(activity.getString(R.string.magic_non_support_this) + "张三"
                + activity.getString(R.string.magic_seat_reserved), desc.getText().toString());
        assertEquals("12A", ((TextView) popup.getContentView().findViewById(R.id.tv_seat_num)).getText().toString());
    }
}
