package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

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
 * The user's social card editor: it shows the card the server holds (1107017), each row with its
 * height: its tags joined with "、", the private chat switch; the occupation row opens the occupation picker
 * on the card's current occupation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountSocialCardActivityTest {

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
        File data = Files.createTempDirectory("social-card").toFile();
        Files.write(new File(data, "1107017.json").toPath(), ("{\"nickName\":\"旅人\",\"introduction\":\"爱旅行\","
                + "\"occupationItem\":{\"id\":7,\"name\":\"医生\"},\"privateChatSwitch\":1,\"homePageSwitch\":0,"
                + "\"tagList\":[{\"tagContent\":\"摄影\"},{\"tagContent\":\"美食\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheCardAndEditsTheOccupation() throws Exception {
        AccountSocialCardActivity activity = Robolectric.buildActivity(AccountSocialCardActivity.class).setup().get();
        TextView tags = (TextView) activity.findViewById(R.id.tv_tag_content);
        for (int i = 0; i < 200 && tags.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("摄影、美食", tags.getText().toString());
        assertTrue(((CompoundButton) activity.findViewById(R.id.sw_private_chat)).isChecked());
        // The head, tag and introduction rows and the switch have their height (a bare copy of a
        // pop-up button once took the page).
        for (int id : new int[] {R.id.head_info, R.id.tv_tag_content, R.id.tv_content, R.id.sw_private_chat}) {
            assertTrue(activity.findViewById(id).isShown() && activity.findViewById(id).getHeight() > 0);
        }

        shadowOf((ListView) activity.findViewById(R.id.lv_card_info)).performItemClick(1);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountModifyInfoActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(2, picker.getIntExtra("type", -1));
        assertEquals(7, picker.getIntExtra("curPosId", -1));
    }
}
