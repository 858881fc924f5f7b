package com.norsabex.android.msky.app.module.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.app.R;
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
 * The friends' flying ranking of a signed-in user who allowed the contact upload: the ranking
 * answer (300079) shows how far the friends flew (past Venus) and the distance gained since the last one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendContactStaticActivityTest {

    private ServerStandIn server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        UserSession.setSessionId(null);
    }

    @Test
    public void showsTheRankingAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        File data = Files.createTempDirectory("friend-rank").toFile();
        Files.write(new File(data, "query.json").toPath(),
                "{\"friendFlyKilos\":50000000,\"userFlyKilos\":1000,\"userPos\":2,\"friendsNum\":3}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.primaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url);
        AppSession.secondaryBaseUrl = AppSession.primaryBaseUrl;
        AppSession.tertiaryBaseUrl = AppSession.primaryBaseUrl;
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        UserSession.setSessionId("s1");
        PreferenceUtils.putString("ALLOW_UPLOAD_CONTACT", "yes");
        PreferenceUtils.putLong("last_upload_time", System.currentTimeMillis());
        PreferenceUtils.putLong("TOTALKILOS", 0L);

        FriendContactStaticActivity activity = Robolectric.buildActivity(FriendContactStaticActivity.class).setup().get();
        TextView gained = (TextView) activity.findViewById(R.id.sort_kilos);
        for (int i = 0; i < 100 && !gained.getText().toString().startsWith("增加"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("增加50000000km", gained.getText().toString());
        assertEquals("已飞跃金星，即将飞离银河系。一路走好！",
                ((TextView) activity.findViewById(R.id.tx_total_kilos_desc)).getText().toString());
    }
}
