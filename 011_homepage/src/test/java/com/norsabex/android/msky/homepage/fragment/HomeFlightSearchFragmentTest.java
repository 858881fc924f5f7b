package com.norsabex.android.msky.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.activity.UmeHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen's flight search tab: its "关注列表" opens the followed flights.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFlightSearchFragmentTest {

    @Test
    public void theFollowListButtonOpensTheFollowedFlights() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.HOME_CONTAINER);
        UmeHomeActivity activity = Robolectric.buildActivity(UmeHomeActivity.class, intent).setup().get();
        ((LinearLayout) activity.findViewById(R.id.home_bottom_bar)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeFlightSearchFragment) {
                tab.getView().findViewById(R.id.titlebar_tv_right).performClick();
            }
        }
        assertEquals(UmeClass.FLIGHT_SUBLIST, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
