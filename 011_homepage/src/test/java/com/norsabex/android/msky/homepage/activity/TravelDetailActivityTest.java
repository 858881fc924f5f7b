package com.norsabex.android.msky.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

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

import server.standin.ServerStandIn;

/**
 * The trip details of a ticket, opened by page route with the ticket under "Parameter"
 * ({"tktNo","coupon"}): it asks the server for the ticket's flight (1011035) and shows the flight
 * and the ticket; its copy button copies the ticket number and its flight card's header opens the
 * card's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TravelDetailActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("travel-detail").toFile();
        Files.write(new File(data, "1011035.json").toPath(), ("{\"activityInfo\":{\"flightNo\":\"MU5101\",\"airlineName\":\"东方航空\","
                + "\"flightDate\":\"2026-12-20\",\"deptCityName\":\"上海\",\"destCityName\":\"北京\",\"tktNo\":\"7812345678901\","
                + "\"tktStatusDesc\":\"已出票\",\"tktFare\":\"1200\",\"cabin\":\"经济舱\",\"seatNo\":\"32A\",\"meal\":\"有餐食\"},"
                + "\"templateService\":{\"groupList\":[{\"groupStyle\":2009,\"title\":\"MU5101\",\"targetPageId\":\"106002\","
                + "\"cardList\":[{\"jsonData\":{\"deptAirportName\":\"虹桥\",\"deptTerminal\":\"T2\",\"destAirportName\":\"首都\",\"destTerminal\":\"T3\"}}]}]}}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheTicketsFlightAndTicket() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelDetailActivity.class)
                .putExtra("Parameter", "{\"tktNo\":\"7812345678901\",\"coupon\":\"1\"}");
        TravelDetailActivity activity = Robolectric.buildActivity(TravelDetailActivity.class, intent).setup().get();
        TextView flightNo = (TextView) activity.findViewById(R.id.travel_detail_flight_info_no);
        for (int i = 0; i < 200 && flightNo.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("东方航空MU5101", flightNo.getText().toString());
        assertEquals("上海", text(activity, R.id.travel_detail_flight_info_dept));
        assertEquals("北京", text(activity, R.id.travel_detail_flight_info_dest));
        assertEquals("7812345678901", text(activity, R.id.travel_detail_ticket_info_tkt_no));
        assertEquals("已出票", text(activity, R.id.travel_detail_ticket_info_status));
        assertEquals("32A", text(activity, R.id.travel_detail_ticket_info_tkt_seatno_value));
    }

    @Test
    public void theCopyButtonAndTheFlightCardsHeaderCanBeTapped() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelDetailActivity.class)
                .putExtra("Parameter", "{\"tktNo\":\"7812345678901\",\"coupon\":\"1\"}");
        TravelDetailActivity activity = Robolectric.buildActivity(TravelDetailActivity.class, intent).setup().get();
        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.travel_detail_multi_type);
        for (int i = 0; i < 200 && cards.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();

        TextView copy = (TextView) activity.findViewById(R.id.travel_detail_ticket_info_tkt_copy);
        assertEquals("复制", copy.getText().toString());
        assertTrue(copy.getWidth() > 0);
        copy.performClick();
        assertEquals("已复制到剪贴板！", ShadowToast.getTextOfLatestToast());

        View header = cards.getChildAt(0).findViewById(R.id.travel_detail_status_container);
        assertTrue(header.getHeight() > 0);
        assertEquals("MU5101", ((TextView) header.findViewById(R.id.travel_detail_status_name)).getText().toString());
        header.performClick();
        assertEquals("com.norsabex.android.msky.app.flight.FlightDetailActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(TravelDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
