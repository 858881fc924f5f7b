package com.norsabex.android.msky.app.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norsabex.android.msky.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Choosing the kind of certificate to add for a verified user: a kind opens the detail with the
 * user's names and its type; an ID card already held locks the ID row.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCertVerifiedSelectedActivityTest {

    @Test
    public void aKindOpensTheDetailWithTheNamesAndAHeldIdCardIsLocked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCertVerifiedSelectedActivity.class)
                .putExtra("chnName", "王五").putExtra("surName", "WANG").putExtra("givenName", "WU").putExtra("hasID", true);
        AddCertVerifiedSelectedActivity activity = Robolectric.buildActivity(AddCertVerifiedSelectedActivity.class, intent).setup().get();
        assertFalse(activity.findViewById(R.id.account_add_id_ll).isClickable());

        activity.findViewById(R.id.account_add_pp_ll).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddCertVerifiedDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(530, detail.requestCode);
        assertEquals(1, detail.intent.getIntExtra("type", -1));
        assertEquals("王五", detail.intent.getStringExtra("chnName"));
        assertEquals("WANG", detail.intent.getStringExtra("surName"));
    }
}
