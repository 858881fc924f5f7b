package com.norsabex.android.msky.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.activity.UmeHomeActivity;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * The home screen's "me" tab for a user who is not logged in: it asks to log in, lists the seven
 * entries of a logged-out user (no eID entry) and its "点击登录" opens the login; a logged-in user's
 * "设置" row opens the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePersonalCenterFragmentTest {

    @Test
    public void asksALoggedOutUserToLogIn() {
        UmeSystem.setSid(""); // not logged in
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.HOME_CONTAINER);
        UmeHomeActivity activity = Robolectric.buildActivity(UmeHomeActivity.class, intent).setup().get();
        ((LinearLayout) activity.findViewById(R.id.home_bottom_bar)).getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("点击登录", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.rv_person_center)).getAdapter().getItemCount());
        activity.findViewById(R.id.cl_person_info).performClick();
        assertEquals(UmeClass.LOGIN, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSettingsRowOpensTheSettings() throws Exception {
        // the user's details (pid 300378) come as an empty answer
        ServerStandIn server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, Files.createTempDirectory("me").toFile());
        try {
            MMKVWrapper.getMultiInstance().putString("cUUID", "test-device"); // installed
            UmeSystem.setSid("logged-in");
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.HOME_CONTAINER);
            UmeHomeActivity activity = Robolectric.buildActivity(UmeHomeActivity.class, intent).setup().get();
            ((LinearLayout) activity.findViewById(R.id.home_bottom_bar)).getChildAt(4).performClick();
            RecyclerView rows = activity.findViewById(R.id.rv_person_center);
            for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }

            View row = rows.getChildAt(rows.getChildCount() - 1);
            assertEquals("设置", ((TextView) row.findViewById(R.id.tv_item_name)).getText().toString());
            row.performClick();
            assertEquals(UmeClass.SETTINGS, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
