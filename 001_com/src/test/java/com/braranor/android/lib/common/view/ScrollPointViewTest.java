package com.braranor.android.lib.common.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The points under a pager: a shown row is drawn again when the pager moves to another page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScrollPointViewTest {

    @Test
    public void aNewPageRedrawsThePoints() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollPointView points = new ScrollPointView(activity);
        points.setPointCount(3);
        activity.setContentView(points);
        shadowOf(points).clearWasInvalidated();

        points.setCurrentPoint(1);
        assertTrue(shadowOf(points).wasInvalidated());
    }
}
