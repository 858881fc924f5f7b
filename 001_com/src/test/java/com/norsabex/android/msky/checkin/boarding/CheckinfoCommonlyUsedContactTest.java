package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.norsabex.android.msky.checkin.R;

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

import server.standin.ServerStandIn;

/**
 * Saved contacts of part checkin's seat maps: the server's contacts (300001) are listed; picking one
 * for the passenger form hands it back as "people".
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinfoCommonlyUsedContactTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("contacts").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"authenSatus\":1,\"favorates\":["
                + "{\"id\":1,\"userName\":\"张三\",\"certNo\":\"7812345678901\",\"userMobile\":\"13800000000\"},"
                + "{\"id\":2,\"userName\":\"李四\",\"certNo\":\"7812345678902\",\"userMobile\":\"13900000000\"}]}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void pickedContactGoesBackToTheForm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckinfoCommonlyUsedContact.class);
        intent.putExtra("isGetPassenter", true);
        CheckinfoCommonlyUsedContact activity =
                Robolectric.buildActivity(CheckinfoCommonlyUsedContact.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        for (int i = 0; i < 200 && list.getAdapter().getCount() != 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        S2cFavoritePeople people = (S2cFavoritePeople) shadowOf(activity).getResultIntent().getSerializableExtra("people");
        assertEquals("李四", people.getUserName());
    }
}
