package com.norsabex.android.msky.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.umeutils.UmeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The older "forgot password" mobile check: next is free only with an 11-digit number and a
 * 6-digit code; asking for a code with a short number is refused with the length message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForgetPswActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UmeUtils.init(RuntimeEnvironment.getApplication());
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    @Test
    public void nextNeedsFullNumberAndCode() {
        ForgetPswActivity activity = Robolectric.buildActivity(ForgetPswActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPswActivity.class)).setup().get();
        EditText mobile = (EditText) activity.findViewById(R.id.mobileEdit);
        EditText code = (EditText) activity.findViewById(R.id.verifyCodeEdit);
        mobile.setText("1380013800");
        code.setText("123456");
        assertFalse(activity.submitButton.isEnabled());

        activity.getCodeButton.performClick();
        assertEquals(activity.getString(R.string.mobile_length_error), ShadowToast.getTextOfLatestToast());

        mobile.setText("13800138000");
        assertTrue(activity.submitButton.isEnabled());
    }
}
