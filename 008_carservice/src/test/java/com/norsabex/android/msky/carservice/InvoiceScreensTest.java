package com.norsabex.android.msky.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The invoice entrance (two ways in), invoicing by trip (its title bar: title, select-all, back) and the
 * trips of an invoice, opened as the invoice detail opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InvoiceScreensTest {

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
    }

    @Test
    public void theEntranceOpensInvoicingByTripAndTheRecords() {
        InvoiceEntranceActivity activity = Robolectric.buildActivity(InvoiceEntranceActivity.class).setup().get();

        activity.findViewById(R.id.invoiceByTripRl).performClick();
        assertEquals(InvoiceByJourneyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.invoiceRecordRl).performClick();
        assertEquals(InvoiceHistoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void invoicingByTripShowsItsTitleBarAndGoesBack() {
        InvoiceByJourneyActivity activity = Robolectric.buildActivity(InvoiceByJourneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvoiceByJourneyActivity.class)).setup().get();

        assertEquals("按行程开发票", ((TextView) activity.findViewById(R.id.titlebar_tv_center_title)).getText().toString());
        assertEquals("全选", ((TextView) activity.findViewById(R.id.titlebar_tv_right)).getText().toString());
        activity.findViewById(R.id.titlebar_iv_return).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTripListShowsEachTripOfTheInvoice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceTripListActivity.class);
        intent.putExtra("Parameter", "{\"orderDetailList\":["
                + "{\"orderId\":\"1\",\"departureTime\":\"2026-12-01 08:00\",\"flightNo\":\"MU5101\","
                + "\"startAddress\":\"虹桥机场\",\"endAddress\":\"人民广场\",\"amount\":\"88\",\"orderDesc\":\"接机\"},"
                + "{\"orderId\":\"2\",\"departureTime\":\"2026-12-03 18:00\",\"flightNo\":\"MU5102\","
                + "\"startAddress\":\"人民广场\",\"endAddress\":\"浦东机场\",\"amount\":\"120\",\"orderDesc\":\"送机\"}]}");

        InvoiceTripListActivity activity = Robolectric.buildActivity(InvoiceTripListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.invoiceTripRv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("120", ((TextView) list.getChildAt(1).findViewById(R.id.invoice_price)).getText().toString());
        assertEquals("2026-12-01 08:00   MU5101",
                ((TextView) list.getChildAt(0).findViewById(R.id.invoice_flight_date)).getText().toString());
    }
}
