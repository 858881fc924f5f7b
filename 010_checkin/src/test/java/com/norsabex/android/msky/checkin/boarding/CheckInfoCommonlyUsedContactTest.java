package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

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
 * The frequent passengers (UmeClass.SELECT_COMMONLY_USED_CONTACT), opened to pick one
 * ("isGetPassenter", as the check-in passenger form does): the server's passengers (300001) are
 * listed and the tapped one is handed back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckInfoCommonlyUsedContactTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("contacts").toFile();
        Files.write(new File(data, "300001.json").toPath(), ("{\"authenSatus\":1,\"favorates\":["
                + "{\"id\":3,\"userName\":\"李四\",\"certNo\":\"E12345678\",\"certType\":\"2\",\"userMobile\":\"13800000000\"},"
                + "{\"id\":4,\"userName\":\"王五\",\"certNo\":\"110101199001011234\",\"certType\":\"0\","
                + "\"userMobile\":\"13900000000\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsThePassengersAndHandsOneBack() throws Exception {
        Intent open = new Intent();
        open.setClassName(RuntimeEnvironment.getApplication(), UmeClass.SELECT_COMMONLY_USED_CONTACT);
        open.putExtra("isGetPassenter", true);
        CheckInfoCommonlyUsedContact activity = Robolectric.buildActivity(CheckInfoCommonlyUsedContact.class, open)
                .setup().get();
        ListView list = activity.findViewById(R.id.listview);
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(2, list.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("王五", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        shadowOf(list).performItemClick(1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        S2cFavoritePeople picked = (S2cFavoritePeople) shadowOf(activity).getResultIntent().getSerializableExtra("people");
        assertEquals("110101199001011234", picked.getCertNo());
    }
}
