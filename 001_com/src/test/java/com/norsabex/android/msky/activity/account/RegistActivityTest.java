package com.norsabex.android.msky.activity.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.MainActivity;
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
 * The older registration page: a code is sent to the number (200230) and the button counts down;
 * a free user name (1100044) and complete entries let the user register (1100062), who is then
 * signed in and taken to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegistActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        AppSession.sessionId = "run-session";
        File data = Files.createTempDirectory("regist").toFile();
        TravelTestStart.answer(data, "1100044", "{\"isRepeat\":0}");
        TravelTestStart.answer(data, "1100062", "{\"userName\":\"traveller\",\"nickName\":\"旅人\",\"mobile\":\"13800000000\","
                + "\"sessionId\":\"sid-1\",\"forceAuthen\":\"0\",\"regType\":\"0\",\"userId\":3}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
        AppSession.sessionId = null;
        UmeSystem.userInfo = null;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void codeNameCheckAndRegistration() throws Exception {
        final RegistActivity activity = Robolectric.buildActivity(RegistActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegistActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.regist_id)).setText("13800000000");
        activity.findViewById(R.id.regist2_check).performClick();
        final TextView hint = (TextView) activity.findViewById(R.id.regist2_hint_text);
        waitFor(() -> hint.getText().toString().startsWith("验证码已发送"));
        assertEquals("验证码已发送至13800000000", hint.getText().toString());

        ((EditText) activity.findViewById(R.id.regist_other_edit)).setText("123456");
        ((EditText) activity.findViewById(R.id.regist_psw)).setText("secret88");
        EditText name = (EditText) activity.findViewById(R.id.regist_name);
        name.setText("traveller");
        name.getOnFocusChangeListener().onFocusChange(name, false);
        final TextView nameHint = (TextView) activity.findViewById(R.id.regist_name_hint);
        waitFor(() -> nameHint.getText().length() > 0);
        assertEquals("该用户名可以使用", nameHint.getText().toString());

        activity.findViewById(R.id.regist2_login).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_rightButton).getVisibility());
        activity.findViewById(R.id.regist_regist).performClick();
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
