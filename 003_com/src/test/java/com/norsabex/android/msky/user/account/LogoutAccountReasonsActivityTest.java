package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.standin.ServerStandIn;

/**
 * The account closing reasons: the server's reasons (1100074) are listed; "next" needs a reason,
 * and the "other" reason (id 9) needs the typed text, which then goes on as the reason to the
 * certificate upload of a verified user (300378).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogoutAccountReasonsActivityTest {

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
        File data = Files.createTempDirectory("logout-reasons").toFile();
        Files.write(new File(data, "1100074.json").toPath(),
                "{\"reason\":[{\"reasonId\":1,\"reasonDesc\":\"不再使用\"},{\"reasonId\":9,\"reasonDesc\":\"其他\"}]}".getBytes("UTF-8"));
        Files.write(new File(data, "300378.json").toPath(), "{\"authenStatus\":1}".getBytes("UTF-8"));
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
    public void theOtherReasonNeedsTextWhichGoesOnToTheUpload() throws Exception {
        ActivityController<LogoutAccountReasonsActivity> controller = Robolectric.buildActivity(LogoutAccountReasonsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LogoutAccountReasonsActivity.class)).setup();
        LogoutAccountReasonsActivity activity = controller.get();
        ListView reasons = (ListView) activity.findViewById(R.id.logout_reasons_lv);
        waitFor(() -> reasons.getAdapter().getCount() == 2);
        assertEquals(2, reasons.getAdapter().getCount());
        assertFalse(activity.findViewById(R.id.logout_reasons_next_bt).isEnabled());

        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        assertFalse(activity.findViewById(R.id.logout_reasons_next_bt).isEnabled());
        ((EditText) activity.findViewById(R.id.logout_reasons_et)).setText("换了新账号");
        assertTrue(activity.findViewById(R.id.logout_reasons_next_bt).isEnabled());

        activity.findViewById(R.id.logout_reasons_next_bt).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        assertEquals(LogoutUploadCertifyActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("换了新账号", started[0].getStringExtra("reason_desc"));
        assertEquals(9, started[0].getIntExtra("reason_id", -1));
        controller.pause().stop().destroy();
    }
}
