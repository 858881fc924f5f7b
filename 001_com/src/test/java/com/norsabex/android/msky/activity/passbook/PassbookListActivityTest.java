package com.norsabex.android.msky.activity.passbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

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
 * The older boarding pass list of a signed-in user, opened as the home-screen shortcut opens it:
 * the passes kept for the user are listed, and the server's check for newer ones (200357, none
 * here) leaves them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassbookListActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        UserInfo user = new UserInfo();
        user.setId(7);
        user.setPnickname("zhangsan");
        UmeSystem.userInfo = user;
        UserSession.userInfo = user;
        UserSession.sessionData = user;
        File data = Files.createTempDirectory("passbooks").toFile();
        TravelTestStart.answer(data, "200357", "{\"stamp\":2,\"s2cLatestBoardingPassList\":[]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
        UserSession.userInfo = null;
        UserSession.sessionData = null;
    }

    @Test
    public void listsTheUsersKeptPasses() throws Exception {
        PassbookBean pass = new PassbookBean();
        pass.setUsername("zhangsan");
        pass.setTknum("9991234567890");
        pass.setCoupon("1");
        pass.setFlightnum("CA1234");
        pass.setStarttime("2026-12-20 08:00");
        pass.setDepart("北京");
        pass.setArrive("上海");
        pass.setDescription_title(Collections.singletonList("登机口"));
        pass.setDescription(Collections.singletonList("A12"));
        SqliteActivityAdapter.getInstance().updatePassbook(pass);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassbookListActivity.class);
        PassbookListActivity activity = Robolectric.buildActivity(PassbookListActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.awaitingDetail; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertFalse(activity.awaitingDetail);
        ListView list = (ListView) activity.findViewById(R.id.passbooks_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("CA1234", ((TextView) row.findViewById(R.id.tv_flightnum)).getText().toString());
        assertEquals("北京", ((TextView) row.findViewById(R.id.tv_startplact)).getText().toString());
        assertEquals("上海", ((TextView) row.findViewById(R.id.tv_endplace)).getText().toString());
    }
}
