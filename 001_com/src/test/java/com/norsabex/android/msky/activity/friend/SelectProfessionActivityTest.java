package com.norsabex.android.msky.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older profession picker: the professions are listed; the picked one goes back as name and code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectProfessionActivityTest {

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    @Test
    public void pickedProfessionGoesBack() {
        TravelTestStart.init();
        UserSession.initialized = true;
        SelectProfessionActivity activity = Robolectric.buildActivity(SelectProfessionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectProfessionActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_msky_cities_name);
        assertEquals(11, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("金融", shadowOf(activity).getResultIntent().getStringExtra("name"));
        assertEquals("1", shadowOf(activity).getResultIntent().getStringExtra("typename"));
    }
}
