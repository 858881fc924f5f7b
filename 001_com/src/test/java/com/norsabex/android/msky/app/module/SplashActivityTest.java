package com.norsabex.android.msky.app.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.homepage.activity.HomeContainerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older start screen: a signed-in user of this version and channel goes straight to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void signOut() {
        UserSession.sessionToken = null;
        UserSession.loginStatus = -1;
    }

    @Test
    public void aSignedInUserGoesStraightHome() {
        PreferenceUtils.put("APP_VERSION", RuntimeEnvironment.getApplication().getString(R.string.version));
        PreferenceUtils.put("APP_CHANNEL", "10000000");
        UserSession.sessionToken = "token-1";
        UserSession.loginStatus = 1;

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(HomeContainerActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
