package com.norsabex.android.msky.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.session.UserSession;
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

/** The older friend square: the users of 200226 fill the grid and the list; a tapped one opens his card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendSquareActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        AppSession.sessionId = "run-session";
        File data = Files.createTempDirectory("square").toFile();
        TravelTestStart.answer(data, "200226", "{\"squareInfos\":[{\"friendId\":7,\"userName\":\"wang\",\"nickName\":\"小王\",\"gender\":0},"
                + "{\"friendId\":9,\"userName\":\"zhang\",\"nickName\":\"小张\",\"gender\":1}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
        AppSession.sessionId = null;
    }

    @Test
    public void squareUsersShowAndOpenTheirCard() throws Exception {
        FriendSquareActivity square = Robolectric.buildActivity(FriendSquareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendSquareActivity.class)).setup().get();
        for (int i = 0; i < 200 && square.gridAdapter == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, square.gridAdapter.getCount());
        assertEquals(2, square.listAdapter.getCount());

        GridView grid = (GridView) square.findViewById(R.id.square_gridview);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 9);
        Intent card = shadowOf(square).getNextStartedActivity();
        assertEquals(FriendsOfPersonalInfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("FriendSquareActivity", card.getStringExtra("startActivity"));
        assertEquals(9L, card.getLongExtra("friendid", 0));
        assertEquals("zhang", card.getStringExtra("userName"));
    }
}
