package com.norsabex.android.msky.checkin.infoflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.lib_im.database.ChatDataHelper;
import com.norsabex.android.msky.lib_im.database.ChatDbManager;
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
 * The information-flow test screen: its button names the cabin's chat room, which makes the chat
 * base load the room's members (1107002), keep them, and set up the message list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckInTestActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        ChatDbManager.getInstance().init(app);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("checkintest").toFile();
        Files.write(new File(data, "1107002.json").toPath(), ("{\"memberList\":[{\"userId\":5550001,"
                + "\"nickName\":\"邻座小王\",\"flightNo\":\"CA1234\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theButtonOpensTheCabinRoom() throws Exception {
        CheckInTestActivity activity = Robolectric.buildActivity(CheckInTestActivity.class).setup().get();
        CheckInChatView chat = activity.findViewById(R.id.check_in_chat_view);
        assertNull(chat.getMsgListView());

        activity.findViewById(R.id.btn_test).performClick();
        for (int i = 0; i < 200 && (chat.getMsgListView() == null || chat.getMsgListView().getAdapter() == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertNotNull(chat.getMsgListView().getAdapter());
        assertEquals("邻座小王", ChatDataHelper.getInstance().findUser("5550001").getNickname());
    }
}
