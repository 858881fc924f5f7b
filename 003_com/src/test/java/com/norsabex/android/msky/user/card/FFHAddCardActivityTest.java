package com.norsabex.android.msky.user.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.norsabex.android.msky.business.WebViewActivity;
import org.robolectric.shadows.ShadowToast;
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

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.standin.ServerStandIn;

/**
 * Adding a partner's membership card by phone (opened with the partner as "FFC_Partner"): the
 * agreement row opens the partner's terms from the server (1110015); the code button waits for an
 * 11-digit phone, "OK" for the code; the card the server adds (1110009) closes the page with the
 * success notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FFHAddCardActivityTest {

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
        File data = Files.createTempDirectory("ffh-add").toFile();
        Files.write(new File(data, "1110015.json").toPath(),
                "{\"cardValidationInfo\":{\"clauseUrl\":\"http://127.0.0.1:18080/clause\"}}".getBytes("UTF-8"));
        Files.write(new File(data, "1110009.json").toPath(), "{\"title\":\"已添加\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void showsThePartnersTermsAndAddsTheCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FFHAddCardActivity.class).putExtra("FFC_Partner", "HOTEL");
        FFHAddCardActivity activity = Robolectric.buildActivity(FFHAddCardActivity.class, intent).setup().get();
        idle();
        activity.findViewById(R.id.add_agree_ll).performClick();
        Intent terms = shadowOf(app).getNextStartedActivity();
        assertNotNull(terms);
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/clause", terms.getStringExtra("url"));

        ((EditText) activity.findViewById(R.id.add_card_no_et)).setText("1380000");
        assertFalse(activity.findViewById(R.id.get_authcode_bt).isEnabled());
        ((EditText) activity.findViewById(R.id.add_card_no_et)).setText("13800000000");
        assertTrue(activity.findViewById(R.id.get_authcode_bt).isEnabled());
        assertFalse(activity.findViewById(R.id.add_ok_bt).isEnabled());
        ((EditText) activity.findViewById(R.id.add_authcode_et)).setText("123456");
        assertTrue(activity.findViewById(R.id.add_ok_bt).isEnabled());

        activity.findViewById(R.id.add_ok_bt).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.ffh_add_card_success), ShadowToast.getTextOfLatestToast());
    }
}
