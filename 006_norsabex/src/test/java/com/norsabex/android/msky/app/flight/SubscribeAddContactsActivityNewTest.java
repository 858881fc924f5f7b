package com.norsabex.android.msky.app.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.SubscribeFlightBean;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * Adding a contact to a flight's subscription (the contact info screen opens it with the flight
 * and subFlag 1): it lists the user's common contacts (1060036); a wrong mobile is refused before
 * sending; a subscription the server takes (1060032) shows the server's message and closes the
 * screen (subFlag 1) or opens the subscription list (otherwise).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscribeAddContactsActivityNewTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("add-contacts").toFile();
        Files.write(new File(data, "1060036.json").toPath(), ("{\"result\":1,\"contactList\":["
                + "{\"id\":\"1\",\"contactName\":\"Anna\",\"contactMobile\":\"13800000001\"},"
                + "{\"id\":\"2\",\"contactName\":\"Bob\",\"contactMobile\":\"13800000002\"}]}").getBytes("UTF-8"));
        Files.write(new File(data, "1060032.json").toPath(), "{\"result\":1,\"msg\":\"Subscribed\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SubscribeAddContactsActivityNew open(int subFlag) {
        SubscribeFlightBean flight = new SubscribeFlightBean();
        flight.setFlightNo("MU5101");
        flight.setDeptFlightDate("2026-12-20");
        flight.setDeptAirportCode("PEK");
        flight.setDestAirportCode("SHA");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeAddContactsActivityNew.class);
        intent.putExtra("data", flight);
        intent.putExtra("subFlag", subFlag);
        return Robolectric.buildActivity(SubscribeAddContactsActivityNew.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void fill(SubscribeAddContactsActivityNew activity, String name, String phone) {
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_user_phonenum)).setText(phone);
        activity.findViewById(R.id.btn_confirm_sub).performClick();
    }

    @Test
    public void listsTheCommonContactsAndSubscribesAndCloses() throws Exception {
        final SubscribeAddContactsActivityNew activity = open(1);
        final RecyclerView contacts = (RecyclerView) activity.findViewById(R.id.recyclerView);
        waitFor(() -> contacts.getAdapter().getItemCount() > 0);
        assertEquals(2, contacts.getAdapter().getItemCount());
        assertEquals("常用联系人", ((TextView) activity.findViewById(R.id.tv_common_contact)).getText().toString());

        fill(activity, "Anna", "1380000");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        fill(activity, "Anna", "13800000001");
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("Subscribed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutSubFlagASubscriptionOpensTheList() throws Exception {
        final SubscribeAddContactsActivityNew activity = open(0);
        fill(activity, "Bob", "13800000002");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlightSubListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
