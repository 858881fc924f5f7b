package com.norsabex.android.msky.app.module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.view.LineChartViewNew;
import com.norsabex.charts.ChartPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The module airport trend page: its four hourly charts show, and a chosen hour shows that hour's
 * passenger numbers ("--" where the hour has none).
 */
@RunWith(RobolectricTestRunner.class)
public class TrendofStatisticsFragmentTest {

    @Test
    public void aChosenHourShowsItsPassengerNumbers() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TrendofStatisticsFragment page = new TrendofStatisticsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertTrue(page.getView().findViewById(R.id.lcv_passenger) instanceof LineChartViewNew);
        assertEquals(1000, page.passengerOneRange.lower);
        assertEquals(3000, page.passengerOneRange.upper);

        page.passengerOneRange.points.add(new ChartPoint(0, 1520));
        new PassengerChartListener(page).onIndexSelected(0);
        assertEquals("1520", ((TextView) page.getView().findViewById(R.id.tv_passger_one_content)).getText().toString());
        assertEquals("--", ((TextView) page.getView().findViewById(R.id.tv_passger_two_content)).getText().toString());
    }
}
