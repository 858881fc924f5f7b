package com.norsabex.android.msky.app.module.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.norsabex.android.msky.app.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * Saved contacts of seat selection: the server's contacts (300001) are listed; picking one for the
 * passenger form hands it back as "people"; an unverified user is asked to verify first.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinfoCommonlyUsedContactTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("contacts").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private CheckinfoCommonlyUsedContact open(String answer) throws Exception {
        Files.write(new File(data, "query.json").toPath(), answer.getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckinfoCommonlyUsedContact.class);
        intent.putExtra("isGetPassenter", true);
        return Robolectric.buildActivity(CheckinfoCommonlyUsedContact.class, intent).setup().get();
    }

    @Test
    public void pickedContactGoesBackToTheForm() throws Exception {
        CheckinfoCommonlyUsedContact activity = open("{\"authenSatus\":1,\"favorates\":["
                + "{\"id\":1,\"userName\":\"张三\",\"certNo\":\"7812345678901\",\"userMobile\":\"13800000000\"},"
                + "{\"id\":2,\"userName\":\"李四\",\"certNo\":\"7812345678902\",\"userMobile\":\"13900000000\"}]}");
        ListView list = (ListView) activity.findViewById(R.id.listview);
        idle(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        S2cFavoritePeople people = (S2cFavoritePeople) shadowOf(activity).getResultIntent().getSerializableExtra("people");
        assertEquals("李四", people.getUserName());
        assertEquals("13900000000", people.getUserMobile());
    }

    @Test
    public void unverifiedUserIsAskedToVerify() throws Exception {
        CheckinfoCommonlyUsedContact activity = open("{\"authenSatus\":0}");
        // the verify question, not the request's loading dialog
        idle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, activity.contacts.size());
    }
}
