package com.norsabex.android.msky.skypeas;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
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
 * The skypeas centre (opened after an auction) loads its index (1102001): the user's peas, the
 * guess and predict teasers and the gift slots; the metro tiles open the delay guess and the
 * prediction home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkypeasCenterActivityTest {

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
        File data = Files.createTempDirectory("peas-centre").toFile();
        Files.write(new File(data, "1102001.json").toPath(), ("{\"userPeasNum\":120,\"guessDesc\":\"Guess delays\","
                + "\"predictDesc\":\"Predict flights\",\"slotList\":["
                + "{\"type\":1,\"presentId\":5,\"presentTitle\":\"Mug\",\"costPeas\":100},"
                + "{\"type\":2,\"presentId\":6,\"presentTitle\":\"Pillow\",\"costPeas\":300}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsThePeasAndTheSlotsAndOpensTheGames() throws Exception {
        SkypeasCenterActivity activity = Robolectric.buildActivity(SkypeasCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SkypeasCenterActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < 200 && adapter.getData().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);

        assertEquals(2, adapter.getData().size());
        assertEquals("120旅豆", ((TextView) activity.findViewById(R.id.tv_peas_num)).getText().toString());
        assertEquals("Guess delays", ((TextView) activity.findViewById(R.id.tv_guess_des)).getText().toString());

        activity.findViewById(R.id.ll_skypeas_delay_guess).performClick();
        assertEquals(SkypeasDelayGuessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ll_skypeas_predict_delay).performClick();
        assertEquals(SkypeasPredictHomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
