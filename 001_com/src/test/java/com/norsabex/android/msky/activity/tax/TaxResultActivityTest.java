package com.norsabex.android.msky.activity.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The tax refund's result page: its home button goes back to the first page (not the submission), closing itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaxResultActivityTest {

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    @Test
    public void homeButtonReturnsToTheFirstPage() {
        TravelTestStart.init();
        UserSession.initialized = true;
        TaxResultActivity activity = Robolectric.buildActivity(TaxResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaxResultActivity.class)).setup().get();

        activity.findViewById(R.id.taxresult_back_home_button).performClick();

        assertEquals(TaxBeginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
