package com.norsabex.android.msky.journey.ticketvalidate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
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
 * Ticket validation: the name and ticket number go to the server (pid 1011024); a valid ticket
 * opens the detail page with the answer, which shows the passenger, the price parts and the trips.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirTicketValidateActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        Field appField = UmeSystem.class.getDeclaredField("app");
        appField.setAccessible(true);
        appField.set(null, app);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("ticket-validate").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aValidTicketOpensItsDetails() throws Exception {
        write("1011024.json", "{\"reCode\":0,\"pname\":\"张三\",\"petknum\":\"7811234567890\",\"puselimit\":\"\","
                + "\"activityInfoList\":[{\"flightNo\":\"MU5101\",\"tktFare\":\"1200\",\"acfee\":\"50\",\"fuelTax\":\"\"}]}");
        AirTicketValidateActivity activity = Robolectric.buildActivity(AirTicketValidateActivity.class).setup().get();
        // The two fields say which is which.
        assertEquals("请输入乘机人姓名", ((EditText) activity.findViewById(R.id.ticket_check_name_ed)).getHint().toString());
        assertEquals("请输入客票号", ((EditText) activity.findViewById(R.id.ticket_check_code_ed)).getHint().toString());
        ((EditText) activity.findViewById(R.id.ticket_check_name_ed)).setText("张三");
        ((EditText) activity.findViewById(R.id.ticket_check_code_ed)).setText("7811234567890");

        activity.findViewById(R.id.ticket_check_submit).performClick();
        Intent opened = null;
        for (int i = 0; i < 200 && opened == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            opened = shadowOf(activity).getNextStartedActivity();
        }

        assertEquals(AirTicketValidateDetailActivity.class.getName(), opened.getComponent().getClassName());
        AirTicketValidateDetailActivity detail =
                Robolectric.buildActivity(AirTicketValidateDetailActivity.class, opened).setup().get();
        assertEquals("张三", text(detail, R.id.etk_passenger_name));
        assertEquals("1200/50/--", text(detail, R.id.etk_ticket_price));
        assertEquals("无", text(detail, R.id.etk_useage_limit));
        assertEquals(1, ((ListView) detail.findViewById(R.id.etk_trip_list)).getAdapter().getCount());
        assertEquals(View.GONE, detail.findViewById(R.id.etk_ticket_status).getVisibility());
    }

    @Test
    public void withoutTheTicketNumberNothingIsAsked() {
        AirTicketValidateActivity activity = Robolectric.buildActivity(AirTicketValidateActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ticket_check_name_ed)).setText("张三");

        activity.findViewById(R.id.ticket_check_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void write(String name, String json) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, name))) {
            out.write(json.getBytes("UTF-8"));
        }
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
