package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;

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
 * The route map of the user's trips (UmeClass.TRIPLIST_ROUTE_MAP), opened with the year to show:
 * it asks the server for the routes (pid 1011034), shows the totals with their units split off and
 * puts a marker on each city on a map that fills the page; its filter mark opens the server's conditions
 * with their options' words and the popup's 重置 and 完成.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteMapActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        JourneyTestStart.init();
        data = Files.createTempDirectory("route-map").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsTheTotalsAndMarksTheCities() throws Exception {
        write("1011034.json", "{\"errorCode\":0,\"nickName\":\"旅行者\",\"mileage\":\"12345公里\",\"flyCount\":\"12次\","
                + "\"countryCount\":\"3个\",\"cityCount\":\"8座\",\"domesticRoutes\":[{\"count\":2,"
                + "\"deptCity\":{\"cityName\":\"上海\",\"x\":121.47,\"y\":31.23},"
                + "\"destCity\":{\"cityName\":\"北京\",\"x\":116.40,\"y\":39.90}}],\"internationalRoutes\":[],"
                + "\"conditionList\":[{\"conditionType\":\"year\",\"conditionName\":\"年份\","
                + "\"optionList\":[{\"optionName\":\"2026\"},{\"optionName\":\"2025\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteMapActivity.class);
        intent.putExtra("Year", "2026");

        RouteMapActivity activity = Robolectric.buildActivity(RouteMapActivity.class, intent).setup().get();
        TextView miles = (TextView) activity.findViewById(R.id.tv_miles);
        MapView map = (MapView) activity.findViewById(R.id.route_map);
        for (int i = 0; i < 200 && map.getMap().getMapScreenMarkers().size() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("旅行者", text(activity, R.id.tv_name));
        assertEquals("12345", miles.getText().toString());
        assertEquals("公里", text(activity, R.id.tv_miles1));
        assertEquals("12", text(activity, R.id.tv_times));
        assertEquals("次", text(activity, R.id.tv_times1));
        assertEquals("8", text(activity, R.id.tv_cities));
        assertTrue(map.getMap().getMapScreenMarkers().size() >= 2);
        assertTrue(map.getHeight() > activity.getWindow().getDecorView().getHeight() / 3);

        View filter = activity.findViewById(R.id.iv_filter);
        assertTrue(filter.getHeight() > 0);
        filter.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("完成", ((TextView) popup.findViewById(R.id.tv_done)).getText().toString());
        assertEquals("重置", ((TextView) popup.findViewById(R.id.tv_clear)).getText().toString());
        RecyclerView options = (RecyclerView) popup.findViewById(R.id.rcv_content);
        RecyclerView.Adapter adapter = options.getAdapter();
        assertEquals(3, adapter.getItemCount());
        RecyclerView.ViewHolder option = adapter.createViewHolder(options, adapter.getItemViewType(1));
        adapter.bindViewHolder(option, 1);
        assertEquals("2026", ((TextView) option.itemView.findViewById(R.id.tv_content)).getText().toString());
    }

    private void write(String name, String json) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, name))) {
            out.write(json.getBytes("UTF-8"));
        }
    }

    private static String text(RouteMapActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
