package com.norsabex.android.msky.app.module.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;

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
import org.robolectric.shadows.ShadowActivity;

import server.standin.ServerStandIn;

/** Bank list, opened for a result by TaxBankCardActivity: the server's banks (1140004) are listed, a tap returns name and code. */
@RunWith(RobolectricTestRunner.class)
public class TaxBankListActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("taxbanks").toFile();
        Files.write(new File(data, "query.json").toPath(),
                "{\"bankList\":{\"Bank A\":\"A01\",\"Bank B\":\"B02\"}}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void serverBanksAreListedAndTappedBankIsReturned() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxBankListActivity.class);
        TaxBankListActivity activity = Robolectric.buildActivity(TaxBankListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(2, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals("Bank B", row.getText().toString());

        list.performItemClick(row, 1, 1);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Bank B", shadow.getResultIntent().getStringExtra("name"));
        assertEquals("B02", shadow.getResultIntent().getStringExtra("code"));
    }
}
