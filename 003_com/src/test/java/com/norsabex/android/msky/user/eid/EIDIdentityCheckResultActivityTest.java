package com.norsabex.android.msky.user.eid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The eID opening result, opened by the identity check with its source (0: opening from "my eID")
 * and result: a passed check says "完成" and goes on to "my eID"; a failed one offers to open again
 * and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EIDIdentityCheckResultActivityTest {

    @Before
    public void startStores() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        // What the application does at start: stores and system info (a page checks them on resume).
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
    }

    private EIDIdentityCheckResultActivity open(int checkResult) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EIDIdentityCheckResultActivity.class)
                .putExtra("source", 0)
                .putExtra("checkResult", checkResult);
        return Robolectric.buildActivity(EIDIdentityCheckResultActivity.class, intent).setup().get();
    }

    @Test
    public void aPassedCheckGoesOnToMyEidAndAFailedOneCloses() {
        EIDIdentityCheckResultActivity passed = open(1);
        Button action = (Button) passed.findViewById(R.id.btn_result_operation);
        assertEquals("完成", action.getText().toString());
        action.performClick();
        assertEquals(EIDMineActivity.class.getName(), shadowOf(passed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(passed.isFinishing());

        EIDIdentityCheckResultActivity failed = open(0);
        Button retry = (Button) failed.findViewById(R.id.btn_result_operation);
        assertEquals("重新开通", retry.getText().toString());
        retry.performClick();
        assertNull(shadowOf(failed).getNextStartedActivity());
        assertTrue(failed.isFinishing());
    }
}
