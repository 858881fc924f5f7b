package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.braranor.android.lib.common.entity.IdentityTypeEntity;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The identity type picker of the add-passenger form: the listed types and the one handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdentityTypeActivityTest {

    @Before
    public void start() {
        AppStart.init();
    }

    private IdentityTypeActivity open(boolean tktNoEnabled) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentityTypeActivity.class);
        intent.putExtra("tkno_enable", tktNoEnabled);
        return Robolectric.buildActivity(IdentityTypeActivity.class, intent).setup().get();
    }

    @Test
    public void ticketNumberAndOtherTypesOnlyWhenTheFormAllowsThem() {
        assertEquals(4, ((ListView) open(true).findViewById(R.id.list_identity)).getAdapter().getCount());
        assertEquals(2, ((ListView) open(false).findViewById(R.id.list_identity)).getAdapter().getCount());
    }

    @Test
    public void pickingATypeHandsItBack() {
        IdentityTypeActivity activity = open(true);
        ListView list = (ListView) activity.findViewById(R.id.list_identity);
        list.performItemClick(null, 1, 1);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        IdentityTypeEntity picked = (IdentityTypeEntity) shadowOf(activity).getResultIntent().getSerializableExtra("id_value");
        assertEquals(1002, picked.getIdNum());
    }
}
