package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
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
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * The check-in notice page (UmeClass.CHECK_INFO) of a logged-in user: the server's index (1400001)
 * fills the questions and shows the next button; a question opens its answer; next goes on to adding passengers (type 1) with
 * the index's overlay flag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckInfoActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        MMKVWrapper.getMultiInstance().putString("sid", "7$session");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("ckiindex").toFile();
        Files.write(new File(data, "1400001.json").toPath(), ("{\"question1\":\"可以为同行人选座吗？\",\"answer1\":\"可以\","
                + "\"feedbackUrl\":\"http://127.0.0.1:18080/feedback\",\"showOverLay\":true}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        MMKVWrapper.getMultiInstance().putString("sid", "");
        server.stop();
    }

    @Test
    public void showsTheIndexAndGoesOnToThePassengers() throws Exception {
        Intent open = new Intent();
        open.setClassName(RuntimeEnvironment.getApplication(), UmeClass.CHECK_INFO);
        CheckInfoActivity activity = Robolectric.buildActivity(CheckInfoActivity.class, open).setup().get();
        View buttons = activity.findViewById(R.id.ll_check_info_btn);
        for (int i = 0; i < 200 && buttons.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(View.VISIBLE, buttons.getVisibility());
        assertEquals("可以为同行人选座吗？", ((TextView) activity.findViewById(R.id.tv_question1)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_question_more).getVisibility());

        activity.findViewById(R.id.tv_question1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals("可以为同行人选座吗？", ((TextView) question.findViewById(R.id.tv_question)).getText().toString());
        assertEquals("可以", ((TextView) question.findViewById(R.id.tv_answer)).getText().toString());
        TextView ok = question.findViewById(R.id.btn_ok);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(question.isShowing());

        TextView button = activity.findViewById(R.id.bt_next);
        assertEquals("下一步", button.getText().toString());
        assertTrue(button.isShown() && button.getHeight() > 0);
        button.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckInfoAddPassengerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        assertTrue(next.getBooleanExtra("showOverLay", false));
        assertTrue(activity.isFinishing());
    }
}
