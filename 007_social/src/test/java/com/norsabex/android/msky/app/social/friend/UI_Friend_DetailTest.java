package com.norsabex.android.msky.app.social.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cFriendsDetail;
import com.norsabex.android.msky.app.social.chat.ChatActivity;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.social.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A friend's detail (opened from the contact list with the friend's detail as "data"): it shows the
 * friend's name, points and level, and "chat" opens the chat with the friend's logon name and
 * nickname.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UI_Friend_DetailTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
    }

    @Test
    public void showsTheFriendAndOpensTheChat() {
        S2cFriendsDetail friend = new S2cFriendsDetail();
        friend.setCname("王五");
        friend.setCnickName("小五");
        friend.setLogonName("wangwu@im.example");
        friend.setCert("1200");
        friend.setCertclass("3");
        friend.setCmobile("13900000000");
        Bundle extras = new Bundle();
        extras.putSerializable("data", friend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UI_Friend_Detail.class);
        intent.putExtras(extras);

        UI_Friend_Detail activity = Robolectric.buildActivity(UI_Friend_Detail.class, intent).setup().get();

        assertEquals("王五", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        assertEquals("积分：1200   会员等级：3", ((TextView) activity.findViewById(R.id.tvCent)).getText().toString());
        activity.findViewById(R.id.ui_friend_detail_btn_convarsation).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("wangwu@im.example", chat.getStringExtra("name"));
        assertEquals("小五", chat.getStringExtra("nickName"));
    }
}
