package com.norsabex.android.msky.checkin.virtualcabin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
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
 * The booking records of a cabin not yet open for check-in (CkiNonSupportActivity, opened with
 * the booking's "bookMapData" and "parameterData"): the records entry shows the server's bookings
 * (1402036 "bookList") in the record dialog, and "change seat" on a peer opens the seat booking
 * for that booking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CkiBookRecordDialogFragmentTest {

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
        File data = Files.createTempDirectory("bookrecords").toFile();
        Files.write(new File(data, "1402036.json").toPath(), ("{\"errCode\":0,\"clazz\":\"Y\",\"planeType\":\"A320\","
                + "\"wholeCabinSeatCount\":2,\"cabinOrder\":[\"Y\"],"
                + "\"bookList\":[{\"passengerName\":\"张三\",\"tktNo\":\"9991234567890\",\"coupon\":\"1\",\"bookId\":\"BK1\",\"seatNo\":\"12A\"},"
                + "{\"passengerName\":\"李四\",\"tktNo\":\"9991234567891\",\"coupon\":\"1\",\"bookId\":\"BK2\",\"seatNo\":\"12C\"}],"
                + "\"wholeSeatMap\":{\"Y\":[[[{\"seatNum\":\"12A\",\"seatSymbol\":\"*\",\"seatType\":\"A\"},"
                + "{\"seatNum\":\"\",\"seatSymbol\":\"=\",\"seatType\":\"Z\"},"
                + "{\"seatNum\":\"12C\",\"seatSymbol\":\"*\",\"seatType\":\"A\"}]]]}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheBookingsAndChangesAPeersSeat() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CkiNonSupportActivity.class);
        open.putExtra("bookMapData", "{\"flightNo\":\"CA1234\",\"flightDate\":\"2026-12-20\",\"deptCode\":\"PEK\","
                + "\"destCode\":\"SHA\",\"cabin\":\"Y\"}");
        open.putExtra("parameterData", "{\"passengerName\":\"张三\",\"flightNo\":\"CA1234\",\"coupon\":\"1\","
                + "\"flightDate\":\"2026-12-20\",\"deptCode\":\"PEK\",\"destCode\":\"SHA\",\"tktNo\":\"9991234567890\"}");
        CkiNonSupportActivity activity = Robolectric.buildActivity(CkiNonSupportActivity.class, open).setup().get();
        TextView count = activity.findViewById(R.id.tv_record_num);
        for (int i = 0; i < 200 && count.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("(2)", count.getText().toString());

        activity.findViewById(R.id.ll_book_record).performClick();
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        CkiBookRecordDialogFragment records =
                (CkiBookRecordDialogFragment) activity.getFragmentManager().findFragmentByTag("CkiBookRecord");
        RecyclerView list = records.getView().findViewById(R.id.rv_book_record);
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        View peer = row.itemView;
        assertEquals("李四", ((TextView) peer.findViewById(R.id.tv_name)).getText().toString());

        peer.findViewById(R.id.tv_change_seat).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CkiSeatMultipleBookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("jump_type", 0));
        assertEquals("BK2", next.getStringExtra("book_id"));
    }
}
