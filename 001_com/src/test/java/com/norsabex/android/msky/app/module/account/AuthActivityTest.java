package com.norsabex.android.msky.app.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norsabex.android.msky.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Certificate photo upload, opened from the account list for a passport held by another account
 * (type 1, rushflag 1, back to the list): it shows the passport and its number, keeps submitting
 * locked until a photo is taken, and giving up returns to the account list.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @Test
    public void passportUploadShowsTheCertAndGivingUpReturnsToTheList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("rushflag", 1);
        intent.putExtra("no", "E12345678");
        intent.putExtra("backtoList", true);
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();

        assertEquals("护照", activity.certTypeText.getText().toString());
        assertEquals("E12345678", activity.certNoText.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.account_add_name_ll).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.account_add_enname_ll).getVisibility());
        assertFalse(activity.submitButton.isClickable());

        activity.findViewById(R.id.titlebar_iv_return).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountListActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
