package com.norsabex.android.msky.service.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.service.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The trip list's floating menu (opened by the "+" button of FloatingBaseActivity): "add trip" opens
 * the add-trip screen; the map and share buttons hand their code back to the caller and close.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatingActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
    }

    @Test
    public void plusButtonOpensTheMenu() {
        FloatingBaseActivity base = Robolectric.buildActivity(FloatingBaseActivity.class).setup().get();
        base.findViewById(R.id.normal_plus).performClick();
        Intent opened = shadowOf(base).getNextStartedActivity();
        assertEquals(FloatingActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void menuButtonsAnswerTheCaller() {
        FloatingActivity add = Robolectric.buildActivity(FloatingActivity.class).setup().get();
        add.findViewById(R.id.action_a).performClick();
        assertEquals(UmeClass.TRAVEL_ADD, shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertTrue(add.isFinishing());

        FloatingActivity map = Robolectric.buildActivity(FloatingActivity.class).setup().get();
        map.findViewById(R.id.action_b).performClick();
        ShadowActivity shadow = shadowOf(map);
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(FloatingActivity.FLY_MAP_CLICKED, shadow.getResultIntent().getIntExtra("click", 0));

        FloatingActivity share = Robolectric.buildActivity(FloatingActivity.class).setup().get();
        share.findViewById(R.id.action_d).performClick();
        assertEquals(FloatingActivity.SHARE_CLICKED, shadowOf(share).getResultIntent().getIntExtra("click", 0));
    }
}
