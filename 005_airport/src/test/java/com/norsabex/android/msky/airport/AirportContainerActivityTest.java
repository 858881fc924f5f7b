package com.norsabex.android.msky.airport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;
import com.norsabex.android.umeutils.UmeUtils;

import java.io.File;
import java.io.FileOutputStream;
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
 * The airport pages, opened by UmeClass.AIRPORT_CONTAINER with the airport as template parameter
 * ({"airPort":"SHA"}): the title names the airport and the first page shows the airport's state
 * from the server (pid 1030003).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirportContainerActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        // What the program's application does at start: stores, system info, server addresses.
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        UmeUtils.init(app);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("airport-home").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheAirportsState() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1030003.json"))) {
            out.write(("{\"traffic\":\"畅通\",\"delayFlight\":\"12\",\"cancelFlight\":\"3\",\"temperature\":\"8\","
                    + "\"weather\":\"晴\",\"wind\":\"3\",\"visibility\":\"10000\"}").getBytes("UTF-8"));
        }
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.AIRPORT_CONTAINER);
        intent.putExtra("Parameter", "{\"airPort\":\"SHA\"}");

        AirportContainerActivity activity = Robolectric.buildActivity(AirportContainerActivity.class, intent).setup().get();
        TextView delay = (TextView) activity.findViewById(R.id.tv_delay_num);
        for (int i = 0; i < 200 && (delay == null || !"12".equals(delay.getText().toString())); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            delay = (TextView) activity.findViewById(R.id.tv_delay_num);
        }

        assertEquals("SHA", ((TextView) activity.findViewById(R.id.title_airport_en)).getText().toString());
        assertEquals("12", delay.getText().toString());
        assertEquals("畅通", ((TextView) activity.findViewById(R.id.tv_airport_status)).getText().toString());
    }

    /** The smart security check's terminal row: a person taps the terminal shown and picks another. */
    @Test
    public void theTerminalShownCanBeTappedToPickAnother() throws Exception {
        AirportTestStart.answer(data, "1030003", "{\"isNeedSecurity\":true,\"witSecurity\":{\"securityMap\":["
                + "{\"terminal\":\"T3\",\"channelOpen\":\"5\"},{\"terminal\":\"T2\",\"channelOpen\":\"2\"}]}}");
        // As a home card of page 103000 opens the airport pages.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeRouter.getInstance().getClassName("103000"));
        AirportContainerActivity activity = Robolectric.buildActivity(AirportContainerActivity.class, intent).setup().get();
        TextView terminal = (TextView) activity.findViewById(R.id.tv_terminal);
        for (int i = 0; i < 200 && !"T3".equals(terminal.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
        View choose = activity.findViewById(R.id.ll_choose);
        assertTrue(choose.getHeight() > 0);

        choose.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView terminals = (RecyclerView) popup.getContentView().findViewById(R.id.rv_terminal);
        terminals.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        terminals.layout(0, 0, 1080, terminals.getMeasuredHeight());
        terminals.getChildAt(1).performClick();

        assertEquals("T2", terminal.getText().toString());
    }

    /** The run statistics: departures first, labelled and marked so; 进港 switches to arrivals. */
    @Test
    public void theRunStatisticsShowDeparturesAndSwitchToArrivals() throws Exception {
        AirportTestStart.answer(data, "1030003", "{\"isNeedRunStat\":true,\"runStatistics\":{"
                + "\"arrRunStat\":{\"punctuality\":\"80%\",\"rollTimeAvg\":\"5\"},\"depRunStat\":{\"punctuality\":\"90%\",\"rollTimeAvg\":\"6\"}}}");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeRouter.getInstance().getClassName("103000"));
        AirportContainerActivity activity = Robolectric.buildActivity(AirportContainerActivity.class, intent).setup().get();
        TextView rate = (TextView) activity.findViewById(R.id.tv_on_time_rate);
        for (int i = 0; i < 200 && !"90%".equals(rate.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        TextView label = (TextView) activity.findViewById(R.id.text_avg_roll_out);
        assertEquals("平均滑出", label.getText().toString());
        assertEquals("6", ((TextView) activity.findViewById(R.id.tv_avg_roll_out)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_out_up).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_in_up).getVisibility());

        activity.findViewById(R.id.tv_in).performClick();

        assertEquals("平均滑入", label.getText().toString());
        assertEquals("80%", rate.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_in_up).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_out_up).getVisibility());
    }
    /** The airport's notice and its service tiles show under the weather, and a tile opens its page. */
    @Test
    public void theNoticeAndServiceTilesShowUnderTheWeather() throws Exception {
        AirportTestStart.answer(data, "1030003", "{\"weather\":\"晴\",\"backgroundImage\":\"http://127.0.0.1:18080/bg.jpg\","
                + "\"isNeedSecretInfo\":true,\"secretInfo\":\"T2航站楼施工\",\"airportServiceList\":["
                + "{\"property\":\"交通\",\"jumpPage\":\"103001\"},{\"property\":\"机场雷达\",\"jumpPage\":\"103003\"}]}");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeRouter.getInstance().getClassName("103000"));
        AirportContainerActivity activity = Robolectric.buildActivity(AirportContainerActivity.class, intent).setup().get();
        RecyclerView tiles = (RecyclerView) activity.findViewById(R.id.rv_common_service);
        for (int i = 0; i < 200 && (tiles.getAdapter() == null || tiles.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The weather's background image, as tall as the pictures the server points at.
        ((ImageView) activity.findViewById(R.id.bg_weather)).setImageBitmap(Bitmap.createBitmap(720, 2400, Bitmap.Config.RGB_565));
        shadowOf(Looper.getMainLooper()).idle();
        TextView notice = (TextView) activity.findViewById(R.id.tv_informant);
        assertEquals("T2航站楼施工", notice.getText().toString());
        assertTrue(notice.isShown() && notice.getHeight() > 0);
        // The background spans its weather section only, whatever the picture's size.
        assertEquals(activity.findViewById(R.id.ll_weather).getHeight(), activity.findViewById(R.id.bg_weather).getHeight());
        assertTrue(tiles.getHeight() > 0);
        tiles.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeRouter.getInstance().getClassName("103001"), next.getComponent().getClassName());
    }

    /** A comment that has no star level yet shows with its text. */
    @Test
    public void aCommentWithoutAStarLevelShows() throws Exception {
        AirportTestStart.answer(data, "1030003", "{\"isNeedAirportComments\":true,\"airportComments\":{"
                + "\"commentSum\":\"1\",\"userName\":\"张三\",\"comment\":\"很方便\"}}");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeRouter.getInstance().getClassName("103000"));
        AirportContainerActivity activity = Robolectric.buildActivity(AirportContainerActivity.class, intent).setup().get();
        RecyclerView photos = (RecyclerView) activity.findViewById(R.id.rv_comment);
        for (int i = 0; i < 200 && photos.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_comment).getVisibility());
        assertEquals("很方便", ((TextView) activity.findViewById(R.id.tv_comment_content)).getText().toString());
        assertTrue(photos.getAdapter() != null);
    }
}
