package com.norsabex.android.msky.activity.taxi;

import android.text.format.Time;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Test shadow for android.text.format.Time, whose calendar work Robolectric leaves undone (toMillis
 * gives 0): the time of day and date fields are read and written through java.util.Calendar.
 */
@Implements(Time.class)
public class ShadowCalendarTime {

    @RealObject
    private Time time;

    private Calendar calendar() {
        return new GregorianCalendar(time.timezone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(time.timezone));
    }

    @Implementation
    protected void setToNow() {
        Calendar now = calendar();
        time.year = now.get(Calendar.YEAR);
        time.month = now.get(Calendar.MONTH);
        time.monthDay = now.get(Calendar.DAY_OF_MONTH);
        time.hour = now.get(Calendar.HOUR_OF_DAY);
        time.minute = now.get(Calendar.MINUTE);
        time.second = now.get(Calendar.SECOND);
    }

    @Implementation
    protected long toMillis(boolean ignoreDst) {
        Calendar at = calendar();
        at.clear();
        at.set(time.year, time.month, time.monthDay, time.hour, time.minute, time.second);
        return at.getTimeInMillis();
    }
}
