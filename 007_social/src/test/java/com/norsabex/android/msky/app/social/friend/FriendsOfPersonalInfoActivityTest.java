package com.norsabex.android.msky.app.social.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.app.social.chat.ChatActivity;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.social.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A chat partner's card (opened from a chat by tapping the partner's avatar, with "friendid",
 * "userName" and "nickName"): someone not yet a friend can be added, and "send message" takes a
 * signed-in user back to the chat with that person.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendsOfPersonalInfoActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        MMKVWrapper.getMultiInstance().putString("sid", "session-1");
    }

    @After
    public void signOut() {
        UmeSystem.setSid("");
    }

    @Test
    public void offersToAddAndReturnsToTheChat() {
        Bundle extras = new Bundle();
        extras.putLong("friendid", 42L);
        extras.putString("userName", "bob");
        extras.putString("nickName", "鲍勃");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsOfPersonalInfoActivity.class);
        intent.putExtras(extras);

        FriendsOfPersonalInfoActivity activity =
                Robolectric.buildActivity(FriendsOfPersonalInfoActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.titlebar_tv_right).getVisibility());
        activity.findViewById(R.id.friendsofpersonalinfo_bt_send).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("bob", chat.getStringExtra("name"));
        assertEquals("鲍勃", chat.getStringExtra("nickName"));
        assertEquals(42L, chat.getLongExtra("friendId", 0));
    }

    @Test
    public void fromTheFriendRequestItOffersNoAdd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsOfPersonalInfoActivity.class);
        intent.putExtra("startActivity", "ApplyFriendSettingActivity");
        intent.putExtra("friendid", 42L);
        intent.putExtra("nickName", "鲍勃");

        FriendsOfPersonalInfoActivity activity =
                Robolectric.buildActivity(FriendsOfPersonalInfoActivity.class, intent).setup().get();

        assertEquals(View.INVISIBLE, activity.findViewById(R.id.titlebar_tv_right).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.friendsofpersonalinfo_bt_send).getVisibility());
    }
}
