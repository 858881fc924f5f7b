package com.norsabex.android.msky.activity.ticketvalidate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cETkVerify;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.view.SystemTitle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A ticket's verification result ("data"): shown; the title's search goes back to the validation form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifyReturnActivityTest {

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
    public void showsTheResultAndSearchesAgain() {
        S2cETkVerify verify = new S2cETkVerify();
        verify.setPname("张三");
        verify.setPflycont1("北京");
        verify.setPflycont2("上海");
        verify.setPflynum("CA1501");
        verify.setPcabin("Y");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyReturnActivity.class);
        intent.putExtra("data", verify);
        VerifyReturnActivity activity = Robolectric.buildActivity(VerifyReturnActivity.class, intent).setup().get();

        assertEquals("张三", ((TextView) activity.findViewById(R.id.pname)).getText().toString());
        assertEquals("北京-上海", ((TextView) activity.findViewById(R.id.pflycont)).getText().toString());
        assertEquals("CA1501  Y舱  ", ((TextView) activity.findViewById(R.id.pflynum)).getText().toString());

        ((SystemTitle) activity.findViewById(R.id.verifyTitleLayout)).rightButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.norsabex.android.msky.activity.ticketvalidate.TicketValidateActivity",
                next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
