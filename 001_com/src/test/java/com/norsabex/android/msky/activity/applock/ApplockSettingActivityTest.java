package com.norsabex.android.msky.activity.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.data.PreferenceData;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Setting the app lock pattern: a pattern of 4 points or more is kept and "继续" asks for it again; the same
 * pattern enables "确认", which stores it (read back by getSavedPattern) and returns RESULT_OK; a too
 * short pattern is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplockSettingActivityTest {

    @Before
    public void setUp() {
        PreferenceData.init(RuntimeEnvironment.getApplication());
        PreferenceData.putMQCString("FAL", null);
        UserSession.initialized = true;
        // The session of this run, as the start-up (AppInitializer) sets it.
        com.norsabex.android.msky.global.GlobalData.sessionId = "run-session";
    }

    @After
    public void tearDown() {
        UserSession.initialized = false;
        PreferenceData.putMQCString("FAL", null);
    }

    @Test
    public void patternDrawnTwiceIsStored() {
        ApplockSettingActivity activity = Robolectric.buildActivity(ApplockSettingActivity.class).setup().get();
        List<Integer> pattern = Arrays.asList(0, 1, 2, 5);
        SettingPatternListener listener = new SettingPatternListener(activity);

        listener.onPatternChanged(pattern);
        assertEquals(1, activity.step);
        Button right = (Button) activity.findViewById(R.id.right_button);
        assertTrue(right.isEnabled());
        right.performClick();
        assertEquals(2, activity.step);

        listener.onUnlockResult(true);
        assertEquals(3, activity.step);
        right.performClick();

        assertEquals(pattern, ApplockSettingActivity.getSavedPattern());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tooShortPatternIsRefused() {
        ApplockSettingActivity activity = Robolectric.buildActivity(ApplockSettingActivity.class).setup().get();
        new SettingPatternListener(activity).onPatternChanged(null);
        assertEquals(0, activity.step);
        assertEquals("至少连接4个点，请重试", ((TextView) activity.findViewById(R.id.lock_patterninfo)).getText().toString());
        assertFalse(activity.isFinishing());
        assertNull(ApplockSettingActivity.getSavedPattern());
    }
}
