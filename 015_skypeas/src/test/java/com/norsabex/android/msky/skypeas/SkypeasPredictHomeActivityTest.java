package com.norsabex.android.msky.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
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
 * The prediction home (opened from the skypeas centre) loads 1102018: the header shows the user's
 * best results, the list the recommended flights; a tap on a flight opens its prediction detail
 * with the issue and the flight; the title's right text opens the records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkypeasPredictHomeActivityTest {

    private ServerStandIn server;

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
        File data = Files.createTempDirectory("predict-home").toFile();
        Files.write(new File(data, "1102018.json").toPath(), ("{\"nextPage\":0,\"earnBest\":\"520\",\"earnDesc\":\"best\","
                + "\"predictBest\":[\"Won 200 on MU5101\",\"Won 120 on CA1502\"],"
                + "\"recommends\":[{\"issueId\":31,\"flightNo\":\"MU5101\",\"deptFlightDate\":\"2026-12-20\",\"bonus\":50},"
                + "{\"issueId\":32,\"flightNo\":\"CA1502\",\"deptFlightDate\":\"2026-12-21\",\"bonus\":60}]}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheBestAndTheFlightsAndOpensATappedFlight() throws Exception {
        SkypeasPredictHomeActivity activity = Robolectric.buildActivity(SkypeasPredictHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SkypeasPredictHomeActivity.class)).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_skypeas_predit_home)).getRefreshableView();
        for (int i = 0; i < 50 && (list.getAdapter() == null
                || list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 2); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);

        assertEquals("520", ((TextView) activity.findViewById(R.id.tv_earn_best)).getText().toString());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.ll_predict_best)).getChildCount());
        int headers = list.getHeaderViewsCount();
        assertEquals(2, list.getAdapter().getCount() - headers - list.getFooterViewsCount());

        list.performItemClick(null, headers + 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkypeasPredictDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(32L, next.getLongExtra("issueId", 0));
        assertEquals("CA1502", ((SkypeasFlightInfo) next.getSerializableExtra("flightInfo")).getFlightNo());

        activity.findViewById(com.braranor.android.lib.common.R.id.titlebar_tv_right).performClick();
        assertEquals(SkypeasPredictRecordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
