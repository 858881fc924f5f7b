package com.norsabex.android.msky.carservice.pickdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
 * Rating the driver, opened from the order detail with the order's CarServiceParam: a score under
 * five asks for words first; the server's refusal (1090027) is shown and keeps the page, its
 * acceptance closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarServiceDriverCommentActivityTest {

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
        data = Files.createTempDirectory("car-comment").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void aLowScoreNeedsWordsAndTheServerDecides() throws Exception {
        CarServiceParam param = new CarServiceParam();
        param.setOrderId("C1001");
        param.setAgentId(1);
        param.setName("李师傅");
        param.setVehicleNo("京A12345");
        param.setOrderScore(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceDriverCommentActivity.class);
        intent.putExtra("CarServiceParam", param);
        final CarServiceDriverCommentActivity activity =
                Robolectric.buildActivity(CarServiceDriverCommentActivity.class, intent).setup().get();
        assertEquals("李师傅", ((TextView) activity.findViewById(R.id.tv_driver_name)).getText().toString());
        assertEquals("京A12345", ((TextView) activity.findViewById(R.id.tv_driver_licenseNo)).getText().toString());

        ((ViewGroup) activity.findViewById(R.id.rb_comment_score)).getChildAt(2).performClick();
        EditText words = (EditText) activity.findViewById(R.id.et_tktnum_input);
        assertEquals(View.VISIBLE, words.getVisibility());
        View submit = activity.findViewById(R.id.btn_driver_comment_submit);
        submit.performClick();
        assertEquals(activity.getString(R.string.carservice_comment_publish_empty), ShadowToast.getTextOfLatestToast());

        words.setText("来晚了");
        write("{\"code\":3,\"msg\":\"订单暂不能评价\"}");
        submit.performClick();
        waitFor(() -> "订单暂不能评价".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("订单暂不能评价", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        write("{\"code\":0,\"msg\":\"\"}");
        submit.performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.carservice_comment_publish_done), ShadowToast.getTextOfLatestToast());
    }

    private void write(String json) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1090027.json"))) {
            out.write(json.getBytes("UTF-8"));
        }
    }
}
