package com.norsabex.android.msky.app.module.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.view.TogglePswSwitch;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "Add trips to the calendar": the switch shows the stored flag, and toggling it stores the new state. */
@RunWith(RobolectricTestRunner.class)
public class CalendarSettingsActivityTest {

    @Test
    public void switchShowsStoredFlagAndTogglingStoresIt() {
        PreferenceUtils.putBoolean("isCalendarSwitch", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarSettingsActivity.class);
        CalendarSettingsActivity activity = Robolectric.buildActivity(CalendarSettingsActivity.class, intent).setup().get();
        TogglePswSwitch toggle = (TogglePswSwitch) activity.findViewById(R.id.calendar_switch);
        assertTrue(toggle.getSwitchStat());

        toggle.toggle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        toggle.computeScroll();
        toggle.computeScroll();

        assertFalse(toggle.getSwitchStat());
        assertFalse(PreferenceUtils.getBoolean("isCalendarSwitch", true));
    }

    @Test
    public void aTapOnTheKnobSwitchesItOff() {
        PreferenceUtils.putBoolean("isCalendarSwitch", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarSettingsActivity.class);
        CalendarSettingsActivity activity = Robolectric.buildActivity(CalendarSettingsActivity.class, intent).setup().get();
        TogglePswSwitch toggle = (TogglePswSwitch) activity.findViewById(R.id.calendar_switch);

        // The knob of a switch that is on sits at its right end.
        int x = toggle.getWidth() - 2, y = toggle.getHeight() / 2;
        toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        toggle.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));

        assertFalse(toggle.getSwitchStat());
    }
}
