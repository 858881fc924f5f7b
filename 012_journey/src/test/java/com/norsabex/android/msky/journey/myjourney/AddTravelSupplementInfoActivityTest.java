package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cAddTravelRecord;
import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.model.MyJourneyData;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Supplementing a trip record that needs more information, opened as the record list opens it
 * ("recordData", status 2): the record's certificate is filled in and a photo is asked for; the
 * certificate row opens the certificate choice, whose pick comes back into the row; the trip's row
 * asks for its flight number and the submit button says 提交.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddTravelSupplementInfoActivityTest {

    @Before
    public void setUp() {
        JourneyTestStart.init();
    }

    @Test
    public void fillsTheRecordAndTakesTheChosenCertificate() {
        S2cAddTravelRecord.AddTravelRecordList record = new S2cAddTravelRecord.AddTravelRecordList();
        record.setStatus("2");
        record.setMakeUpId("MU1");
        record.setFlightNo("CA1234");
        record.setDeptFlightDate("2026-12-20");
        record.setCertType("0");
        record.setCertId("7");
        record.setCertNo("E12345678");
        record.setCertName("张三");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddTravelSupplementInfoActivity.class)
                .putExtra("recordData", record);
        AddTravelSupplementInfoActivity activity = Robolectric.buildActivity(AddTravelSupplementInfoActivity.class, open)
                .setup().get();
        TextView identity = activity.findViewById(R.id.tv_flight_identity);
        assertEquals("张三 / E12345678", identity.getText().toString());
        assertEquals("点击上传照片", ((TextView) activity.findViewById(R.id.tv_pic_status)).getText().toString());
        assertEquals("请填写航班号", ((TextView) activity.findViewById(R.id.et_original_flightno)).getHint().toString());
        assertEquals("提交", ((TextView) activity.findViewById(R.id.btn_commit)).getText().toString());

        activity.findViewById(R.id.ll_flight_identity).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddTripChooseCertActivity.class.getName(), next.getComponent().getClassName());
        EventBus.getDefault().post(new MyJourneyData.TripRecord(8, 8L, "G87654321", "ZHANG/SAN", "张三", 0));
        assertEquals("张三 / G87654321", identity.getText().toString());
    }
}
