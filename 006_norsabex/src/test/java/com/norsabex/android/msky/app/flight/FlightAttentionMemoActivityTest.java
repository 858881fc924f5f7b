package com.norsabex.android.msky.app.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * A followed flight's memo, opened from the subscription list with the memo and its subscription
 * id: it shows the memo with its length out of 50 and saves it (pid 1060035); result 1 closes the
 * page, anything else says it failed and stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightAttentionMemoActivityTest {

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
        data = Files.createTempDirectory("memo").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private FlightAttentionMemoActivity saveWithAnswer(String pdata) throws Exception {
        Files.write(new File(data, "1060035.json").toPath(), pdata.getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightAttentionMemoActivity.class);
        intent.putExtra("memo", "接机");
        intent.putExtra("subId", 42L);
        FlightAttentionMemoActivity activity = Robolectric.buildActivity(FlightAttentionMemoActivity.class, intent).setup().get();
        assertEquals("接机", ((EditText) activity.findViewById(R.id.et_memo_content)).getText().toString());
        assertEquals("2/50", ((TextView) activity.findViewById(R.id.tv_memo_count)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_memo_content)).setText("接机，带外套");
        assertEquals("6/50", ((TextView) activity.findViewById(R.id.tv_memo_count)).getText().toString());
        activity.findViewById(R.id.btn_memo_commit).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void savedMemoClosesThePage() throws Exception {
        FlightAttentionMemoActivity activity = saveWithAnswer("{\"result\":1}");
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.flightsub_memo_commit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedMemoStays() throws Exception {
        FlightAttentionMemoActivity activity = saveWithAnswer("{\"result\":0}");
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.flightsub_memo_commit_failed), ShadowToast.getTextOfLatestToast());
    }
}
