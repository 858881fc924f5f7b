package com.norsabex.android.msky.app.module.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import butterknife.internal.DebouncingOnClickListener;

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

import server.standin.ServerStandIn;

/**
 * Privacy declaration, opened for a result by SplashActivity at first install: the declaration the
 * server sends (1100072) is listed, the built-in one when the request fails; agreeing returns 101.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidePrivacyDeclarationActivityTest {

    private File data;
    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("privacy").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        MMKVWrapper.getMultiInstance().putString("cUUID", "device-1");
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private GuidePrivacyDeclarationActivity openAndWaitForRows(int rows) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuidePrivacyDeclarationActivity.class);
        GuidePrivacyDeclarationActivity activity =
                Robolectric.buildActivity(GuidePrivacyDeclarationActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.privacyFunction.getChildCount() != rows; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    private static String rowTitle(LinearLayout rows, int index) {
        return ((TextView) rows.getChildAt(index).findViewById(R.id.privacy_function_title)).getText().toString();
    }

    @Test
    public void serverDeclarationIsListedAndAgreeingReturns101() throws Exception {
        Files.write(new File(data, "1100072.json").toPath(), ("{\"title\":\"个人信息用途\",\"function\":["
                + "{\"title\":\"行程提取\",\"content\":\"按证件提取行程\"},{\"title\":\"航班推送\",\"content\":\"推送动态\"}]}")
                .getBytes("UTF-8"));
        GuidePrivacyDeclarationActivity activity = openAndWaitForRows(2);

        assertEquals("个人信息用途", activity.privacyTitle.getText().toString());
        assertEquals(2, activity.privacyFunction.getChildCount());
        assertEquals("航班推送", rowTitle(activity.privacyFunction, 1));

        activity.findViewById(R.id.privacy_agree).performClick();
        assertEquals(101, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedRequestShowsTheBuiltInDeclaration() throws Exception {
        Files.write(new File(data, "1100072.envelope.json").toPath(),
                "{\"pret\":0,\"perror\":{\"pcode\":2,\"pmessage\":\"busy\"}}".getBytes("UTF-8"));
        GuidePrivacyDeclarationActivity activity = openAndWaitForRows(4);

        assertEquals(4, activity.privacyFunction.getChildCount());
        assertEquals("自动提取航班行程", rowTitle(activity.privacyFunction, 0));
    }
}
