package com.norsabex.android.msky.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braranor.android.lib.common.entity.SearchAirlineItem;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.SideBar;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.TicketTestStart;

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
 * The airline search (UmeClass.AIRLINES_SEARCH): under its search field (which says what to type) it
 * lists the server's airlines (1020001), and tapping one opens that airline's home page with it as
 * "citybean".
 */
@RunWith(RobolectricTestRunner.class)
public class AirlinesSearchActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TicketTestStart.init();
        File data = Files.createTempDirectory("airlines").toFile();
        Files.write(new File(data, "1020001.json").toPath(), ("{\"errCode\":0,"
                + "\"hotAirlineList\":[{\"airlineCode\":\"CA\",\"airlineName\":\"国航\"}],"
                + "\"airlineList\":[{\"airlineCode\":\"CA\",\"airlineName\":\"国航\"},"
                + "{\"airlineCode\":\"MU\",\"airlineName\":\"东航\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheAirlinesAndOpensTheOneTapped() throws Exception {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.AIRLINES_SEARCH);
        AirlinesSearchActivity activity = Robolectric.buildActivity(AirlinesSearchActivity.class, intent).setup().get();
        RecyclerView all = (RecyclerView) activity.findViewById(R.id.all_airlines_rv);
        for (int i = 0; i < 200 && all.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, all.getAdapter().getItemCount());
        EditText search = (EditText) activity.findViewById(R.id.airline_search_et);
        assertEquals("航空公司名称或代码", search.getHint().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.getHeight() > 0 && all.getHeight() > 0);

        all.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        all.layout(0, 0, 480, 800);
        View row = all.getChildAt(1);
        assertEquals("东航(MU)", ((TextView) row.findViewById(R.id.airline_search_item_name)).getText().toString());
        row.findViewById(R.id.airline_search_container).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AirlinesHomePageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("MU", ((SearchAirlineItem) opened.getSerializableExtra("citybean")).getAirlineCode());
    }

    @Test
    public void aLetterOfTheSideBarScrollsToItsAirlines() throws Exception {
        StringBuilder all = new StringBuilder("{\"airlineCode\":\" \",\"airlineName\":\"A\"}");
        for (int i = 0; i < 30; i++) {
            all.append(",{\"airlineCode\":\"A").append(i).append("\",\"airlineName\":\"航空").append(i).append("\"}");
        }
        all.append(",{\"airlineCode\":\" \",\"airlineName\":\"M\"},{\"airlineCode\":\"MU\",\"airlineName\":\"东航\"}");
        Files.write(new File(server.getFolder(), "1020001.json").toPath(), ("{\"errCode\":0,"
                + "\"hotAirlineList\":[{\"airlineCode\":\"MU\",\"airlineName\":\"东航\"}],"
                + "\"airlineList\":[" + all + "]}").getBytes("UTF-8"));
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.AIRLINES_SEARCH);
        AirlinesSearchActivity activity = Robolectric.buildActivity(AirlinesSearchActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.all_airlines_rv);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 33; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the finger on "M", the 13th of the bar's 27 letters
        SideBar bar = (SideBar) activity.findViewById(R.id.airlines_sider_bar);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() * 12.5f / 27, 0));
        assertTrue(((ScrollView) activity.findViewById(R.id.search_scroller)).getScrollY() > 0);
    }
}
