package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.eid.EIDNFCActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The identity check chooser: each certificate row opens the certificate check with its type
 * (ID card 0, passport 1, other 2) and the eID row opens the NFC reader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountAuthListTest {

    @Test
    public void eachRowOpensItsCheck() {
        AccountAuthList activity = Robolectric.buildActivity(AccountAuthList.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();

        int[][] rows = {{R.id.account_auth_id_ll, 0}, {R.id.account_auth_pp_ll, 1}, {R.id.account_auth_other_ll, 2}};
        for (int[] row : rows) {
            activity.findViewById(row[0]).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(row[1], next.getIntExtra("type", -1));
        }

        activity.findViewById(R.id.account_auth_eid_ll).performClick();
        assertEquals(EIDNFCActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
