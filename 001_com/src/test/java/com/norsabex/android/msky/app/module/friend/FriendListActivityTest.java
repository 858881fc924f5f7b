package com.norsabex.android.msky.app.module.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.social.friend.FriendsOfPersonalInfoActivity;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The module friend list of a signed-in user: the friends downloaded from the server (200220) are
 * kept and shown under the first letters of their names; a friend opens their personal information.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendListActivityTest {

    private ServerStandIn server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        UmeSystem.setSid("");
    }

    private FriendListActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeDbHelper.getDb().delete("C_FRIENDLIST", null, null);
        File data = Files.createTempDirectory("friend-list").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"friends\":[{\"friendId\":42,\"userName\":\"bob\","
                + "\"nickName\":\"Bob\"},{\"friendId\":41,\"userName\":\"ming\",\"nickName\":\"阿明\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.primaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url);
        AppSession.secondaryBaseUrl = AppSession.primaryBaseUrl;
        AppSession.tertiaryBaseUrl = AppSession.primaryBaseUrl;
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        UmeSystem.setSid("12345$abc");

        FriendListActivity activity = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.wf_listview_cities);
        for (int i = 0; i < 100 && list.getAdapter().getCount() - list.getHeaderViewsCount() < 4; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void showsDownloadedFriendsByLetterAndOpensOne() throws Exception {
        FriendListActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.wf_listview_cities);
        int first = list.getHeaderViewsCount();
        assertEquals(4, list.getAdapter().getCount() - first);
        android.database.Cursor row = (android.database.Cursor) list.getItemAtPosition(first);
        assertEquals("A", row.getString(1));
        row = (android.database.Cursor) list.getItemAtPosition(first + 3);
        assertEquals("Bob", row.getString(1));

        list.performItemClick(null, first + 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FriendsOfPersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(41L, next.getLongExtra("friendid", 0));
        assertEquals("阿明", next.getStringExtra("nickName"));
    }

    @Test
    public void deletesTheChosenFriendThoughTheListMovesBeforeTheAnswer() throws Exception {
        FriendListActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.wf_listview_cities);
        int first = list.getHeaderViewsCount();
        list.getOnItemLongClickListener().onItemLongClick(list, null, first + 3, 0);
        View delete = new View(activity);
        delete.setId(R.id.friendlist_list_item_bt_del);
        activity.onClick(delete);
        // a row drawn before the answer: 阿明
        list.getItemAtPosition(first + 1);

        String left = null;
        for (int i = 0; i < 100 && left == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            android.database.Cursor c = UmeDbHelper.getDb().rawQuery("SELECT FRIEND_ID FROM C_FRIENDLIST", null);
            left = c.getCount() == 1 && c.moveToFirst() ? c.getString(0) : null;
            c.close();
        }
        assertEquals("41", left);
    }
}
