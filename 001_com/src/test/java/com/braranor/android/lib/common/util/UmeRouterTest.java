package com.braranor.android.lib.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norsabex.android.msky.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The page router reads its table from the asset pm.dat: a page of components.xml opens by its id
 * (either id of an "a_b" entry), a page that the program opens by class name opens by it, and an
 * unknown id or class name opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UmeRouterTest {

    @Test
    public void opensPagesByIdAndByClassName() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.SETTINGS);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        UmeRouter router = UmeRouter.getInstance();

        router.from(activity).setParameter("{\"airPort\":\"SHA\"}").open("103000");
        Intent next = shadow.getNextStartedActivity();
        assertEquals(UmeClass.AIRPORT_CONTAINER, next.getComponent().getClassName());
        assertEquals("{\"airPort\":\"SHA\"}", next.getStringExtra("Parameter"));
        router.from(activity).open("103003");
        assertEquals(UmeClass.AIRPORT_CONTAINER, shadow.getNextStartedActivity().getComponent().getClassName());

        router.from(activity).openFromClassName(UmeClass.LOGIN);
        assertEquals(UmeClass.LOGIN, shadow.getNextStartedActivity().getComponent().getClassName());
        router.from(activity).openFromClassName(UmeClass.MY_ORDER);
        assertEquals(UmeClass.MY_ORDER, shadow.getNextStartedActivity().getComponent().getClassName());

        router.from(activity).open("999999");
        router.from(activity).openFromClassName("com.norsabex.android.msky.NoSuchActivity");
        assertNull(shadow.getNextStartedActivity());
    }
}
