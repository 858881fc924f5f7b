package com.norsabex.android.msky.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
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
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * The prediction detail: the predict button loads the bet limits (1102019) and opens the time
 * dialog; a tap on its plus moves the time, "next" opens the bean dialog, where a tap on plus adds
 * a step of beans.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkypeasPredictDetailActivityTest {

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
        File data = Files.createTempDirectory("predict-detail").toFile();
        Files.write(new File(data, "1102019.json").toPath(), ("{\"minTime\":-30,\"maxTime\":60,"
                + "\"userPeas\":500,\"minPeas\":20,\"maxPeas\":200,\"winDesc\":\"win\",\"bonusDesc\":\"bonus\"}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aTapOnPlusMovesTheTimeAndTheBeans() throws Exception {
        SkypeasPredictDetailActivity activity = Robolectric.buildActivity(SkypeasPredictDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SkypeasPredictDetailActivity.class)
                        .putExtra("issueId", 77L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_do_predict).performClick();
        Dialog timeDialog = waitFor(PredictBetTimeDialog.class);
        TextView time = (TextView) timeDialog.findViewById(R.id.delay_textview);
        assertEquals("0", time.getText().toString());
        tap(timeDialog.findViewById(R.id.time_add));
        assertEquals("1", time.getText().toString());

        timeDialog.findViewById(R.id.btn_next).performClick();
        Dialog beanDialog = waitFor(PredictBetBeansDialog.class);
        TextView beans = (TextView) beanDialog.findViewById(R.id.beanNumber_textview);
        assertEquals("20", beans.getText().toString());
        tap(beanDialog.findViewById(R.id.beans_add));
        assertEquals("30", beans.getText().toString());
    }

    private static Dialog waitFor(Class<? extends Dialog> type) throws InterruptedException {
        for (int i = 0; i < 100 && !type.isInstance(ShadowDialog.getLatestDialog()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(View button) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
