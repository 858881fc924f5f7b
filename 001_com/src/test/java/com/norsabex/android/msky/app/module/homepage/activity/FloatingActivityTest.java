package com.norsabex.android.msky.app.module.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.norsabex.android.msky.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The floating plus button opens the floating menu; a menu button hands its code back to the
 * screen under it ("click") and closes the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingActivityTest {

    @Test
    public void plusButtonOpensTheMenu() {
        FloatingBaseActivity base = Robolectric.buildActivity(FloatingBaseActivity.class).setup().get();
        base.findViewById(R.id.normal_plus).performClick();
        assertEquals(FloatingActivity.class.getName(),
                shadowOf(base).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuButtonReturnsItsCode() {
        FloatingActivity menu = Robolectric.buildActivity(FloatingActivity.class).setup().get();
        menu.findViewById(R.id.action_c).performClick();
        ShadowActivity shadow = shadowOf(menu);
        assertTrue(menu.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(3, result.getIntExtra("click", 0));
    }
}
