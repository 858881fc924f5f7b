package com.norsabex.android.msky.user.eid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.standin.ServerStandIn;

/**
 * "My eID": it asks the server for the eID (1100099) and the user's state (300378); an opened eID
 * shows its holder and offers to cancel it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EIDMineActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("eid").toFile();
        Files.write(new File(data, "1100099.json").toPath(),
                "{\"eidAuthStatus\":1,\"chnName\":\"张三\",\"idNum\":\"3101**********1234\"}".getBytes("UTF-8"));
        Files.write(new File(data, "300378.json").toPath(), "{\"eidAuthStatus\":1}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anOpenedEidShowsItsHolderAndOffersToCancel() throws Exception {
        EIDMineActivity activity = Robolectric.buildActivity(EIDMineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EIDMineActivity.class)).setup().get();
        TextView holder = (TextView) activity.findViewById(R.id.tv_card_name);
        Button next = (Button) activity.findViewById(R.id.btn_next);
        for (int i = 0; i < 200 && !(holder.getText().length() > 0 && "注销eID身份电子证照".equals(next.getText().toString())); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("张三", holder.getText().toString());
        assertEquals("您已开通eID", ((TextView) activity.findViewById(R.id.tv_eid_status)).getText().toString());
        assertEquals("注销eID身份电子证照", next.getText().toString());
    }
}
