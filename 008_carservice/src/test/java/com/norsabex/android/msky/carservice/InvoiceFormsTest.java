package com.norsabex.android.msky.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.carservice.s2c.S2cInvoiceByJourney;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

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
 * Invoicing car trips: the trips of one agent's tab (a fragment given its orders as the by-trip
 * page builds it), the invoice form (opened with the C2sInvoice as JSON, filled from the user's last
 * invoice 1090032, sent as 1090021), and the invoice detail's trip count. The detail's own request
 * and the by-trip page's carry an empty pid in the code, so no server data can be fed to them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InvoiceFormsTest {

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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theTabListsItsTripsAndATapSelectsOne() {
        ArrayList<S2cInvoiceByJourney.OrderInfo.OrderDetailInfo> orders = new ArrayList<>();
        for (String id : new String[] { "C1", "C2" }) {
            S2cInvoiceByJourney.OrderInfo.OrderDetailInfo order = new S2cInvoiceByJourney.OrderInfo.OrderDetailInfo();
            order.setOrderId(id);
            order.setFlightNo("MU51" + id);
            order.setAmount("88");
            orders.add(order);
        }
        Bundle args = new Bundle();
        args.putSerializable("data", orders);
        args.putString("desc", "暂无可开发票行程");
        InvoiceByJourneyFragment fragment = new InvoiceByJourneyFragment();
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.fragment_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        assertTrue(orders.get(1).isSelected());
        fragment.clearSelection();
        assertEquals(false, orders.get(1).isSelected());
    }

    @Test
    public void theFormIsFilledFromTheLastInvoiceAndSubmitted() throws Exception {
        write("1090032.json", "{\"defaultReceiptMode\":2,\"defaultTitleType\":1,\"title\":\"上海某某有限公司\","
                + "\"taxpayerIdentiNumber\":\"91310000123456789X\",\"receiveEmail\":\"a@b.com\"}");
        write("1090021.json", "{\"code\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputInvoiceMessageActivity.class);
        intent.putExtra("Parameter", "{\"totalMoney\":208.0}");
        InputInvoiceMessageActivity activity =
                Robolectric.buildActivity(InputInvoiceMessageActivity.class, intent).setup().get();
        final EditText email = (EditText) activity.findViewById(R.id.emailEt);
        waitFor(() -> email.getText().length() > 0);

        assertEquals("208.0", ((TextView) activity.findViewById(R.id.invoiceMoneyTv)).getText().toString());
        assertEquals("上海某某有限公司", ((EditText) activity.findViewById(R.id.companyNameEt)).getText().toString());
        assertTrue(activity.findViewById(R.id.submitBtn).isEnabled());

        activity.findViewById(R.id.submitBtn).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(InvoiceHistoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingAPersonalTitleDropsTheTaxpayerNumber() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputInvoiceMessageActivity.class);
        intent.putExtra("Parameter", "{\"totalMoney\":88.0}");
        InputInvoiceMessageActivity activity =
                Robolectric.buildActivity(InputInvoiceMessageActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.taxPayerLl).getVisibility());

        activity.findViewById(R.id.titleTypeRl).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.paperRl).performClick();
        sheet.findViewById(R.id.confirmTv).performClick();

        assertEquals("个人/非企业单位", ((TextView) activity.findViewById(R.id.titleTypeTv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.taxPayerLl).getVisibility());
    }

    @Test
    public void aPaperInvoiceIsSubmittedWithoutAnEmail() throws Exception {
        write("1090021.json", "{\"code\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputInvoiceMessageActivity.class);
        intent.putExtra("Parameter", "{\"totalMoney\":88.0}");
        InputInvoiceMessageActivity activity =
                Robolectric.buildActivity(InputInvoiceMessageActivity.class, intent).setup().get();
        activity.findViewById(R.id.invoiceTypeRl).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.paperRl).performClick();
        sheet.findViewById(R.id.confirmTv).performClick();
        ((EditText) activity.findViewById(R.id.companyNameEt)).setText("上海某某有限公司");
        ((EditText) activity.findViewById(R.id.taxPayerNoEt)).setText("91310000123456789X");
        ((EditText) activity.findViewById(R.id.receiverNameEt)).setText("张三");
        ((EditText) activity.findViewById(R.id.receiverPhoneEt)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.receiverAreaET)).setText("上海市浦东新区");
        ((EditText) activity.findViewById(R.id.addressEt)).setText("世纪大道1号");

        assertEquals("纸质发票", ((TextView) activity.findViewById(R.id.invoiceTypeTv)).getText().toString());
        assertTrue(activity.findViewById(R.id.submitBtn).isEnabled());
        activity.findViewById(R.id.submitBtn).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(InvoiceHistoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDetailsTripCountOpensTheTripsOfTheInvoice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceDetailActivity.class);
        intent.putExtra("Parameter", "{\"agentId\":2,\"receiptId\":\"R1\"}");
        InvoiceDetailActivity activity = Robolectric.buildActivity(InvoiceDetailActivity.class, intent).setup().get();

        activity.findViewById(R.id.invoice_detail_count_container).performClick();
        assertEquals(InvoiceTripListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void write(String name, String json) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, name))) {
            out.write(json.getBytes("UTF-8"));
        }
    }
}
