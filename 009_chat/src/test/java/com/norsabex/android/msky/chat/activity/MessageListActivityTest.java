package com.norsabex.android.msky.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.messagelist.messages.MsgListAdapter;
import com.braranor.android.lib.common.view.messagelist.messages.ptr.PullToRefreshLayout;
import com.norsabex.android.msky.chat.R;
import com.norsabex.android.msky.lib_im.dao.MessageEntityDao;
import com.norsabex.android.msky.lib_im.database.ChatDataHelper;
import com.norsabex.android.msky.lib_im.database.ChatDbManager;
import com.norsabex.android.msky.lib_im.entity.MessageEntity;
import com.norsabex.android.msky.lib_im.entity.SessionEntity;
import com.norsabex.android.msky.lib_im.entity.chat.IMessage;
import com.norsabex.android.msky.lib_im.model.ImEvents;
import com.norsabex.android.msky.lib_im.service.MessageService;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;
import com.norsabex.android.umeutils.UmeUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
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
 * stored messages, sends what is typed and clears the history when the info screen says so.
 * A group chat, opened as the session list opens it, takes its members from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageListActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        // What the program's application does at start: stores, system info, chat store, server.
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        UmeUtils.init(app);
        ChatDbManager.getInstance().init(app);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("chat").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        // The IM service binds only for callers that hold the app's service permission.
        shadowOf(app).grantPermissions(app.getPackageName() + ".aidl.permission.REMOTE_SERVICE_PERMISSION");
        MessageService service = Robolectric.setupService(MessageService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageService.class),
                service.onBind(new Intent(app, MessageService.class)));
        // The logged-in user (id 100; set after the service started, so it opens no connection):
        // private sessions are named after both ids.
        UmeSystem.setSid("100$token");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void storeMessage(String sessionId, String text) {
        ChatDbManager.getInstance().getMessageEntityDao().deleteAll();
        ChatDbManager.getInstance().getSessionEntityDao().deleteAll();
        MessageEntity message = new MessageEntity();
        message.setMessageId("m1");
        message.setSessionId(sessionId);
        message.setFromUserId("205");
        message.setMessageStr(text);
        message.setMessageType(0);
        message.setTimestamp(System.currentTimeMillis());
        ChatDbManager.getInstance().getMessageEntityDao().insert(message);
    }

    private MessageListActivity openChatWithCarol() {
        ChatDataHelper.getInstance().saveUser("", "Carol", "205", "");
        storeMessage("pm##100##205", "你好");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class);
        intent.putExtra("chatMode", 0);
        intent.putExtra("userId", "205");

        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    private static RecyclerView laidOutList(MessageListActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.msg_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void showsThePeerAndTheStoredMessages() throws Exception {
        MessageListActivity activity = openChatWithCarol();

        assertEquals("Carol", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView list = laidOutList(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("你好", ((TextView) list.getChildAt(0).findViewById(R.id.aurora_tv_msgitem_message)).getText().toString());
    }

    @Test
    public void aSentTextIsStoredInANewSessionAndMarkedFailedWithoutAConnection() throws Exception {
        MessageListActivity activity = openChatWithCarol();
        ViewGroup inputRow = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.chat_input)).getChildAt(0);
        ((TextView) inputRow.getChildAt(0)).setText("在吗");
        inputRow.getChildAt(1).performClick();
        MsgListAdapter<?> adapter = (MsgListAdapter<?>) ((RecyclerView) activity.findViewById(R.id.msg_list)).getAdapter();
        for (int i = 0; i < 100 && adapter.getMessageList().get(0).getMessageStatus() != IMessage.MessageStatus.SEND_FAILED; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        ChatDbManager.getInstance().getDaoSession().clear();
        MessageEntity sent = ChatDbManager.getInstance().getMessageEntityDao().queryBuilder()
                .where(MessageEntityDao.Properties.MessageStr.eq("在吗")).unique();
        assertEquals(IMessage.MessageStatus.SEND_FAILED.ordinal(), sent.getSendStatusType());
        SessionEntity session = ChatDbManager.getInstance().getSessionEntityDao().load("pm##100##205");
        assertEquals("Carol", session.getNickName());
        assertEquals("在吗", session.getLastMsgContent());
        assertEquals("", ((TextView) inputRow.getChildAt(0)).getText().toString());
        RecyclerView list = laidOutList(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.aurora_ib_msgitem_resend).getVisibility());
    }

    @Test
    public void clearingTheHistoryOnTheInfoScreenEmptiesTheChat() throws Exception {
        MessageListActivity activity = openChatWithCarol();

        // What the private chat's info screen posts when its "clear history" is confirmed.
        EventBus.getDefault().post(new ImEvents.ClearMessagesEvent(1));

        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.msg_list)).getAdapter().getItemCount());
        assertEquals(0, ChatDbManager.getInstance().getMessageEntityDao().queryBuilder()
                .where(MessageEntityDao.Properties.SessionId.eq("pm##100##205")).count());
    }

    @Test
    public void aClearedHistoryStaysClearedWhenTheListIsPulled() throws Exception {
        MessageListActivity activity = openChatWithCarol();
        EventBus.getDefault().post(new ImEvents.ClearMessagesEvent(1));

        ((PullToRefreshLayout) activity.findViewById(R.id.pull_to_refresh_layout)).autoRefresh();

        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.msg_list)).getAdapter().getItemCount());
    }

    @Test
    public void aGroupChatTakesItsMembersFromTheServerAndNamesTheMentioned() throws Exception {
        Files.write(new File(data, "1107002.json").toPath(), ("{\"groupDesc\":\"登机口 12\",\"memberList\":["
                + "{\"userId\":205,\"nickName\":\"Carol\"},{\"userId\":100,\"nickName\":\"Me\"}]}").getBytes("UTF-8"));
        storeMessage("room##1", "[@100]登机了吗");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.CHAT_MESSAGE_LIST);
        intent.putExtra("chatMode", 1);
        intent.putExtra("roomId", "room##1");
        intent.putExtra("roomTitle", "CA1234");

        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.tv_group_title);
        for (int i = 0; i < 200 && title.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("CA1234 (2)", title.getText().toString());
        assertEquals("登机口 12", ((TextView) activity.findViewById(R.id.tv_group_desc)).getText().toString());
        View row = laidOutList(activity).getChildAt(0);
        assertEquals("Carol", ((TextView) row.findViewById(R.id.aurora_tv_msgitem_display_name)).getText().toString());
        assertEquals("@Me 登机了吗", ((TextView) row.findViewById(R.id.aurora_tv_msgitem_message)).getText().toString());
    }
}
