package com.norsabex.android.msky.activity.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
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

/**
 * The frequent contacts, opened by the passenger form to pick one ("isGetPassenter"): the server's
 * contacts (300001) are listed by name and mobile, and the tapped one goes back as "people".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckinfoCommonlyUsedContactTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        // Started as the program starts (the older screens close before that).
        UserSession.initialized = true;
        File data = Files.createTempDirectory("contacts").toFile();
        TravelTestStart.answer(data, "300001", "{\"authenSatus\":1,\"favorates\":["
                + "{\"id\":3,\"userName\":\"张三\",\"userMobile\":\"13800138000\",\"certType\":\"NI\",\"certNo\":\"110101199001011234\"},"
                + "{\"id\":4,\"userName\":\"李四\",\"userMobile\":\"\",\"certType\":\"NI\",\"certNo\":\"110101199202022345\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void tappedContactGoesBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckinfoCommonlyUsedContact.class);
        intent.putExtra("isGetPassenter", true);
        CheckinfoCommonlyUsedContact activity =
                Robolectric.buildActivity(CheckinfoCommonlyUsedContact.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("张三  13800138000",
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text)).getText().toString());
        assertEquals("李四",
                ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.text)).getText().toString());

        shadowOf(list).performItemClick(1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        S2cFavoritePeople picked = (S2cFavoritePeople) shadowOf(activity).getResultIntent().getSerializableExtra("people");
        assertEquals("110101199202022345", picked.getCertNo());
    }
}
