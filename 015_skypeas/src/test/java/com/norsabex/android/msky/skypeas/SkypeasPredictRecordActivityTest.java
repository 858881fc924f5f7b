package com.norsabex.android.msky.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.lang.reflect.Field;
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
 * The prediction records (the prediction home's "records" title button): the screen loads the first
 * page (1102030), shows the statistics header and the records; a tap on a record (after the two
 * headers) opens its prediction detail with the issue and the flight.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkypeasPredictRecordActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        Field appField = UmeSystem.class.getDeclaredField("app");
        appField.setAccessible(true);
        appField.set(null, app);
        UmeDbHelper.init(app);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("predict-records").toFile();
        Files.write(new File(data, "1102030.json").toPath(), ("{\"hasNextPage\":0,\"noRecordDesc\":\"none\","
                + "\"predictStatistics\":{\"count\":9,\"countDesc\":\"times\",\"win\":\"4\",\"winDesc\":\"won\","
                + "\"correctPercent\":\"44.4\",\"bigBangPercent\":\"11.1\"},"
                + "\"predictOrderVOList\":[{\"issueId\":77,\"flightNo\":\"MU5101\",\"dept\":\"PEK\",\"dest\":\"SHA\","
                + "\"deptFlightDate\":\"2026-12-01\"},{\"issueId\":78,\"flightNo\":\"CA1502\",\"dept\":\"SHA\","
                + "\"dest\":\"PEK\",\"deptFlightDate\":\"2026-12-03\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SkypeasPredictRecordActivity openWithRecords() throws Exception {
        SkypeasPredictRecordActivity activity = Robolectric.buildActivity(SkypeasPredictRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SkypeasPredictRecordActivity.class)).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv)).getRefreshableView();
        for (int i = 0; i < 200 && list.getAdapter().getCount() - list.getHeaderViewsCount() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void showsTheStatisticsAndOpensATappedRecord() throws Exception {
        SkypeasPredictRecordActivity activity = openWithRecords();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv)).getRefreshableView();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);

        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("9", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("4", ((TextView) activity.findViewById(R.id.tv_win)).getText().toString());

        list.performItemClick(null, 3, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkypeasPredictDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(78L, next.getLongExtra("issueId", 0));
        assertEquals("CA1502", ((SkypeasFlightInfo) next.getSerializableExtra("flightInfo")).getFlightNo());
    }

    @Test
    public void aPullDownAnsweredWithoutARecordListEmptiesTheList() throws Exception {
        SkypeasPredictRecordActivity activity = openWithRecords();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv)).getRefreshableView();
        Files.write(new File(data, "1102030.json").toPath(), "{\"hasNextPage\":0,\"noRecordDesc\":\"none\"}".getBytes("UTF-8"));
        ((PullToRefreshListView) activity.findViewById(R.id.lv)).setRefreshing();
        for (int i = 0; i < 200 && list.getAdapter().getCount() - list.getHeaderViewsCount() > 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);

        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }
}
