package com.norsabex.android.msky.app.module.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.IdentityTypeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The identity type list, opened for a result by the add-passenger page: the chosen type comes back as "id_value". */
@RunWith(RobolectricTestRunner.class)
public class IdentityTypeActivityTest {

    private IdentityTypeActivity open(boolean tknoEnable) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentityTypeActivity.class);
        intent.putExtra("tkno_enable", tknoEnable);
        return Robolectric.buildActivity(IdentityTypeActivity.class, intent).setup().get();
    }

    @Test
    public void theChosenTypeGoesBack() {
        IdentityTypeActivity activity = open(true);
        ListView list = (ListView) activity.findViewById(R.id.list_identity);
        assertEquals(4, list.getAdapter().getCount());

        list.performItemClick(null, 1, 1);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        IdentityTypeEntity chosen = (IdentityTypeEntity) shadow.getResultIntent().getSerializableExtra("id_value");
        assertEquals("护照", chosen.getIdName());
        assertEquals(1002, chosen.getIdNum());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTicketNumbersOnlyTheTwoCertificatesShow() {
        ListView list = (ListView) open(false).findViewById(R.id.list_identity);
        assertEquals(2, list.getAdapter().getCount());
    }
}
