package com.norsabex.android.msky.app.module.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.events.AppEvents;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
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
 * The purchase certificate choice of a trip being added: the user's certificates (300318) are
 * listed; the chosen one is told to the trip screen (CertEvent) and the list closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyTicketActivityTest {

    private ServerStandIn server;
    private AppEvents.CertEvent chosen;

    @Subscribe
    public void onCert(AppEvents.CertEvent event) {
        chosen = event;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theChosenCertificateIsTold() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        File data = Files.createTempDirectory("certs").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"certs\":[{\"id\":1,\"certType\":0,\"certNo\":\"110101199001011234\"},"
                + "{\"id\":2,\"certType\":1,\"certNo\":\"E12345678\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.primaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url);
        AppSession.tertiaryBaseUrl = AppSession.primaryBaseUrl;
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        EventBus.getDefault().register(this);

        MyTicketActivity activity = Robolectric.buildActivity(MyTicketActivity.class).setup().get();
        ListView certs = (ListView) activity.findViewById(R.id.my_ticket_cert_lv);
        for (int i = 0; i < 100 && (certs.getAdapter() == null || certs.getAdapter().getCount() < 2); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, certs.getAdapter().getCount());

        certs.performItemClick(null, 1, 1);
        assertEquals(2L, chosen.certId);
        assertEquals("E12345678", chosen.certDesc);
        assertEquals(1, chosen.certType);
        assertTrue(activity.isFinishing());
    }
}
