package com.norsabex.android.msky.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.activity.setting.SettingsActivity;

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
 * The older account page (账号设置, opened from the settings' account row): the social card (1100056)
 * names the user; each row shows its word at a row's height, and 设置 / 个人信息 open their pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountSettingsActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("accountsettings").toFile();
        TravelTestStart.answer(data, "300378", "{\"authenStatus\":1,\"chnName\":\"张三\"}");
        TravelTestStart.answer(data, "1100056", "{\"nickName\":\"小张\",\"gender\":1}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void rowsShowTheirWordsAndOpenTheirPages() throws Exception {
        AccountSettingsActivity activity = Robolectric.buildActivity(AccountSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountSettingsActivity.class)).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.accountNameTextView);
        for (int i = 0; i < 200 && (name.getText().length() == 0 || activity.userInfo == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("小张", name.getText().toString());
        assertEquals("女", ((TextView) activity.findViewById(R.id.accountGenderTextView)).getText().toString());

        int[] rows = { R.id.myFlyMileage, R.id.personalInformationLayout, R.id.myOrderLayout, R.id.opinionFeedback,
                R.id.settings, R.id.exchangeBtn };
        String[] words = { "我的飞行里程", "个人信息", "我的订单", "意见反馈", "设置", "兑换码" };
        for (int i = 0; i < rows.length; i++) {
            TextView row = (TextView) activity.findViewById(rows[i]);
            assertEquals(words[i], row.getText().toString());
            assertTrue(words[i], row.getHeight() > 0);
        }
        assertTrue(name.getHeight() > 0);

        activity.findViewById(R.id.settings).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.personalInformationLayout).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(activity.userInfo, info.getSerializableExtra("data"));
    }
}
