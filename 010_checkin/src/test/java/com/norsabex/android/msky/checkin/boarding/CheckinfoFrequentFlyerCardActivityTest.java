package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Editing the frequent flyer card of a check-in: the card comes back only with a type and a number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckinfoFrequentFlyerCardActivityTest {

    @Before
    public void start() {
        AppStart.init();
    }

    @Test
    public void theEditedCardGoesBackOnceTypeAndNumberAreSet() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckinfoFrequentFlyerCardActivity.class);
        intent.putExtra("cardType", "国航知音卡");
        intent.putExtra("cardNum", "");
        CheckinfoFrequentFlyerCardActivity activity =
                Robolectric.buildActivity(CheckinfoFrequentFlyerCardActivity.class, intent).setup().get();
        assertEquals("国航知音卡", ((TextView) activity.findViewById(R.id.tv_cardtype)).getText().toString());

        activity.findViewById(R.id.bt_next).performClick();
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_cardno)).setText("CA123456789");
        activity.findViewById(R.id.bt_next).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("国航知音卡", result.getStringExtra("cardType"));
        assertEquals("CA123456789", result.getStringExtra("cardNo"));
    }
}
