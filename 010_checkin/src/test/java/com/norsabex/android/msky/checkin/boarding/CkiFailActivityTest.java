package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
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

/** The check-in failure screen, opened from a failed passenger of the result list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CkiFailActivityTest {

    @Before
    public void start() {
        AppStart.init();
    }

    @Test
    public void showsTheFailureReasonAndSolutionOfThePassenger() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CkiFailActivity.class);
        intent.putExtra("failReason", "证件号码与客票不符");
        intent.putExtra("solution", "请到柜台办理");
        CkiFailActivity activity = Robolectric.buildActivity(CkiFailActivity.class, intent).setup().get();

        assertEquals("证件号码与客票不符", ((TextView) activity.findViewById(R.id.tv_fail_des)).getText().toString());
        assertEquals("请到柜台办理", ((TextView) activity.findViewById(R.id.tv_solution)).getText().toString());
    }
}
