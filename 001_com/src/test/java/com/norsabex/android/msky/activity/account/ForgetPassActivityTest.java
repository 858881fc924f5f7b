package com.norsabex.android.msky.activity.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The older "forgot password" screen: "下一步" goes on to the second step; the reset link and the
 * title's reset button open the account reset for a result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForgetPassActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    @Test
    public void nextGoesOnAndResetOpensAccountReset() {
        ForgetPassActivity activity = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        assertEquals("获取激活码", ((TextView) activity.findViewById(R.id.title_txt)).getText().toString());

        activity.findViewById(R.id.forget_pass_submit_button).performClick();
        assertEquals(ForgetPassActivity2.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.forget_pass_reset_account_link).performClick();
        ShadowActivity.IntentForResult reset = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ResetAccountActivity.class.getName(), reset.intent.getComponent().getClassName());
        assertEquals(1, reset.requestCode);
    }
}
