package com.norsabex.android.msky.app.module.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.entity.CheckInInterPsgInfo;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.common.event.EventMessages.FieldChangeEvent;
import com.norsabex.android.msky.checkin.boarding.CheckInfoPassengerDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Passenger profile of an international check-in: name and gender come from the passed param;
 * "next" needs gender and nationality; the selectors' answers change the param, which goes on to
 * the passenger details.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInfoPassengerProfileActivityTest {

    @Before
    public void setUp() {
        TravelTestStart.init();
    }

    @Test
    public void nextNeedsNationalityAndCarriesTheChangedGender() {
        InternationalCheckInParam param = new InternationalCheckInParam();
        param.setCheckinId("CK1");
        CheckInInterPsgInfo info = new CheckInInterPsgInfo();
        info.setName("LI LEI");
        info.setGender("M");
        param.setPassengerInfo(info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInfoPassengerProfileActivity.class)
                .putExtra("CheckInInterParam", param);
        ActivityController<CheckInfoPassengerProfileActivity> controller =
                Robolectric.buildActivity(CheckInfoPassengerProfileActivity.class, intent).setup();
        CheckInfoPassengerProfileActivity activity = controller.get();
        assertEquals("LI LEI", activity.tvPsgName.getText().toString());
        assertEquals("男", activity.tvPsgSex.getText().toString());

        activity.btnNext.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        EventBus.getDefault().post(new FieldChangeEvent("profileSexSelector", "女", null));
        EventBus.getDefault().post(new FieldChangeEvent("profileNationSelector", "中国", null));
        assertEquals("中国", activity.tvPsgArea.getText().toString());
        activity.btnNext.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CheckInfoPassengerDetailActivity.class.getName(), next.getComponent().getClassName());
        InternationalCheckInParam sent = (InternationalCheckInParam) next.getSerializableExtra("InternationalCheckInParam");
        assertEquals("CK1", sent.getCheckinId());
        assertEquals("F", sent.getPassengerInfo().getGender());
        controller.destroy();
    }
}
