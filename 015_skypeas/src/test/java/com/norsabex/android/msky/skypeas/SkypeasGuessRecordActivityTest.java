package com.norsabex.android.msky.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.io.FileOutputStream;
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
 * The delay guess records (opened from the delay guess page): it asks the server for a page of
 * records (pid 1102029), shows the statistics above them and lists the records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkypeasGuessRecordActivityTest {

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
        // The program's database, where the rows look up airline names.
        UmeDbHelper.init(app);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("guess-records").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsTheStatisticsAndTheRecords() throws Exception {
        write("1102029.json", "{\"hasNextPage\":0,\"noRecordDesc\":\"还没有竞猜记录\","
                + "\"guessStatistics\":{\"count\":12,\"countDesc\":\"参与次数\",\"win\":\"8\",\"winDesc\":\"猜中次数\","
                + "\"total\":\"360\",\"totalDesc\":\"赢得旅豆\",\"percent\":\"66.7\",\"percentDesc\":\"胜率\",\"shareDesc\":\"\"},"
                + "\"guessRecordList\":[{\"betFlag\":1,\"flightNo\":\"MU5101\",\"dept\":\"上海\",\"dest\":\"北京\","
                + "\"deptFlightDate\":\"2026-12-01\",\"betStatusDesc\":\"已结算\",\"betResultDesc\":\"猜中\",\"peasBet\":20},"
                + "{\"betFlag\":0,\"flightNo\":\"CA1502\",\"dept\":\"北京\",\"dest\":\"上海\","
                + "\"deptFlightDate\":\"2026-12-03\",\"betStatusDesc\":\"待结算\",\"betResultDesc\":\"\",\"peasBet\":10}]}");

        SkypeasGuessRecordActivity activity = Robolectric.buildActivity(SkypeasGuessRecordActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv)).getRefreshableView();
        for (int i = 0; i < 200 && list.getHeaderViewsCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);

        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("12", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("8", ((TextView) activity.findViewById(R.id.tv_win)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_shareDesc).getVisibility());
    }

    private void write(String name, String json) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, name))) {
            out.write(json.getBytes("UTF-8"));
        }
    }
}
