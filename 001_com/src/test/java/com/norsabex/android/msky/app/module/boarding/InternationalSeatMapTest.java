package com.norsabex.android.msky.app.module.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.s2c.S2cInternationalSeatMapList;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.event.PeerEvents;
import com.norsabex.android.msky.app.entity.AddPeerData;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInInterParam;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The module's international seat map of one segment: the server's seat map (1402004) names the
 * passenger; a fellow traveller added by the peer screens (AddPeerEvent) joins the passenger row;
 * confirming while passengers have no seat names them and opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class InternationalSeatMapTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("interseat").toFile();
        // OkHttpWrapper posts every request to <base>query.
        Files.write(new File(data, "query.json").toPath(), ("{\"errCode\":0,\"isAllowedChooseSeat\":1,"
                + "\"activityInfo\":{\"airActivityId\":\"ACT9\",\"flightNo\":\"CX101\",\"flightDate\":\"2026-12-20\"},"
                + "\"seatMapInfo\":[[[{\"seatNum\":\"\"},{\"seatNum\":\"A\"},{\"seatNum\":\"C\"}],"
                + "[{\"seatNum\":\"31\"},{\"seatNum\":\"31A\",\"seatSymbol\":\"*\"},{\"seatNum\":\"31C\",\"seatSymbol\":\"*\"}]]],"
                + "\"passengerInfo\":{\"passengerName\":\"LEI LI\",\"passengerId\":\"P1\",\"tktNum\":\"1601234567890\","
                + "\"coupon\":\"1\"}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void seatMapNamesPassengersAndRefusesUnseatedConfirm() throws Exception {
        CheckInInterParam param = new CheckInInterParam();
        param.setSegmentIdList(Arrays.asList("SEG1"));
        param.setToken("T-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InternationalSeatMap.class);
        intent.putExtra("CheckInInterParam", param);
        InternationalSeatMap activity = Robolectric.buildActivity(InternationalSeatMap.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.name);
        idle(() -> name.getText().toString().startsWith("1 LEI LI"));
        assertEquals("1 LEI LI 未选座", name.getText().toString());

        PeerEvents.AddPeerEvent event = new PeerEvents.AddPeerEvent();
        event.data = new AddPeerData();
        event.data.passengerInfoBean = new S2cInternationalSeatMapList.PassengerInfoBean();
        event.data.passengerInfoBean.setPassengerName("MEI HAN");
        event.data.passengerInfoBean.setPassengerId("P2");
        event.data.segmentIds = Arrays.asList("SEG1");
        EventBus.getDefault().post(event);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView persons = (RecyclerView) activity.findViewById(R.id.person_view);
        assertEquals(2, persons.getAdapter().getItemCount());

        activity.findViewById(R.id.titlebar_tv_right).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.bt_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("乘客 LEI LI MEI HAN 还未选择座位", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
