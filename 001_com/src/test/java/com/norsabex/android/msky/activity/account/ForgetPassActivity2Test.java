package com.norsabex.android.msky.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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

/** The second password step, opened by ForgetPassActivity's submit: titled "修改密码"; its back button closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForgetPassActivity2Test {

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    @Test
    public void showsTheTitleAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPassActivity2.class);
        ForgetPassActivity2 activity = Robolectric.buildActivity(ForgetPassActivity2.class, intent).setup().get();

        assertEquals("修改密码", ((TextView) activity.findViewById(R.id.title_txt)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.mobilEdit)).getText().toString());
        assertFalse(activity.isFinishing());

        ((SystemTitle) activity.findViewById(R.id.form_system_title)).backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
