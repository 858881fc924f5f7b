package com.norsabex.android.msky.activity.tax;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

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

/** The tax refund's bank list: the server's banks (1140004) are listed; a tapped one goes back with its code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaxBankListActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("taxbanks").toFile();
        TravelTestStart.answer(data, "1140004", "{\"bankList\":{\"工商银行\":\"ICBC\"}}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void listsBanksAndHandsTheTappedOneBack() throws Exception {
        TaxBankListActivity activity = Robolectric.buildActivity(TaxBankListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaxBankListActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("工商银行", shadowOf(activity).getResultIntent().getStringExtra("name"));
        assertEquals("ICBC", shadowOf(activity).getResultIntent().getStringExtra("code"));
    }
}
