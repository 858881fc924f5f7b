package com.norsabex.android.msky.carservice.pickdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.carservice.R;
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
 * Applying for an invoice for a car order (opened from the order's detail with its CarServiceParam):
 * the server says how much may be invoiced (pid 1090013); an amount above that is refused, an amount
 * within it goes on to the invoice details page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarServiceApplyInvoiceActivityTest {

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
        UmeSystem.context = app;
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("car-invoice").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void refusesTooMuchAndGoesOnWithinTheLimit() throws Exception {
        write("1090013.json", "{\"maxReceiptAmount\":\"200.00\",\"mobile\":\"13800000000\",\"noticeUrl\":\"http://127.0.0.1/notice\"}");
        CarServiceParam param = new CarServiceParam();
        param.setOrderId("C1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceApplyInvoiceActivity.class);
        intent.putExtra("CarServiceParam", param);
        CarServiceApplyInvoiceActivity activity =
                Robolectric.buildActivity(CarServiceApplyInvoiceActivity.class, intent).setup().get();
        TextView limit = (TextView) activity.findViewById(R.id.invoice_limit);
        for (int i = 0; i < 200 && limit.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("200", limit.getText().toString());

        EditText amount = (EditText) activity.findViewById(R.id.invoice_number);
        amount.setText("300");
        activity.findViewById(R.id.button_next).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        amount.setText("88");
        activity.findViewById(R.id.button_next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarServiceInputInvoiceInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(88f, next.getFloatExtra("invoiceAmount", 0f), 0.001f);
        assertEquals("C1001", next.getStringExtra("orderId"));
    }

    private void write(String name, String json) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, name))) {
            out.write(json.getBytes("UTF-8"));
        }
    }
}
