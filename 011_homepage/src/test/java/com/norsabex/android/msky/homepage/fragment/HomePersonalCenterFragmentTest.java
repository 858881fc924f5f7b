package com.norsabex.android.msky.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.activity.UmeHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen's "me" tab for a user who is not logged in: it asks to log in and lists the
 * seven entries of a logged-out user (no eID entry).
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
    }
}
