package com.norsabex.android.msky.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.chat.R;
import com.norsabex.android.msky.lib_im.database.ChatDbManager;
import com.norsabex.android.msky.lib_im.entity.SessionEntity;
import com.norsabex.android.msky.lib_im.service.MessageService;
import com.norsabex.android.msky.lib_im.util.SystemInfo;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umeutils.UmeUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The message centre, opened by UmeClass.CHAT_SESSION_LIST: bound to the IM service it lists the
 * logged-in user's chat sessions, newest first; a tap opens that chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionListActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        // What the program's application does at start: stores, system info, chat store.
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeUtils.init(app);
        ChatDbManager.getInstance().init(app);
        shadowOf(app).grantPermissions(app.getPackageName() + ".aidl.permission.REMOTE_SERVICE_PERMISSION");
        MessageService service = Robolectric.setupService(MessageService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageService.class),
                service.onBind(new Intent(app, MessageService.class)));
        // Logged in as user 7 (after the service started, so it opens no connection).
        SystemInfo.setSid("7$session");
    }

    @After
    public void logOut() {
        SystemInfo.setSid("");
    }

    private static SessionEntity session(String id, String userId, String name, long time) {
        SessionEntity session = new SessionEntity();
        session.setSessionId(id);
        session.setUserId(userId);
        session.setNickName(name);
        session.setLastMsgContent("hi " + name);
        session.setLastTimestamp(time);
        return session;
    }

    @Test
    public void listsTheUsersSessionsNewestFirstAndOpensOne() {
        // The chat store is one for the whole run: start from no sessions.
        ChatDbManager.getInstance().getSessionEntityDao().deleteAll();
        ChatDbManager.getInstance().getSessionEntityDao().insert(session("pm##7##205", "205", "Carol", 1000L));
        ChatDbManager.getInstance().getSessionEntityDao().insert(session("pm##7##306", "306", "Dave", 2000L));

        Intent open = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.CHAT_SESSION_LIST);
        SessionListActivity activity = Robolectric.buildActivity(SessionListActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        ListView list = (ListView) activity.findViewById(R.id.lv_session);
        assertEquals(2, list.getAdapter().getCount());
        TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_session_name);
        assertEquals("Dave", first.getText().toString());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.CHAT_MESSAGE_LIST, chat.getComponent().getClassName());
        assertEquals("306", chat.getStringExtra("userId"));
    }
}
