package com.norsabex.android.msky.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.chat.R;
import com.norsabex.android.msky.lib_im.database.ChatDataHelper;
import com.norsabex.android.msky.lib_im.database.ChatDbManager;
import com.norsabex.android.msky.lib_im.entity.MessageEntity;
import com.norsabex.android.msky.lib_im.service.MessageService;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;
import com.norsabex.android.umeutils.UmeUtils;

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
 * The chat screen, opened for a private chat as the personal pages open it (chatMode 0 and the
 * peer's "userId"): bound to the IM service, it shows the stored peer's name and the session's
 * stored messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageListActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        // What the program's application does at start: stores, system info, chat store, server.
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        // The logged-in user (id 100): private sessions are named after both ids.
        UmeSystem.setSid("100$token");
        UmeUtils.init(app);
        ChatDbManager.getInstance().init(app);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("chat").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        // The IM service binds only for callers that hold the app's service permission.
        shadowOf(app).grantPermissions(app.getPackageName() + ".aidl.permission.REMOTE_SERVICE_PERMISSION");
        MessageService service = Robolectric.setupService(MessageService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageService.class),
                service.onBind(new Intent(app, MessageService.class)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsThePeerAndTheStoredMessages() throws Exception {
        ChatDataHelper.getInstance().saveUser("", "Carol", "205", "");
        MessageEntity message = new MessageEntity();
        message.setMessageId("m1");
        message.setSessionId("pm##100##205");
        message.setFromUserId("205");
        message.setMessageStr("你好");
        message.setMessageType(0);
        message.setTimestamp(System.currentTimeMillis());
        ChatDbManager.getInstance().getMessageEntityDao().insert(message);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class);
        intent.putExtra("chatMode", 0);
        intent.putExtra("userId", "205");

        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals("Carol", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.msg_list);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("你好", ((TextView) list.getChildAt(0).findViewById(R.id.aurora_tv_msgitem_message)).getText().toString());
    }
}
