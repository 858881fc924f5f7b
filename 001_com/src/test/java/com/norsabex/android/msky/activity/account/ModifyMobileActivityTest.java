package com.norsabex.android.msky.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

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

import server.standin.ServerStandIn;

/**
 * Changing the mobile number (opened from the account page): the current number is shown; the new
 * number with its code is sent (300305) and, once the server agrees, becomes the user's and the
 * screen closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModifyMobileActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        // Started as the program starts (the older screens close before that).
        UserSession.initialized = true;
        // The session's user, as the program's start loads it.
        UserSession.init(RuntimeEnvironment.getApplication());
        UserSession.userInfo.setPmob("13900001111");
        File data = Files.createTempDirectory("mobile").toFile();
        TravelTestStart.answer(data, "300305", "{\"status\":0}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void newNumberBecomesTheUsers() throws Exception {
        ModifyMobileActivity activity = Robolectric.buildActivity(ModifyMobileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyMobileActivity.class)).setup().get();
        assertEquals("13900001111",
                ((TextView) activity.findViewById(R.id.modify_mobile_original_mobile_tv)).getText().toString());

        EditText mobile = (EditText) activity.findViewById(R.id.modify_mobile_new_mobile);
        // Each field says what it takes.
        assertEquals("请输入新手机号", mobile.getHint().toString());
        assertEquals("请输入验证码", ((EditText) activity.findViewById(R.id.modify_mobile_mobile_code)).getHint().toString());
        mobile.requestFocus();
        // The typed-in field holds the focus (Robolectric keeps the activity's focus apart).
        shadowOf(activity).setCurrentFocus(mobile);
        mobile.setText("13800138000");
        ((EditText) activity.findViewById(R.id.modify_mobile_mobile_code)).setText("123456");
        activity.findViewById(R.id.btn_submit).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13800138000", UserSession.userInfo.getPmob());
    }

    @Test
    public void backBeforeAnyFieldIsTouchedClosesTheScreen() {
        ModifyMobileActivity activity = Robolectric.buildActivity(ModifyMobileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyMobileActivity.class)).setup().get();
        activity.findViewById(R.id.system_title_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
