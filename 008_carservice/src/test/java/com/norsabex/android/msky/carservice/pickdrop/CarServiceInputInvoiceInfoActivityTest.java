package com.norsabex.android.msky.carservice.pickdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.address.widget.WheelView;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * The invoice details page of a car order (opened from the invoice application with the order's
 * CarServiceParam): for a paper invoice the mailing region is picked in the province/city/district
 * dialog; a municipality is written once (北京市东城区), other regions in full.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarServiceInputInvoiceInfoActivityTest {

    private ServerStandIn server;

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
        File data = Files.createTempDirectory("car-invoice-info").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void picksTheMailingRegionForAPaperInvoice() {
        CarServiceParam param = new CarServiceParam();
        param.setOrderId("C1001");
        param.setRealPrice("88");
        Bundle extras = new Bundle();
        extras.putSerializable("CarServiceParam", param);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceInputInvoiceInfoActivity.class);
        intent.putExtras(extras);
        CarServiceInputInvoiceInfoActivity activity =
                Robolectric.buildActivity(CarServiceInputInvoiceInfoActivity.class, intent).setup().get();

        activity.findViewById(R.id.paper_invoice_ll).performClick();
        EditText region = (EditText) activity.findViewById(R.id.owner_address);
        region.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertEquals("北京市东城区", region.getText().toString());

        region.performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.id_province)).setCurrentItem(2);
        ((WheelView) dialog.findViewById(R.id.id_city)).setCurrentItem(1);
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertEquals("广东省深圳市福田区", region.getText().toString());
    }
}
