package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The one-wheel picker of the passenger profile: confirming returns the chosen index and text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleSelectorActivityTest {

    @Before
    public void start() {
        AppStart.init();
    }

    @Test
    public void returnsTheChosenItem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleSelectorActivity.class);
        intent.putExtra("selectorData", new ArrayList<>(Arrays.asList("男", "女")));
        SingleSelectorActivity activity = Robolectric.buildActivity(SingleSelectorActivity.class, intent).setup().get();

        activity.findViewById(R.id.confirm_btn).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("selection", -1));
        assertEquals("男", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
