package com.norsabex.android.msky.app.module.ticketvalidate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.braranor.android.lib.common.config.UmeSystem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The check services list: a row opens its service for a signed-in user, the login otherwise. */
@RunWith(RobolectricTestRunner.class)
public class ValidateServiceActivityTest {

    private Intent clickRow(int position) {
        ValidateServiceActivity activity = Robolectric.buildActivity(ValidateServiceActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(com.norsabex.android.msky.app.R.id.lv_validate);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(position), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void signOut() {
        UmeSystem.setSid("");
    }

    @Test
    public void aRowOpensItsServiceForASignedInUser() {
        UmeSystem.setSid("42$token");
        Intent next = clickRow(2);
        assertEquals(TripCheckActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("IntinaryValidate", next.getStringExtra("type"));
    }

    @Test
    public void aRowOpensTheLoginWhenSignedOut() {
        UmeSystem.setSid("");
        Intent next = clickRow(0);
        assertEquals(com.norsabex.android.msky.app.module.login.LoginActivity.class.getName(),
                next.getComponent().getClassName());
    }
}
