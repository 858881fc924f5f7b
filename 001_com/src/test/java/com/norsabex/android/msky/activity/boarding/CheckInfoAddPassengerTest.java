package com.norsabex.android.msky.activity.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older check-in passenger form: for check-in (type 1, from the check-in page) the name row is
 * hidden and the fields say what they take above 下一步; for a new contact (type 2, from the contacts)
 * the name row shows and the button saves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckInfoAddPassengerTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    private CheckInfoAddPassenger open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInfoAddPassenger.class);
        intent.putExtra("type", type);
        return Robolectric.buildActivity(CheckInfoAddPassenger.class, intent).setup().get();
    }

    @Test
    public void fieldsSayWhatTheyTake() {
        CheckInfoAddPassenger checkin = open(1);
        assertEquals(View.GONE, checkin.findViewById(R.id.name_container).getVisibility());
        assertEquals("证件号码", ((EditText) checkin.findViewById(R.id.checkinfo_editText)).getHint().toString());
        assertEquals("手机号码", ((EditText) checkin.findViewById(R.id.checkinfo_phone)).getHint().toString());
        Button next = (Button) checkin.findViewById(R.id.GoonBoardingBtn);
        assertEquals("下一步", next.getText().toString());
        assertTrue(next.getHeight() > 0);
        assertTrue(checkin.findViewById(R.id.checkinfo_cti_layout).getHeight() > 0);

        CheckInfoAddPassenger contact = open(2);
        EditText name = (EditText) contact.findViewById(R.id.edit_name);
        assertTrue(name.isShown());
        assertEquals("姓名", name.getHint().toString());
        assertEquals("保存", ((Button) contact.findViewById(R.id.GoonBoardingBtn)).getText().toString());
    }
}
