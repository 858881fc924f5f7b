package com.norsabex.android.msky.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.util.storage.PrefWriter;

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
 * Changing the Chinese name (opened from the certificate form with "type" chnname and the name as
 * "data"): the edited name is sent (300325); once the server agrees it becomes the user's and goes
 * back as "result". A new log-in name (300360) is kept on the phone, the password sent with it
 * not in plain text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountChangeInfoActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        // Started as the program starts (the older screens close before that).
        UserSession.initialized = true;
        data = Files.createTempDirectory("chnname").toFile();
        TravelTestStart.answer(data, "300325", "{\"status\":1}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
        UserSession.currentUser.setPnickname(null);
    }

    @Test
    public void editedNameBecomesTheUsers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountChangeInfoActivity.class);
        intent.putExtra("type", "chnname");
        intent.putExtra("data", "张三");
        AccountChangeInfoActivity activity =
                Robolectric.buildActivity(AccountChangeInfoActivity.class, intent).setup().get();
        EditText name = (EditText) ((LinearLayout) activity.findViewById(R.id.ll_inputs)).getChildAt(0).getTag();
        assertEquals("张三", name.getText().toString());

        name.setText("张三丰");
        // The typed-in field holds the focus (Robolectric keeps the activity's focus apart).
        shadowOf(activity).setCurrentFocus(name);
        activity.findViewById(R.id.btn_modifynickname).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("张三丰", shadowOf(activity).getResultIntent().getStringExtra("result"));
        assertEquals("张三丰", UserSession.currentUser.getPrealname());
    }

    @Test
    public void aNewLogInNameIsKeptButNotThePasswordInPlainText() throws Exception {
        TravelTestStart.answer(data, "300360", "{\"status\":1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountChangeInfoActivity.class);
        intent.putExtra("type", "loginname");
        AccountChangeInfoActivity activity =
                Robolectric.buildActivity(AccountChangeInfoActivity.class, intent).setup().get();
        LinearLayout inputs = (LinearLayout) activity.findViewById(R.id.ll_inputs);
        ((EditText) inputs.getChildAt(0).getTag()).setText("zhangsan01");
        EditText password = (EditText) inputs.getChildAt(1).getTag();
        password.setText("secret123");
        shadowOf(activity).setCurrentFocus(password);
        activity.findViewById(R.id.btn_modifynickname).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        assertEquals("zhangsan01", PrefWriter.read("UME_lGOIN_USER_NAME", activity));
        assertEquals("", PrefWriter.read("UME_lGOIN_USER_PWD", activity));
    }
}
