package com.norsabex.android.msky.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.activity.UmeHomeActivity;
import com.norsabex.android.umeutils.UmeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen's trips tab for a user who is not logged in: the trips stay locked behind the
 * login prompt, whose button opens the login; a logged-in user's add button opens adding a trip.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTripListFragmentTest {

    @Test
    public void locksTheTripsOfALoggedOutUser() {
        UmeSystem.setSid(""); // not logged in
        // what MSkyApplication does in the app's main process
        UmeUtils.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.HOME_CONTAINER);
        UmeHomeActivity activity = Robolectric.buildActivity(UmeHomeActivity.class, intent).setup().get();
        ((LinearLayout) activity.findViewById(R.id.home_bottom_bar)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Button operate = activity.findViewById(R.id.btn_operate);
        assertEquals("登录账号 解锁特权", operate.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_lock_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cl_triplist_container).getVisibility());
        operate.performClick();
        assertEquals(UmeClass.LOGIN, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAddButtonOpensAddingATrip() {
        UmeSystem.setSid("logged-in");
        UmeSystem.setAuthStatus(1); // verified
        UmeUtils.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.HOME_CONTAINER);
        UmeHomeActivity activity = Robolectric.buildActivity(UmeHomeActivity.class, intent).setup().get();
        ((LinearLayout) activity.findViewById(R.id.home_bottom_bar)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.fab_add_trip).performClick();
        assertEquals(UmeClass.TRAVEL_ADD_HOME, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
