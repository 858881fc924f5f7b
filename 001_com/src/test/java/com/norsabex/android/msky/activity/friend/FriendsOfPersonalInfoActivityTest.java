package com.norsabex.android.msky.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
 * The older friend card, opened from the square for a user who is no friend yet: the details of
 * 200227 fill the rows that are set (profession and company), "加朋友" shows, "发消息" opens the chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendsOfPersonalInfoActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        AppSession.sessionId = "run-session";
        UserInfo me = new UserInfo();
        me.setPnickname("me");
        UmeSystem.userInfo = me;
        File data = Files.createTempDirectory("friendcard").toFile();
        TravelTestStart.answer(data, "200227", "{\"friendId\":42,\"nickName\":\"小李\",\"gender\":1,\"age\":\"28\","
                + "\"professional\":\"1\",\"company\":\"东方航空\"}");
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
    public void squareUserShowsDetailsAndOpensChat() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsOfPersonalInfoActivity.class)
                .putExtra("startActivity", "FriendSquareActivity").putExtra("friendid", 42L)
                .putExtra("userName", "lee").putExtra("nickName", "小李");
        FriendsOfPersonalInfoActivity card = Robolectric.buildActivity(FriendsOfPersonalInfoActivity.class, intent)
                .setup().get();
        TextView nick = (TextView) card.findViewById(R.id.personal_info_nick_name_text);
        for (int i = 0; i < 200 && nick.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("小李", nick.getText().toString());
        assertEquals("金融", ((TextView) card.findViewById(R.id.personal_info_profession_text)).getText().toString());
        assertEquals("东方航空", ((TextView) card.findViewById(R.id.personal_info_company_text)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.ly_freind_city_professional).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.title_add_friend).getVisibility());

        card.findViewById(R.id.person_information).performClick();
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals(UmeClass.CHAT, chat.getComponent().getClassName());
        assertEquals("lee", chat.getStringExtra("name"));
        assertEquals(42L, chat.getLongExtra("friendId", 0));
    }
}
