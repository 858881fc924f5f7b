package com.norsabex.android.msky.activity.boarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import cn.hx.msky.mob.p1.c2s.param.C2sBoardingPass;
import cn.hx.msky.mob.p1.c2s.param.C2sChangeSeat;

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
 * A check-in record's seat (opened with its "c2s" seat request): the answer shows the seat and the
 * attention in the page, and the code panel opens the boarding card, which shows the card's answer
 * in its two sections (passenger, cabin, seat; boarding time, gate, card).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SeatInfoAndBoardingCardTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        UserSession.user.setPnickname("zhangsan");
        File data = Files.createTempDirectory("seat-card").toFile();
        TravelTestStart.answer(data, "1400017", "{\"attention\":\"请提前到达登机口\",\"passengerInfo\":{\"passengerName\":\"WANG/WU\","
                + "\"paSeatNum\":\"5C\",\"tktNum\":\"7812\",\"coupon\":\"2\"},\"checkinTravelInfo\":{\"fltno\":\"MU5101\"},"
                + "\"boardingPass\":{\"isSupport\":1}}");
        TravelTestStart.answer(data, "1401001", "{\"passengerName\":\"WANG/WU\",\"cabin\":\"经济舱\",\"seatNo\":\"5C\","
                + "\"bdTime\":\"07:50\",\"bdGate\":\"A12\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
        UserSession.user.setPnickname(null);
    }

    private static void waitFor(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 200 && !text.equals(view.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void theSeatOpensTheBoardingCardWithItsSections() throws Exception {
        C2sChangeSeat request = new C2sChangeSeat();
        request.setTktNum("7812");
        CheckSelectSeatInfoActivity seat = Robolectric.buildActivity(CheckSelectSeatInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckSelectSeatInfoActivity.class).putExtra("c2s", request)).setup().get();
        waitFor((TextView) seat.findViewById(R.id.tv_seat_num), "5C");
        View page = seat.findViewById(R.id.checkinPics);
        assertEquals("请提前到达登机口", ((TextView) page.findViewById(R.id.tv_attention)).getText().toString());

        seat.findViewById(R.id.checkin_boardingpass_container).performClick();
        Intent next = shadowOf(seat).getNextStartedActivity();
        assertEquals(BoardingCardActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("7812", ((C2sBoardingPass) next.getSerializableExtra("request_data")).getTktNo());

        BoardingCardActivityNew card = Robolectric.buildActivity(BoardingCardActivityNew.class, next).setup().get();
        View first = card.findViewById(R.id.first_section);
        View second = card.findViewById(R.id.second_section);
        waitFor((TextView) first.findViewById(R.id.item_third_value), "5C");
        assertEquals("座位号", ((TextView) first.findViewById(R.id.item_third_header)).getText().toString());
        assertEquals("07:50", ((TextView) second.findViewById(R.id.item_value)).getText().toString());
        assertEquals("A12", ((TextView) second.findViewById(R.id.item_second_value)).getText().toString());
    }
}
