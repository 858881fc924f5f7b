package com.norsabex.android.msky.activity.ticketvalidate;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.hx.msky.mob.p1.s2c.data.S2cAirTravelCertificate;
import cn.hx.msky.mob.p1.s2c.data.S2cAirTravelCertificateScan;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.journey.ticketvalidate.entity.TravelAtfItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older flight certificate of a scanned code: nine rows, the passenger and seat, flight and
 * date, departure and destination paired in two columns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirTravelCertificateActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    @Test
    public void listsTheCertificateRows() {
        S2cAirTravelCertificate certificate = new S2cAirTravelCertificate();
        certificate.setPassengerName("张三");
        certificate.setSeatNo("32A");
        certificate.setFlightNo("CA1501");
        certificate.setDeptCity("北京");
        certificate.setDestCity("上海");
        S2cAirTravelCertificateScan scan = new S2cAirTravelCertificateScan();
        scan.setAirTravelCertificateQRCodeInfo(certificate);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirTravelCertificateActivity.class)
                .putExtra("s2cGetAtf", scan);
        AirTravelCertificateActivity activity = Robolectric.buildActivity(AirTravelCertificateActivity.class, intent)
                .setup().get();

        ListAdapter adapter = ((ListView) activity.findViewById(R.id.list)).getAdapter();
        assertEquals(9, adapter.getCount());
        TravelAtfItem first = (TravelAtfItem) adapter.getItem(0);
        assertEquals(2, first.getCnt());
        assertEquals("张三", first.getContent());
        assertEquals("座位号", first.getTitle1());
        assertEquals("32A", first.getContent1());
        TravelAtfItem route = (TravelAtfItem) adapter.getItem(4);
        assertEquals("北京", route.getContent());
        assertEquals("上海", route.getContent1());
    }
}
