package com.norsabex.android.msky.carservice.pickdrop;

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
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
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
 * Changing the partner account's phone (opened from the order-confirm page with its
 * CarServiceParam): a wrong number is refused, a right one gets the server's binding page
 * (1090029) opened in the web view, and the account-changed event closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarServiceChangeBindActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        Field appField = UmeSystem.class.getDeclaredField("app");
        appField.setAccessible(true);
        appField.set(null, app);
        UmeSystem.context = app;
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("car-bind").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aRightNumberOpensTheBindingPage() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1090029.json"))) {
            out.write("{\"bindUrl\":\"http://127.0.0.1:18080/bind?m=1\"}".getBytes("UTF-8"));
        }
        CarServiceParam param = new CarServiceParam();
        param.setAgentId(1);
        param.setUserAgentPhone("138****0000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceChangeBindActivity.class);
        intent.putExtra("CarServiceParam", param);
        CarServiceChangeBindActivity activity =
                Robolectric.buildActivity(CarServiceChangeBindActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.carservice_bind_instruc, "138****0000"),
                ((TextView) activity.findViewById(R.id.tv_bind_tips)).getText().toString());
        assertFalse(activity.findViewById(R.id.btn_change_bind).isEnabled());

        EditText phone = (EditText) activity.findViewById(R.id.et_phone_input);
        phone.setText("1380000");
        assertTrue(activity.findViewById(R.id.btn_change_bind).isEnabled());
        activity.findViewById(R.id.btn_change_bind).performClick();
        assertEquals(activity.getString(R.string.carservice_bind_wrongtel), ShadowToast.getTextOfLatestToast());

        phone.setText("13800000000");
        activity.findViewById(R.id.btn_change_bind).performClick();
        Intent web = null;
        for (int i = 0; i < 200 && web == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            web = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/bind?m=1", web.getStringExtra("url"));

        EventBus.getDefault().post(new CarServiceEvent.UserAccountChangeEvent("0"));
        assertTrue(activity.isFinishing());
    }
}
