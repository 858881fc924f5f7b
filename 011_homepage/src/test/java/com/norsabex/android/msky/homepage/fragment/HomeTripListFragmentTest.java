package com.norsabex.android.msky.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.activity.UmeHomeActivity;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umeutils.UmeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.standin.ServerStandIn;

/**
 * The home screen's trips tab for a user who is not logged in: the trips stay locked behind the
 * login prompt, whose button opens the login; a logged-in user's add button opens adding a trip; a
 * verified user's trips (1011037) show, and the flight count opens the statistics.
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

    @Test
    public void aSignedInUsersTripsShowAndTheFlightCountOpensTheStatistics() throws Exception {
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.setSid("7$token");
        UmeUtils.init(RuntimeEnvironment.getApplication());
        File data = Files.createTempDirectory("trips").toFile();
        Files.write(new File(data, "1000008.json").toPath(), "{\"authStatus\":1}".getBytes("UTF-8")); // verified
        Files.write(new File(data, "1011037.json").toPath(), ("{\"totalFlyCount\":\"3\",\"jumpToStatistic\":{\"jumpSwitch\":1},"
                + "\"sheetList\":[{\"sheetName\":\"未来\",\"sheetCount\":1,\"activityList\":[{\"airlineName\":\"东方航空\",\"flightNo\":\"MU5101\"}]}]}")
                .getBytes("UTF-8"));
        ServerStandIn server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        try {
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.HOME_CONTAINER);
            UmeHomeActivity activity = Robolectric.buildActivity(UmeHomeActivity.class, intent).setup().get();
            ((LinearLayout) activity.findViewById(R.id.home_bottom_bar)).getChildAt(1).performClick();
            RecyclerView trips = activity.findViewById(R.id.rv_trip_list);
            for (int i = 0; i < 200 && trips.getAdapter().getItemCount() < 2; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("东方航空MU5101", ((TextView) trips.getChildAt(0).findViewById(R.id.tv_trip_info)).getText().toString());
            View flightCount = activity.findViewById(R.id.fl_flight);
            assertTrue(flightCount.getHeight() > 0);
            flightCount.performClick();
            assertEquals(UmeClass.SCHEDULE, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
