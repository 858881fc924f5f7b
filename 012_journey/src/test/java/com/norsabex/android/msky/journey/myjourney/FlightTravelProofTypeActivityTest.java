package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.event.TravelProofEvent;
import com.braranor.android.lib.common.s2c.S2cTravelProofTicket;
import com.braranor.android.lib.common.s2c.S2cTravelProofType;
import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import server.standin.ServerStandIn;

/**
 * The travel proof kinds, opened from the proof tab with the ticket's coupon and number: the
 * server's flights (1011053) are listed under a column row and "apply" hands them to the next
 * step, whose field asks for the mail address and whose send link checks it; the tickets picked on
 * the list page take their place, each with its own departure and destination; a refusal shows
 * the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightTravelProofTypeActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        JourneyTestStart.init();
        data = Files.createTempDirectory("proof-type").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private FlightTravelProofTypeActivity open(String answer) throws Exception {
        JourneyTestStart.answer(data, "1011053", answer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightTravelProofTypeActivity.class);
        intent.putExtra("coupon", "1");
        intent.putExtra("tktNo", "7812345678901");
        return Robolectric.buildActivity(FlightTravelProofTypeActivity.class, intent).setup().get();
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void listsTheFlightsAndApplyHandsThemOn() throws Exception {
        FlightTravelProofTypeActivity activity = open("{\"errorCode\":0,\"initDesc\":\"请选择需要的凭证\",\"ticketList\":["
                + "{\"tktNo\":\"7812345678901\",\"coupon\":\"1\",\"flightDate\":\"2026-12-01\",\"flightNo\":\"MU5101\",\"dept\":\"上海\",\"dest\":\"北京\"},"
                + "{\"tktNo\":\"7812345678902\",\"coupon\":\"1\",\"flightDate\":\"2026-12-05\",\"flightNo\":\"MU5102\",\"dept\":\"北京\",\"dest\":\"上海\"}]}");
        TextView tip = (TextView) activity.findViewById(R.id.tv_proof_type_tip);
        for (int i = 0; i < 200 && tip.getText().length() == 0; i++) {
            idle(1);
        }
        assertEquals("请选择需要的凭证", tip.getText().toString());
        RecyclerView flights = (RecyclerView) activity.findViewById(R.id.rv_air_ticket);
        // the section header, the column row and the two flights
        assertEquals(4, flights.getAdapter().getItemCount());

        activity.findViewById(R.id.tv_apply).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlightTravelProofGetActivity.class.getName(), next.getComponent().getClassName());
        List<S2cTravelProofType.TicketListBean> handed =
                (List<S2cTravelProofType.TicketListBean>) next.getSerializableExtra("ticketList");
        assertEquals(2, handed.size());
        assertEquals("MU5102", handed.get(1).getFlightNo());

        FlightTravelProofGetActivity get = Robolectric.buildActivity(FlightTravelProofGetActivity.class, next).setup().get();
        EditText mail = (EditText) get.findViewById(R.id.et_tkt_reser_input);
        assertEquals("请输入邮箱地址", mail.getHint().toString());
        TextView send = (TextView) get.findViewById(R.id.tv_apply);
        assertEquals("发送", send.getText().toString());
        mail.setText("not-an-address");
        send.performClick();
        assertEquals("邮箱格式有误，请重新输入", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTicketsPickedOnTheListKeepTheirDepartureAndDestination() throws Exception {
        FlightTravelProofTypeActivity activity = open("{\"errorCode\":0,\"initDesc\":\"请选择需要的凭证\",\"ticketList\":["
                + "{\"tktNo\":\"7812345678901\",\"coupon\":\"1\",\"flightNo\":\"MU5101\",\"dept\":\"上海\",\"dest\":\"北京\"}]}");
        TextView tip = (TextView) activity.findViewById(R.id.tv_proof_type_tip);
        for (int i = 0; i < 200 && tip.getText().length() == 0; i++) {
            idle(1);
        }
        // what the list page posts on "next"
        S2cTravelProofTicket.TravelProofTicket picked = new S2cTravelProofTicket.TravelProofTicket();
        picked.setTicket("7812345678902");
        picked.setFlightNo("MU5102");
        picked.setDeptAirport("北京首都");
        picked.setDestAirport("上海虹桥");
        EventBus.getDefault().post(new TravelProofEvent.TravelProofItemtTicketEdit(Collections.singletonList(picked)));

        activity.findViewById(R.id.tv_apply).performClick();
        List<S2cTravelProofType.TicketListBean> handed = (List<S2cTravelProofType.TicketListBean>)
                shadowOf(activity).getNextStartedActivity().getSerializableExtra("ticketList");
        assertEquals("北京首都", handed.get(0).getDept());
        assertEquals("上海虹桥", handed.get(0).getDest());
    }

    @Test
    public void aRefusalShowsTheServersMessage() throws Exception {
        open("{\"errorCode\":2,\"errorMsg\":\"该客票暂不支持开具凭证\"}");
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle(1);
        }
        assertEquals("该客票暂不支持开具凭证", ShadowToast.getTextOfLatestToast());
    }
}
