package com.norsabex.android.msky.app.module.cardbusiness;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norsabex.android.msky.activity.TravelTestStart;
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
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The card's mileage record (opened with the card's "cardId"): two tabs, each a
 * MileageAccumulationFragment listing the card's records of its kind (1110016; the older requests
 * reach the stand-in as "query").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MileageRecordActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        File data = Files.createTempDirectory("mileage").toFile();
        TravelTestStart.answer(data, "query", "{\"totalPage\":1,\"pointChangeList\":["
                + "{\"title\":\"北京-上海\",\"date\":\"2026-11-02\",\"pointDetail\":[]},"
                + "{\"title\":\"上海-广州\",\"date\":\"2026-11-20\",\"pointDetail\":[]}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheCardsRecordsUnderTwoTabs() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MileageRecordActivity.class);
        intent.putExtra("cardId", 31L);
        MileageRecordActivity activity = Robolectric.buildActivity(MileageRecordActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.mileage_record_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(31L, activity.cardId);

        RecyclerView list = (RecyclerView) pager.getChildAt(0).findViewById(R.id.recycler_view);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("北京-上海", ((TextView) list.getChildAt(0).findViewById(R.id.mileage_point_title)).getText().toString());
        assertEquals("上海-广州", ((TextView) list.getChildAt(1).findViewById(R.id.mileage_point_title)).getText().toString());
    }
}
