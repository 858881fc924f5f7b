package com.norsabex.android.msky.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.homepage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash opens UmeClass.HOME_CONTAINER with fromActivity=SplashActivity: the home screen comes
 * up on its first tab with the home page's message entry, which opens the message list.
 */
@RunWith(RobolectricTestRunner.class)
public class UmeHomeActivityTest {

    @Test
    public void opensAsTheSplashOpensItAndLeadsToTheMessages() throws Exception {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.HOME_CONTAINER);
        intent.putExtra("fromActivity", "SplashActivity");
        @SuppressWarnings("unchecked")
        Class<UmeHomeActivity> home = (Class<UmeHomeActivity>) Class.forName(intent.getComponent().getClassName());
        UmeHomeActivity activity = Robolectric.buildActivity(home, intent).setup().get();

        assertEquals(0, activity.getCurrentTabIndex());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_message_layout).getVisibility());
        assertEquals(View.GONE, activity.getMessageDot().getVisibility());

        activity.getMessageIcon().performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UmeClass.CHAT_MESSAGE_LIST, next.getComponent().getClassName());
    }
}
