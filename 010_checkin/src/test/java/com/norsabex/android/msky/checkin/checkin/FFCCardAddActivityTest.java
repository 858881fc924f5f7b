package com.norsabex.android.msky.checkin.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cSupportFFPAirline;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * Adding a frequent-flyer card, as the airline list opens it for an airline without a
 * verification code: the airline row is hidden, the card and password fields and the confirm say
 * what they are, confirm waits for the disclaimer box, and the
 * card added on the server (399000) makes the screen ask the card lists to refresh and close. For
 * an airline that needs a code, a code image the server refuses (1101011) stops the spinner with
 * a message.
 */
@RunWith(RobolectricTestRunner.class)
public class FFCCardAddActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("ffcadd").toFile();
        Files.write(new File(data, "399000.json").toPath(),
                "{\"ffpId\":9,\"ffpNo\":\"CA7654321\",\"ffpAirlineCode\":\"CA\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void addsTheCardOfTheChosenAirline() throws Exception {
        S2cSupportFFPAirline airline = new S2cSupportFFPAirline();
        airline.setAirlineCode("CA");
        airline.setAirlineName("国航");
        airline.setIfNeedVeriCode(0);
        Bundle bundle = new Bundle();
        bundle.putString("from", "FFPAirlineListActivity");
        bundle.putSerializable("ffpAirlineItem", airline);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFCCardAddActivity.class);
        intent.putExtras(bundle);
        FFCCardAddActivity activity = Robolectric.buildActivity(FFCCardAddActivity.class, intent).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.ll_airline).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_vericode).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertShownField(activity, R.id.et_cardnum, "请填写常客卡号");
        assertShownField(activity, R.id.et_password, "请填写常客卡密码");
        View agreement = activity.findViewById(R.id.tv_href1);
        assertTrue(agreement.isShown() && agreement.getHeight() > 0);
        Button confirm = activity.findViewById(android.R.id.button1);
        assertEquals("添加", confirm.getText().toString());
        assertTrue(confirm.isShown() && confirm.getHeight() > 0);
        CheckBox agree = activity.findViewById(R.id.cb_1);
        agree.setChecked(true);
        agree.setChecked(false);
        assertTrue(!confirm.isEnabled());
        agree.setChecked(true);
        ((EditText) activity.findViewById(R.id.et_cardnum)).setText("CA7654321");
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret");
        confirm.performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("action.refreshFfpList", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void aRefusedCodeImageStopsTheSpinner() throws Exception {
        Files.write(new File(server.getFolder(), "1101011.json").toPath(), "{\"resultCode\":1}".getBytes("UTF-8"));
        S2cSupportFFPAirline airline = new S2cSupportFFPAirline();
        airline.setAirlineCode("MU");
        airline.setAirlineName("东航");
        airline.setIfNeedVeriCode(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFCCardAddActivity.class);
        intent.putExtra("from", "FFPAirlineListActivity");
        intent.putExtra("ffpAirlineItem", airline);
        FFCCardAddActivity activity = Robolectric.buildActivity(FFCCardAddActivity.class, intent).setup().get();

        for (int i = 0; i < 100 && !"获取验证码失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("获取验证码失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.vericode_progressbar).getVisibility());
    }

    private static void assertShownField(FFCCardAddActivity activity, int id, String hint) {
        EditText field = activity.findViewById(id);
        assertEquals(hint, field.getHint().toString());
        assertTrue(field.isShown() && field.getHeight() > 0);
    }
}
