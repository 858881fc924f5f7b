package com.norsabex.android.msky.checkin;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The three check-in step screens open with their layouts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckinScreensTest {

    @Before
    public void start() {
        AppStart.init();
    }

    private static ViewGroup content(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    @Test
    public void stepScreensOpen() {
        Checkin1Activity first = Robolectric.buildActivity(Checkin1Activity.class).setup().get();
        Checkin2Activity second = Robolectric.buildActivity(Checkin2Activity.class).setup().get();
        Checkin3Activity third = Robolectric.buildActivity(Checkin3Activity.class).setup().get();
        assertNotNull(content(first).getChildAt(0));
        assertNotNull(content(second).getChildAt(0));
        assertNotNull(content(third).getChildAt(0));
    }
}
