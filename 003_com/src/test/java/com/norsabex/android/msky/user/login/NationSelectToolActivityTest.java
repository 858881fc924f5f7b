package com.norsabex.android.msky.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.NationCodeEvent;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
 * The country/area choice, opened as the login and register pages open it (no extras): the
 * server's common entries first, then the others sorted by the pinyin of their names (pid
 * 1100070); a tap hands the chosen country and area code back by event and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NationSelectToolActivityTest {

    private ServerStandIn server;
    private File data;
    private NationCodeEvent.SelectNationAndCode chosen;

    @Subscribe
    public void onChosen(NationCodeEvent.SelectNationAndCode event) {
        chosen = event;
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        // What the program's application does at start: stores, system info, server addresses.
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("nations").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void sortsTheOthersByPinyinAndHandsBackTheChoice() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1100070.json"))) {
            out.write(("{\"codeList\":[[\"中国\\t+86\"],[\"英国\\t+44\",\"澳大利亚\\t+61\",\"日本\\t+81\"]]}").getBytes("UTF-8"));
        }

        NationSelectToolActivity activity = Robolectric.buildActivity(NationSelectToolActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 4); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // 常用 中国, then 澳大利亚 (A), 日本 (R), 英国 (Y).
        String[] expected = {"中国", "澳大利亚", "日本", "英国"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) list.getChildAt(i).findViewById(R.id.country)).getText().toString());
        }
        assertEquals("R", ((TextView) list.getChildAt(2).findViewById(R.id.catalog)).getText().toString());

        list.getChildAt(2).findViewById(R.id.nation_code_rl).performClick();
        assertEquals("日本", chosen.country);
        assertEquals("+81", chosen.areaCode);
        assertTrue(activity.isFinishing());
    }
}
