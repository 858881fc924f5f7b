package com.norsabex.android.msky.app.flight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.nio.charset.StandardCharsets;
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
 * The plane's photo wall, opened from the plane page with the registration number: it loads the
 * photos (pid 1060041) as a grid with one title row per group; tapping a photo opens the viewer
 * on that photo, counted among the photos only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PerformPlanePicWallActivityTest {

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
        File data = Files.createTempDirectory("picwall").toFile();
        Files.write(new File(data, "1060041.json").toPath(), ("{\"photoMap\":{\"2026年12月\":["
                + "{\"urlshort\":\"http://127.0.0.1:18080/s1.jpg\",\"imgUrl\":\"http://127.0.0.1:18080/p1.jpg\",\"nickname\":\"阿飞\",\"uploadTime\":\"12-01\"},"
                + "{\"urlshort\":\"http://127.0.0.1:18080/s2.jpg\",\"imgUrl\":\"http://127.0.0.1:18080/p2.jpg\",\"nickname\":\"小周\",\"uploadTime\":\"12-02\"}]}}")
                .getBytes(StandardCharsets.UTF_8));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsThePhotosAndOpensTheTappedOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerformPlanePicWallActivity.class);
        intent.putExtra("regNo", "B-1234");
        PerformPlanePicWallActivity activity = Robolectric.buildActivity(PerformPlanePicWallActivity.class, intent).setup().get();
        RecyclerView wall = (RecyclerView) activity.findViewById(R.id.rv_pic_wall);
        for (int i = 0; i < 200 && wall.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();

        // the group's title row, then its two photos
        assertEquals(3, wall.getAdapter().getItemCount());
        assertEquals("2026年12月", ((TextView) wall.getChildAt(0).findViewById(R.id.tv_pic_title)).getText().toString());

        wall.getChildAt(2).findViewById(R.id.ll_pic_container).performClick();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_vp_container).getVisibility());
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.tv_pic_index)).getText().toString());
    }
}
