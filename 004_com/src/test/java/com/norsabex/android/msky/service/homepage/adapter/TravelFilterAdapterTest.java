package com.norsabex.android.msky.service.homepage.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norsabex.android.msky.service.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** The single-choice lists of the trip filter (years, airlines). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TravelFilterAdapterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TravelFilterAdapter adapter =
            new TravelFilterAdapter(app, Arrays.asList("全部", "2016", "2015"));

    private View row(int position) {
        return adapter.getView(position, null, new FrameLayout(app));
    }

    @Test
    public void startsOnTheFirstEntryAndATappedRowTakesTheCheck() {
        View first = row(0);
        assertEquals("全部", ((TextView) first.findViewById(R.id.tv)).getText().toString());
        assertTrue(((CheckBox) first.findViewById(R.id.cb)).isChecked());
        assertEquals(0, adapter.countSelected());

        View second = row(1);
        second.performClick();

        assertEquals(1, adapter.getSelectedIndex());
        assertEquals(1, adapter.countSelected());
        assertFalse(((CheckBox) row(0).findViewById(R.id.cb)).isChecked());
        assertTrue(((CheckBox) row(1).findViewById(R.id.cb)).isChecked());
    }

    @Test
    public void selectedValueComesFromTheFilterContentAndAllMeansNoFilter() {
        assertEquals(Collections.singletonList(""), adapter.getSelected(null));

        adapter.checkPosition(2);
        assertEquals(Collections.singletonList("2015"), adapter.getSelected(null));
        assertEquals(Collections.singletonList("MU"), adapter.getSelected(Arrays.asList("", "CA", "MU")));
    }
}
