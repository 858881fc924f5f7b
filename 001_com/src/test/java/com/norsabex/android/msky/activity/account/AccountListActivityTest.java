package com.norsabex.android.msky.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
 * The older certificate list (证件管理, opened from the settings' traveller row without extras): the
 * user's name (300378) and then the certificates (300318) are asked; each certificate is a row with
 * a height under the list's title, above the add button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountListActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("certlist").toFile();
        TravelTestStart.answer(data, "300378", "{\"chnName\":\"张三\",\"authenStatus\":1}");
        TravelTestStart.answer(data, "300318", "{\"certs\":[{\"certType\":0,\"certNo\":\"110101199001011234\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void certificatesShowAsRows() throws Exception {
        AccountListActivity activity = Robolectric.buildActivity(AccountListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountListActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.certList);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getChildCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertTrue(row.getHeight() > 0);
        assertEquals("110101199001011234", ((TextView) row.findViewById(R.id.cert_item_no)).getText().toString());
        assertEquals("张三", ((TextView) row.findViewById(R.id.cert_item_name)).getText().toString());
        assertEquals("我的证件", ((TextView) activity.findViewById(R.id.certTitle)).getText().toString());
        assertTrue(activity.findViewById(R.id.addBtn).getHeight() > 0);
    }
}
