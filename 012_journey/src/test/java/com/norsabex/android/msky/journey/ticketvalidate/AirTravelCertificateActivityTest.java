package com.norsabex.android.msky.journey.ticketvalidate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cAirTravelCertificate;
import cn.hx.msky.mob.p1.s2c.data.S2cAirTravelCertificateScan;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The travel certificate screen (UmeClass.TRAVEL_VERIFY), opened as the scanner opens it: with the
 * scanned certificate as the "s2cGetAtf" extra. It lists the certificate's fields in pairs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirTravelCertificateActivityTest {

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
    }

    @Test
    public void listsTheScannedCertificate() {
        S2cAirTravelCertificate certificate = new S2cAirTravelCertificate();
        certificate.setPassengerName("张三");
        certificate.setSeatNo("12A");
        certificate.setFlightNo("MU5101");
        certificate.setFlightDate("2026-12-01");
        certificate.setCertNo("110101199001011234");
        certificate.setTktNo("7811234567890");
        certificate.setDeptCity("上海虹桥");
        certificate.setDestCity("北京首都");
        certificate.setSchOffTime("08:00");
        certificate.setActualOffTime("08:10");
        certificate.setSchOnnTime("10:15");
        certificate.setActualOnnTime("10:20");
        S2cAirTravelCertificateScan scan = new S2cAirTravelCertificateScan();
        scan.setAirTravelCertificateQRCodeInfo(certificate);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirTravelCertificateActivity.class);
        intent.putExtra("s2cGetAtf", scan);

        AirTravelCertificateActivity activity =
                Robolectric.buildActivity(AirTravelCertificateActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.lv_atf);
        ListAdapter adapter = list.getAdapter();
        // name|seat, flight|date, certificate, ticket, dept|dest and the four times.
        assertEquals(9, adapter.getCount());
        View first = adapter.getView(0, null, list);
        assertEquals("乘机人", text(first, R.id.tv_title));
        assertEquals("张三", text(first, R.id.tv_content));
        assertEquals("座位号", text(first, R.id.tv_title1));
        assertEquals("12A", text(first, R.id.tv_content1));
        View ticket = adapter.getView(3, null, list);
        assertEquals("电子客票号", text(ticket, R.id.tv_title));
        assertEquals("7811234567890", text(ticket, R.id.tv_content));
    }

    @Test
    public void withoutAScanTheListStaysEmpty() {
        AirTravelCertificateActivity activity =
                Robolectric.buildActivity(AirTravelCertificateActivity.class).setup().get();

        assertFalse(activity.isFinishing());
        assertNull(((ListView) activity.findViewById(R.id.lv_atf)).getAdapter());
    }

    @Test
    public void aScanWithoutItsCertificateLeavesTheListEmpty() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirTravelCertificateActivity.class);
        intent.putExtra("s2cGetAtf", new S2cAirTravelCertificateScan());

        AirTravelCertificateActivity activity =
                Robolectric.buildActivity(AirTravelCertificateActivity.class, intent).setup().get();

        assertNull(((ListView) activity.findViewById(R.id.lv_atf)).getAdapter());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
