package com.norsabex.android.msky.app.module.flightcomment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.app.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/** A traveller's card (1100056): the name and medals show; a medal tapped tells what it is. */
@RunWith(RobolectricTestRunner.class)
public class FlightCommentIdCardActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theCardShowsAndAMedalTellsWhatItIs() throws Exception {
        File data = Files.createTempDirectory("social-card").toFile();
        // OkHttpWrapper posts every request to <base>query.
        Files.write(new File(data, "query.json").toPath(), ("{\"nickName\":\"小王\",\"gender\":1,"
                + "\"roleList\":[{\"roleName\":\"常旅客\",\"isGet\":1,\"roleInfo\":\"飞行50次\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        ImageLoaderUtil.initImageLoader(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightCommentIdCardActivity.class).putExtra("userid", 42L);
        FlightCommentIdCardActivity activity = Robolectric.buildActivity(FlightCommentIdCardActivity.class, intent).setup().get();
        final TextView name = (TextView) activity.findViewById(R.id.tv_name);
        for (int i = 0; i < 100 && !"小王".contentEquals(name.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("小王", name.getText().toString());

        GridView medals = (GridView) activity.findViewById(R.id.gv_flightcomment_medal);
        assertEquals(1, medals.getAdapter().getCount());
        medals.performItemClick(medals.getAdapter().getView(0, null, medals), 0, 0);
        assertEquals("常旅客：飞行50次", ShadowToast.getTextOfLatestToast());
    }
}
