package com.norsabex.android.msky.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The row that lays several recommended services side by side, sharing the width. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeHorLayoutTest {

    @Test
    public void servicesShareTheRowWithAGapBetweenThem() {
        Application app = RuntimeEnvironment.getApplication();
        HomeHorLayout row = new HomeHorLayout(app, null);
        View first = new TextView(app);
        View second = new TextView(app);
        View third = new TextView(app);

        row.setHor(Arrays.asList(first, second, third), 12);

        LinearLayout line = (LinearLayout) row.findViewById(R.id.add2_layout);
        assertEquals(LinearLayout.HORIZONTAL, line.getOrientation());
        assertEquals(3, line.getChildCount());
        for (View v : Arrays.asList(first, second, third)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
            assertEquals(0, params.width);
            assertEquals(1.0f, params.weight, 0f);
        }
        assertEquals(0, ((LinearLayout.LayoutParams) first.getLayoutParams()).leftMargin);
        assertEquals(12, ((LinearLayout.LayoutParams) second.getLayoutParams()).leftMargin);
        assertEquals(12, ((LinearLayout.LayoutParams) third.getLayoutParams()).leftMargin);
    }
}
