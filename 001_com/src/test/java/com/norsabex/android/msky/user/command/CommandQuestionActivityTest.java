package com.norsabex.android.msky.user.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.norsabex.android.msky.user.R;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The travel-command intro page: its title bar reads "航旅口令介绍" and its return button closes the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommandQuestionActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
    }

    @Test
    public void showsTheTitleAndReturnCloses() {
        CommandQuestionActivity activity = Robolectric.buildActivity(CommandQuestionActivity.class).setup().get();

        assertEquals("航旅口令介绍",
                ((TextView) activity.findViewById(R.id.titlebar_tv_center_title)).getText().toString());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.titlebar_ll_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
