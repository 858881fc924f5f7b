package com.norsabex.android.msky.app.module.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.business.WebViewActivity;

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
 * Car service account change, opened by CarServiceOrderDetailActivity with "CarServiceParam": the
 * bound phone is named, a valid new number is sent (1090029) and the bind page the server names
 * opens; an invalid number sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CarServiceChangeBindActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("changebind").toFile();
        Files.write(new File(data, "query.json").toPath(),
                "{\"bindUrl\":\"http://127.0.0.1:18080/bind.html\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private CarServiceChangeBindActivity open() {
        CarServiceParam param = new CarServiceParam();
        param.setUserAgentPhone("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceChangeBindActivity.class);
        intent.putExtra("CarServiceParam", param);
        return Robolectric.buildActivity(CarServiceChangeBindActivity.class, intent).setup().get();
    }

    @Test
    public void validNumberOpensTheBindPage() throws Exception {
        CarServiceChangeBindActivity activity = open();
        assertTrue(((TextView) activity.findViewById(R.id.tv_bind_tips)).getText().toString().contains("13800000001"));
        assertFalse(activity.findViewById(R.id.btn_change_bind).isEnabled());

        ((EditText) activity.findViewById(R.id.et_phone_input)).setText("13900000002");
        assertTrue(activity.findViewById(R.id.btn_change_bind).isEnabled());
        activity.findViewById(R.id.btn_change_bind).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/bind.html", next.getStringExtra("url"));
    }

    @Test
    public void invalidNumberSendsNothing() throws Exception {
        CarServiceChangeBindActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_phone_input)).setText("12345");
        activity.findViewById(R.id.btn_change_bind).performClick();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
