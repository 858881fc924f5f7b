package com.norsabex.android.msky.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.util.UmeClass;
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
 * The older friends list of a signed-in user: the friends of 200220 are kept and listed under their
 * pinyin letters; the search box finds one; a tapped friend opens the chat with him.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendListActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        AppSession.sessionId = "run-session";
        UserInfo me = new UserInfo();
        me.setPnickname("me");
        me.setPmob("13800000000");
        UmeSystem.userInfo = me;
        UserSession.load(RuntimeEnvironment.getApplication());
        File data = Files.createTempDirectory("friends").toFile();
        TravelTestStart.answer(data, "200220", "{\"friends\":[{\"friendId\":9,\"userName\":\"zhang\",\"nickName\":\"张三\"},"
                + "{\"friendId\":7,\"userName\":\"li\",\"nickName\":\"李四\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
        AppSession.sessionId = null;
        UmeSystem.userInfo = null;
    }

    @Test
    public void friendsAreListedFoundAndOpenTheChat() throws Exception {
        FriendListActivity activity = Robolectric.buildActivity(FriendListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendListActivity.class)).setup().get();
        for (int i = 0; i < 200 && activity.friendAdapter.getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // L: 李四, Z: 张三, each under its letter
        assertEquals(4, activity.friendAdapter.getCount());
        Cursor header = (Cursor) activity.friendAdapter.getItem(0);
        assertEquals(1, header.getInt(3));
        assertEquals("L", header.getString(1));
        assertEquals("李四", ((Cursor) activity.friendAdapter.getItem(1)).getString(1));

        ListView list = (ListView) activity.findViewById(R.id.markers_list_listview);
        int row = 3 + list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(0), row, 0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.CHAT, chat.getComponent().getClassName());
        assertEquals("zhang", chat.getStringExtra("name"));
        assertEquals(9L, chat.getLongExtra("friendId", 0));

        ((EditText) activity.findViewById(R.id.friend_main_search_map_edittext)).setText("张");
        assertEquals(1, activity.friendAdapter.getCount());
        assertEquals("张三", ((Cursor) activity.friendAdapter.getItem(0)).getString(1));
    }
}
