package com.norsabex.android.msky.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cFriendsDetail;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.social.chat.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older friend detail: it shows the friend handed in as "data" (points and level on one line),
 * and its action button opens a chat with that friend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UI_Friend_DetailTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    @Test
    public void showsTheFriendAndOpensAChat() {
        S2cFriendsDetail friend = new S2cFriendsDetail();
        friend.setCname("张三");
        friend.setCnickName("三哥");
        friend.setLogonName("zhangsan");
        friend.setCert("120");
        friend.setCertclass("2");
        friend.setCmobile("13800000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UI_Friend_Detail.class);
        intent.putExtra("data", friend);
        UI_Friend_Detail activity = Robolectric.buildActivity(UI_Friend_Detail.class, intent).setup().get();

        assertEquals("张三", ((TextView) activity.findViewById(R.id.frienddetail_name)).getText().toString());
        assertEquals("积分：120   会员等级：2", ((TextView) activity.findViewById(R.id.frienddetail_ponits)).getText().toString());

        activity.findViewById(R.id.frienddetail_action).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("三哥", chat.getStringExtra("nickName"));
        assertEquals("zhangsan", chat.getStringExtra("name"));
    }
}
