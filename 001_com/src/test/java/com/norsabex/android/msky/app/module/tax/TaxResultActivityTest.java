package com.norsabex.android.msky.app.module.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norsabex.android.msky.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The submitted page of the tax refund: "back" returns to the start page, "next" to a new photo page; both close it. */
@RunWith(RobolectricTestRunner.class)
public class TaxResultActivityTest {

    private static TaxResultActivity open() {
        return Robolectric.buildActivity(TaxResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaxResultActivity.class)).setup().get();
    }

    @Test
    public void backGoesToTheStartAndNextToANewApplication() {
        TaxResultActivity activity = open();
        activity.findViewById(R.id.bt_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(TaxBeginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity = open();
        activity.findViewById(R.id.bt_next).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(TaxInfoSubmitActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
