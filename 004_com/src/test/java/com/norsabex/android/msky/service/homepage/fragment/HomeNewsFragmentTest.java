package com.norsabex.android.msky.service.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.chat.SessionEntity;
import com.braranor.android.lib.common.event.MessageEvent;
import com.braranor.android.lib.common.storage.StorageManager;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.homepage.activity.HomeContainerActivity;

import java.io.File;
import java.nio.file.Files;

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
 * The home container's message tab: its chat row shows once the signed-in user has chat sessions,
 * with their unread count, and follows the chat store when a received message is announced.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeNewsFragmentTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        ImageLoaderUtil.initImageLoader(app);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        AppSession.tertiaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url_high_cost);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        File data = Files.createTempDirectory("homenews").toFile();
        Files.write(new File(data, "query.json").toPath(), "{\"msgList\":[]}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        // signed in as user 7
        UmeSystem.setSid("7$token");
        AppSession.setLoginToken("token");
    }

    @After
    public void tearDown() {
        UmeSystem.setSid(null);
        AppSession.setLoginToken(null);
        server.stop();
    }

    @Test
    public void theChatRowFollowsAReceivedMessage() throws Exception {
        // the chat store is one for the whole run: start from no sessions
        StorageManager.getInstance().getSessionDao().deleteAll();
        HomeContainerActivity activity = Robolectric.buildActivity(HomeContainerActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.home_container)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        View chat = activity.findViewById(R.id.rl_chat);
        assertEquals(View.GONE, chat.getVisibility());

        // a message arrives in a new private session; the chat store announces it as ChatDataHelper does
        SessionEntity session = new SessionEntity();
        session.setSessionId("pm##7##205");
        session.setUserId("205");
        session.setUnreadNum(3);
        StorageManager.getInstance().getSessionDao().insert(session);
        EventBus.getDefault().post(new MessageEvent("pm##7##205", "hi"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, chat.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_unread).getVisibility());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_unread_num)).getText().toString());
    }
}
