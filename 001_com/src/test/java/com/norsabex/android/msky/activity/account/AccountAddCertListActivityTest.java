package com.norsabex.android.msky.activity.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norsabex.android.msky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older certificate type list: the passport row opens the add-certificate screen for a passport with the user's names. */
@RunWith(RobolectricTestRunner.class)
public class AccountAddCertListActivityTest {

    @Test
    public void passportRowOpensTheAddScreenForAPassport() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountAddCertListActivity.class);
        intent.putExtra("chnName", "张三");
        intent.putExtra("surName", "ZHANG");
        intent.putExtra("givenName", "SAN");
        AccountAddCertListActivity activity = Robolectric.buildActivity(AccountAddCertListActivity.class, intent).setup().get();

        activity.findViewById(R.id.list_add_cert_btn_passport).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountAddCertActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
        assertEquals("张三", next.getStringExtra("chnName"));
        assertEquals("ZHANG", next.getStringExtra("surName"));
    }
}
