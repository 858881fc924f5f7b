package com.norsabex.android.msky.app.module.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The authentication lead (UmeClass LEAD): "authenticate now" goes to the certificate list and leaves. */
@RunWith(RobolectricTestRunner.class)
public class LeadActivityTest {

    @Test
    public void authenticateNowOpensTheCertificateList() {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.LEAD);
        LeadActivity activity = Robolectric.buildActivity(LeadActivity.class, intent).setup().get();

        activity.findViewById(R.id.auth_now).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.ACCOUNT_LIST, next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
