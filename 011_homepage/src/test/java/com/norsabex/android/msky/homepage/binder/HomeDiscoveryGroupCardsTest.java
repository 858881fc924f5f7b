package com.norsabex.android.msky.homepage.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.activity.UmeHomeActivity;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * Group styles 1002, 1003, 1006, 1007, 2001, 2003, 2004, 2007 and 2008 on the home's discovery tab: the header's arrow, the cards and
 * the header that a person taps show, and a tap opens the page of the router's table that the
 * group or card names (TravelDetailActivity, 101101) with its parameter.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDiscoveryGroupCardsTest {

    private static final String TARGET = "com.norsabex.android.msky.homepage.activity.TravelDetailActivity";

    private ServerStandIn server;
    private UmeHomeActivity activity;

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the discovery tab with one group of the style, two cards, and returns the group's view. */
    private View showGroup(int style) throws Exception {
        return showGroup(style, "{\"serviceId\":9,\"jsonData\":{\"serviceName\":\"贵宾厅\",\"targetPageId\":\"101101\",\"parameter\":{\"k\":\"lounge\"}}},"
                + "{\"serviceId\":10,\"jsonData\":{\"serviceName\":\"值机\",\"targetPageId\":\"101101\",\"parameter\":{\"k\":\"checkin\"}}}");
    }

    private View showGroup(int style, String cards) throws Exception {
        return showGroups("{\"groupId\":1,\"groupStyle\":" + style + ",\"title\":\"出行服务\",\"hasArrow\":true,\"isJump\":true,"
                + "\"targetPageId\":\"101101\",\"parameter\":\"group\",\"cardList\":[" + cards + "]}");
    }

    /** Opens the discovery tab with the given groups and returns the first group's view. */
    private View showGroups(String groups) throws Exception {
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        File data = Files.createTempDirectory("groups").toFile();
        Files.write(new File(data, "1000008.json").toPath(), ("{\"templateService\":{\"groupList\":[" + groups + "]}}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.HOME_CONTAINER);
        activity = Robolectric.buildActivity(UmeHomeActivity.class, intent).setup().get();
        ((LinearLayout) activity.findViewById(R.id.home_bottom_bar)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_discovery);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(0);
    }

    private void assertShows(View view) {
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
    }

    private void assertTapOpens(View view, String parameter) {
        view.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TARGET, next.getComponent().getClassName());
        assertEquals(parameter, next.getStringExtra("Parameter"));
    }

    @Test
    public void style1002ShowsTheHeadersArrow() throws Exception {
        View group = showGroup(1002);

        assertShows(group.findViewById(R.id.iv_right_arrow));
        assertTapOpens(group.findViewById(R.id.ll_card_header), "group");
    }

    @Test
    public void style1006CardsShowTheirServiceAndOpenIt() throws Exception {
        View card = showGroup(1006).findViewById(R.id.common_6_item_2_container);

        assertShows(card);
        assertEquals("值机", ((TextView) card.findViewById(R.id.universal_six_item_serviceName_2)).getText().toString());
        assertTapOpens(card, "{\"k\":\"checkin\"}");
    }

    @Test
    public void style1007HeaderShowsTheTitleAndOpensTheGroupsPage() throws Exception {
        ViewGroup header = showGroup(1007).findViewById(R.id.universal_7_header_container);

        assertShows(header);
        assertEquals("出行服务", ((TextView) header.findViewById(R.id.universal_7_header_name)).getText().toString());
        assertTapOpens(header, "group");
    }

    @Test
    public void style2007ShowsASubscribedFlightAndItsHeaderAndOpensTheirPages() throws Exception {
        View group = showGroup(2007, "{\"serviceId\":11,\"jsonData\":[{\"airlineName\":\"东方航空\",\"flightNo\":\"MU5101\","
                + "\"flightDate\":\"12月15日\",\"weekDay\":\"周二\",\"deptAirportName\":\"首都\",\"destAirportName\":\"虹桥\","
                + "\"flightStatus\":\"计划\",\"targetPageId\":\"101101\",\"parameter\":{\"flightNo\":\"MU5101\"}}]}");
        View card = ((RecyclerView) group.findViewById(R.id.custom7_rv)).getChildAt(0);

        assertShows(card.findViewById(R.id.custom7_card_item_flightStatus));
        assertEquals("计划", ((TextView) card.findViewById(R.id.custom7_card_item_flightStatus)).getText().toString());
        assertTapOpens(card, "{\"flightNo\":\"MU5101\"}");
        View header = group.findViewById(R.id.universal_seven_header_container);
        assertShows(header);
        assertEquals("出行服务", ((TextView) header.findViewById(R.id.custom7_card_header_name)).getText().toString());
        assertTapOpens(header, "group");
    }

    @Test
    public void style2008ShowsASubscribedAirportAndItsNewsAndOpensTheirPages() throws Exception {
        View card = ((RecyclerView) showGroup(2008, "{\"serviceId\":12,\"jsonData\":[{\"airportName\":\"首都\",\"airportCode\":\"PEK\","
                + "\"status\":\"正常\",\"statusColor\":\"#41B24E\",\"airportTargetPageId\":\"101101\",\"airportParameter\":{\"code\":\"PEK\"},"
                + "\"isNews\":true,\"newsValue\":\"航班新闻\",\"newsTargetPageId\":\"101101\",\"newsParameter\":{\"news\":\"1\"}}]}")
                .findViewById(R.id.custom8_rv)).getChildAt(0);
        View airport = card.findViewById(R.id.rl_custom8_item_airportInfo);
        View news = card.findViewById(R.id.custom8_item_news_container);

        assertShows(airport);
        assertEquals("首都PEK", ((TextView) airport.findViewById(R.id.custom8_item_airportInfo)).getText().toString());
        assertTapOpens(airport, "{\"code\":\"PEK\"}");
        assertShows(news);
        assertEquals("航班新闻", ((TextView) news.findViewById(R.id.custom8_item_newsValue)).getText().toString());
        assertTapOpens(news, "{\"news\":\"1\"}");
    }

    @Test
    public void style2004ShowsTheFlightDataAndHotelAndOpensTheirPages() throws Exception {
        View group = showGroup(2004, "{\"serviceId\":13,\"jsonData\":{\"welcomeWord\":\"你好\",\"showFlightData\":true,"
                + "\"flightData\":\"飞行12次\",\"flightDataTargetPageId\":\"101101\",\"flightDataParameter\":{\"data\":\"flights\"},"
                + "\"hotelName\":\"机场酒店\",\"hotelTargetPageId\":\"101101\",\"hotelParameter\":{\"data\":\"hotel\"}}}");
        View flightData = group.findViewById(R.id.custom4_title_container);
        View hotel = group.findViewById(R.id.custom4_hotel_info_container);

        assertShows(flightData);
        assertEquals("飞行12次", ((TextView) flightData.findViewById(R.id.custom4_flightData)).getText().toString());
        assertTapOpens(flightData, "{\"data\":\"flights\"}");
        assertShows(hotel);
        assertEquals("机场酒店", ((TextView) hotel.findViewById(R.id.custom4_hotelName)).getText().toString());
        assertTapOpens(hotel, "{\"data\":\"hotel\"}");
    }

    /** Two banner groups (style 1003): a tap on the first group's slide opens that group's card (no. 115). */
    @Test
    public void style1003SlideOpensTheCardOfItsOwnGroup() throws Exception {
        View group = showGroups("{\"groupId\":1,\"groupStyle\":1003,\"cardList\":[{\"serviceId\":15,"
                + "\"jsonData\":{\"targetPageId\":\"101101\",\"parameter\":{\"ad\":\"first\"}}}]},"
                + "{\"groupId\":2,\"groupStyle\":1003,\"cardList\":[{\"serviceId\":16,"
                + "\"jsonData\":{\"targetPageId\":\"101101\",\"parameter\":{\"ad\":\"second\"}}}]}");
        RecyclerView slides = (RecyclerView) ((ViewGroup) group.findViewById(R.id.rv_service_content)).getChildAt(0);

        assertTapOpens(slides.getChildAt(0).findViewById(R.id.iv_card_banner), "{\"ad\":\"first\"}");
    }

    @Test
    public void style2004TheFirstOfTwoCardsOpensItsOwnPage() throws Exception {
        View first = showGroups("{\"groupId\":1,\"groupStyle\":2004,\"cardList\":[{\"serviceId\":13,\"jsonData\":{\"showFlightData\":true,"
                + "\"flightData\":\"飞行12次\",\"flightDataTargetPageId\":\"101101\",\"flightDataParameter\":{\"data\":\"first\"}}}]},"
                + "{\"groupId\":2,\"groupStyle\":2004,\"cardList\":[{\"serviceId\":13,\"jsonData\":{\"showFlightData\":true,"
                + "\"flightData\":\"飞行3次\",\"flightDataTargetPageId\":\"101101\",\"flightDataParameter\":{\"data\":\"second\"}}}]}");

        assertEquals("飞行12次", ((TextView) first.findViewById(R.id.custom4_flightData)).getText().toString());
        assertTapOpens(first.findViewById(R.id.custom4_title_container), "{\"data\":\"first\"}");
    }

    @Test
    public void style2003ShowsAnItemWhoseValueIsANumber() throws Exception {
        View group = showGroup(2003, "{\"serviceId\":15,\"jsonData\":{\"temperature\":\"25℃\",\"weather\":\"晴\",\"airportName\":\"首都\","
                + "\"itemList\":[{\"key\":\"航班\",\"value\":\"正常\"},{\"key\":\"准点率\",\"value\":85}]}}");

        assertEquals("准点率", ((TextView) group.findViewById(R.id.custom3_itemList_2)).getText().toString());
        assertEquals("85.0", ((TextView) group.findViewById(R.id.custom3_itemList_3)).getText().toString());
    }

    @Test
    public void style2001ShowsTheTripCardsAndOpensTheirPages() throws Exception {
        View group = showGroup(2001, "{\"serviceId\":14,\"jsonData\":{\"deptCityName\":\"北京\",\"destCityName\":\"上海\","
                + "\"airlineName\":\"东方航空\",\"flightNo\":\"MU5101\",\"flightDate\":\"12月15日\",\"weekDay\":\"周二\","
                + "\"activityTargetPageId\":\"101101\",\"activityParameter\":{\"trip\":\"1\"},"
                + "\"hotelName\":\"机场酒店\",\"hotelTargetPageId\":\"101101\",\"hotelParameter\":{\"data\":\"hotel\"}}},"
                + "{\"serviceId\":14,\"jsonData\":{\"deptAirportName\":\"首都\",\"destAirportName\":\"虹桥\","
                + "\"flightStatusDesc\":\"计划\",\"targetPageId\":\"101101\",\"parameter\":{\"flightNo\":\"MU5101\"}}}");
        View trip = group.findViewById(R.id.custom1_jumpToTravelDetail_ll);
        View hotel = group.findViewById(R.id.custom1_hotel_info_container);
        View card2 = group.findViewById(R.id.custom1_card2_container);

        assertShows(group.findViewById(R.id.custom1_header_container));
        assertEquals("北京", ((TextView) group.findViewById(R.id.custom1_deptCityName)).getText().toString());
        assertShows(trip);
        assertEquals("东方航空MU5101 · 12月15日周二", ((TextView) trip.findViewById(R.id.custom1_flightInfo)).getText().toString());
        assertTapOpens(trip, "{\"trip\":\"1\"}");
        assertShows(hotel);
        assertEquals("机场酒店", ((TextView) hotel.findViewById(R.id.custom1_hotelName)).getText().toString());
        assertTapOpens(hotel, "{\"data\":\"hotel\"}");
        assertShows(card2);
        assertEquals("计划", ((TextView) card2.findViewById(R.id.custom1_flightStatusDesc)).getText().toString());
        assertTapOpens(card2, "{\"flightNo\":\"MU5101\"}");
    }
}
