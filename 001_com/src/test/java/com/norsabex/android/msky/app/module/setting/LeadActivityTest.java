package com.norsabex.android.msky.app.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The "finish registration" lead: authenticate now opens the certificate list; skipping asks, then goes home. */
@RunWith(RobolectricTestRunner.class)
public class LeadActivityTest {

    @Test
    public void authenticateNowOpensTheCertificateList() {
        LeadActivity activity = Robolectric.buildActivity(LeadActivity.class).setup().get();
        activity.findViewById(R.id.auth_now).performClick();

        assertEquals(com.norsabex.android.msky.app.module.account.AccountListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skippingAsksThenOpensHome() {
        LeadActivity activity = Robolectric.buildActivity(LeadActivity.class).setup().get();
        activity.findViewById(R.id.titlebar_tv_right).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.HOME_CONTAINER, next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("ToHome", false));
    }
}
