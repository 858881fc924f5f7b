package com.norsabex.android.msky.app.social.flightcomment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.FlightCommentParam;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.app.social.flightcomment.adapter.FlightCommentHistoryAdapter;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.norsabex.android.msky.social.R;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * A comment's "history" link opens the user's comment history with the route ("FlightCommentParam")
 * and the user ("userId"): the screen loads 1800016 and lists the comments the server returns; a
 * nonzero errCode shows the server's message instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightCommentHistoryActivityTest {

    private ServerStandIn server;
    private File data;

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
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        data = Files.createTempDirectory("history").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private FlightCommentHistoryActivity open() {
        FlightCommentParam param = new FlightCommentParam();
        param.setFlightNo("MU5101");
        param.setDeptCityCode("PEK");
        param.setDestCityCode("SHA");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightCommentHistoryActivity.class);
        intent.putExtra("FlightCommentParam", param);
        intent.putExtra("userId", "u1");
        return Robolectric.buildActivity(FlightCommentHistoryActivity.class, intent).setup().get();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void listsTheUsersComments() throws Exception {
        Files.write(new File(data, "1800016.json").toPath(), ("{\"errCode\":0,\"userCommentList\":["
                + "{\"topicId\":1,\"content\":\"On time\",\"flightNo\":\"MU5101\",\"cCount\":\"0\",\"labels\":[],\"items\":[],\"userSocialInfo\":{\"userId\":\"u1\"}},"
                + "{\"topicId\":2,\"content\":\"Good meal\",\"flightNo\":\"MU5101\",\"cCount\":\"1\",\"labels\":[],\"items\":[],\"userSocialInfo\":{\"userId\":\"u1\"}}]}")
                .getBytes("UTF-8"));
        FlightCommentHistoryActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.flightcomment_history_rv);
        final FlightCommentHistoryAdapter adapter = (FlightCommentHistoryAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() > 0);

        assertEquals(2, adapter.getData().size());
        assertEquals("Good meal", adapter.getData().get(1).content);
    }

    @Test
    public void anErrorCodeShowsTheServersMessage() throws Exception {
        Files.write(new File(data, "1800016.json").toPath(),
                "{\"errCode\":3,\"errMsg\":\"No comments yet\"}".getBytes("UTF-8"));
        open();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("No comments yet", ShadowToast.getTextOfLatestToast());
    }
}
