package com.norsabex.android.msky.user.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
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
 * Adding an airline's frequent flyer card (opened from the card type choice with the airline as
 * "FFC_Partner"): it shows the airline's card info from the server (1110015); a password in the
 * wrong form for the airline is stopped before sending; the card the server adds (1110003) closes
 * the page with the success notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FFCAddCardActivityTest {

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
        File data = Files.createTempDirectory("ffc-add").toFile();
        Files.write(new File(data, "1110015.json").toPath(), ("{\"title\":\"东方万里行\",\"subtitle\":\"常客卡\","
                + "\"cardValidationInfo\":{\"needValidateCode\":0,\"resetPasswordUrl\":\"http://127.0.0.1:18080/reset\"}}").getBytes("UTF-8"));
        Files.write(new File(data, "1110003.json").toPath(), "{}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheAirlinesCardAndAddsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFCAddCardActivity.class).putExtra("FFC_Partner", "MU");
        FFCAddCardActivity activity = Robolectric.buildActivity(FFCAddCardActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.add_airline_name_tv);
        for (int i = 0; i < 200 && !"东方万里行".contentEquals(name.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("东方万里行", name.getText().toString());
        assertEquals("常客卡", ((TextView) activity.findViewById(R.id.add_airline_detail_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.add_card_code_rl).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_forgetpw_ll).getVisibility());

        ((EditText) activity.findViewById(R.id.add_card_no_et)).setText("600123456789");
        ((EditText) activity.findViewById(R.id.add_card_pw_et)).setText("1234");
        activity.findViewById(R.id.add_ok_bt).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) activity.findViewById(R.id.add_card_pw_et)).setText("12345678");
        activity.findViewById(R.id.add_ok_bt).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        assertEquals("添加常客卡成功", ShadowToast.getTextOfLatestToast());
    }
}
