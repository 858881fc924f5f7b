package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.CheckinfoIntParam;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * International check-in, opened with the passenger as "Parameter": the names and ticket number
 * are filled in; a ticket number that is not 13 digits is refused with the type's tip, a right one
 * goes on to the passenger list with the ticket type (TK).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckinInternationalActivityTest {

    @Test
    public void checksTheTicketAndGoesOnToThePassengers() {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        Intent open = new Intent(app, CheckinInternationalActivity.class);
        open.putExtra("Parameter", "{\"familyName\":\"ZHANG\",\"givenName\":\"SAN\",\"certNo\":\"99912345\"}");
        CheckinInternationalActivity activity = Robolectric.buildActivity(CheckinInternationalActivity.class, open)
                .setup().get();
        EditText number = activity.findViewById(R.id.et_num);
        assertEquals("ZHANG", ((EditText) activity.findViewById(R.id.et_family_name)).getText().toString());
        assertEquals("99912345", number.getText().toString());

        activity.findViewById(R.id.bt_next).performClick();
        assertEquals("请输入正确的票号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        number.setText("9991234567890");
        activity.findViewById(R.id.bt_next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckInfoInterListActivity.class.getName(), next.getComponent().getClassName());
        CheckinfoIntParam param = (CheckinfoIntParam) next.getSerializableExtra("checkinfoIntParam");
        assertEquals("TK", param.getCertType());
        assertEquals("9991234567890", param.getCertNo());
        assertEquals("SAN", param.getGivenName());
    }
}
