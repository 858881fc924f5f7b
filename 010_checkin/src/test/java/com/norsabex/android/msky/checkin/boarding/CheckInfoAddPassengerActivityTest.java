package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.CheckInfoAddPassengerFragment;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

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
 * Phone check-in's passenger step, as the check-in notice's next button opens it ("type" 1): for a
 * logged-in, verified user the server's set-up (1400002) hides the unlock prompt, shows its alert
 * and puts the passenger form in the first tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckInfoAddPassengerActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("ckiinit").toFile();
        Files.write(new File(data, "1400002.json").toPath(),
                "{\"authenStatus\":1,\"pageTopAlert\":\"请在起飞前24小时内办理\",\"showFlightNo\":true}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        UmeSystem.userInfo = null;
        server.stop();
    }

    @Test
    public void showsThePassengerFormToAVerifiedUser() throws Exception {
        PreferenceData.putMQCString(User.NORSABEX_lOGIN_USER_NAME, "zhangsan");
        UserInfo user = new UserInfo();
        user.setPuuid("7$session");
        UmeSystem.userInfo = user;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CheckInfoAddPassengerActivity.class);
        open.putExtra("type", 1);
        CheckInfoAddPassengerActivity activity = Robolectric.buildActivity(CheckInfoAddPassengerActivity.class, open)
                .setup().get();
        View prompt = activity.findViewById(R.id.rl_floating);
        TextView tips = (TextView) activity.findViewById(R.id.tv_cki_tips);
        for (int i = 0; i < 200 && tips.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, prompt.getVisibility());
        assertEquals("请在起飞前24小时内办理", tips.getText().toString());
        Fragment form = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(form instanceof CheckInfoAddPassengerFragment);
        assertNotNull(form.getView());
    }
}
