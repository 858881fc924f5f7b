package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.standin.ServerStandIn;

/**
 * The occupation picker of the social card (type 2, the current occupation's id as "curPosId"):
 * it lists the server's occupations (1100059); choosing one saves it (1100060) and hands the
 * chosen name and id back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountModifyInfoActivityTest {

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
        ImageLoaderUtil.initImageLoader(app);
        File data = Files.createTempDirectory("occupations").toFile();
        Files.write(new File(data, "1100059.json").toPath(), ("{\"occupationList\":[{\"id\":3,\"name\":\"教师\"},"
                + "{\"id\":7,\"name\":\"医生\"}]}").getBytes("UTF-8"));
        Files.write(new File(data, "1100060.json").toPath(), "{\"state\":0}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void listsTheServersOccupationsAndHandsTheChosenOneBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountModifyInfoActivity.class)
                .putExtra("type", 2).putExtra("curPosId", 3);
        AccountModifyInfoActivity activity = Robolectric.buildActivity(AccountModifyInfoActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_choice_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());

        shadowOf(list).performItemClick(1);
        ShadowActivity shadow = shadowOf(activity);
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("医生", shadow.getResultIntent().getStringExtra("result"));
        assertEquals(7, shadow.getResultIntent().getIntExtra("infoId", -1));
    }
}
