package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.CheckInInterPsgInfo;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.data.BoardingModels;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The passenger's profile for international check-in, opened from the trip list with its
 * "InternationalCheckInParam": the name and sex are shown; without a country it does not go on;
 * the country picked in the nation list (its event) is shown and goes on to the passenger detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckInfoPassengerProfileActivityTest {

    @Test
    public void needsTheCountryBeforeGoingOn() {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UmeDbHelper.execSQL("insert into T_CKI_NATIONLIST(C_COUNTRYNAME, C_COUNTRYENG, C_TWOCODE, C_THREECODE) values (?,?,?,?)",
                new Object[]{"中国", "China", "CN", "CHN"});
        CheckInInterPsgInfo passenger = new CheckInInterPsgInfo();
        passenger.setName("ZHANG/SAN");
        passenger.setGender("M");
        InternationalCheckInParam param = new InternationalCheckInParam();
        param.setPassengerInfo(passenger);
        param.setFlightNo("CX101");
        Intent open = new Intent(app, CheckInfoPassengerProfileActivity.class);
        open.putExtra("InternationalCheckInParam", param);
        CheckInfoPassengerProfileActivity activity = Robolectric.buildActivity(CheckInfoPassengerProfileActivity.class, open)
                .setup().get();
        assertEquals("ZHANG/SAN", ((TextView) activity.findViewById(R.id.tv_psg_name)).getText().toString());
        assertEquals("男", ((TextView) activity.findViewById(R.id.tv_psg_sex)).getText().toString());

        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择国家或地区", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        EventBus.getDefault().post(new BoardingModels.FlightInfo2("profileNationSelector", "CHN", "CHN"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("中国", ((TextView) activity.findViewById(R.id.tv_psg_area)).getText().toString());
        activity.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckInfoPassengerDetailActivity.class.getName(), next.getComponent().getClassName());
        InternationalCheckInParam sent = (InternationalCheckInParam) next.getSerializableExtra("InternationalCheckInParam");
        assertTrue(sent.isAllowChange());
        assertEquals("CHN", sent.getPassengerInfo().getNationality());
    }
}
