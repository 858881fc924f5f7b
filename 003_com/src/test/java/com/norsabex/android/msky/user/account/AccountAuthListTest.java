package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.eid.EIDNFCActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The identity check chooser: each certificate row has a row's height and opens the certificate
 * check with its type (ID card 0, passport 1, other 2) and the eID row opens the NFC reader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountAuthListTest {

    @Test
    public void eachRowOpensItsCheck() {
        AccountAuthList activity = Robolectric.buildActivity(AccountAuthList.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();

        shadowOf(Looper.getMainLooper()).idle();
        int[][] rows = {{R.id.account_auth_id_ll, 0}, {R.id.account_auth_pp_ll, 1}, {R.id.account_auth_other_ll, 2}};
        for (int[] row : rows) {
            assertTrue(activity.findViewById(row[0]).isShown() && activity.findViewById(row[0]).getHeight() > 0);
            activity.findViewById(row[0]).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(row[1], next.getIntExtra("type", -1));
        }

        activity.findViewById(R.id.account_auth_eid_ll).performClick();
        assertEquals(EIDNFCActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
