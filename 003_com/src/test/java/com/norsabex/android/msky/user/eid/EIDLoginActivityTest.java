package com.norsabex.android.msky.user.eid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import cn.telvotec.mobile.api.TeID_ResultCode;

/**
 * The eID login with the SIM card's eID: the SIM button asks the sign engine for the signed eID
 * data; a refusal is shown in red as the engine's decoded reason with its result code (the
 * device here has no SIM eID).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EIDLoginActivityTest {

    @Before
    public void startStores() {
        // What the program's application does first on start.
        MMKVWrapper.init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void simEidRefusalShowsTheEnginesReason() throws Exception {
        EIDLoginActivity activity = Robolectric.buildActivity(EIDLoginActivity.class).setup().get();
        TextView tip = (TextView) activity.findViewById(R.id.resp_tip);

        activity.findViewById(R.id.btn_sim_eid).performClick();
        for (int i = 0; i < 200 && tip.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        String shown = tip.getText().toString();
        assertTrue(shown, shown.endsWith("，结果码：" + TeID_ResultCode.RC_01.getIndex()));
        assertTrue(shown, shown.startsWith("eID is not supported"));
        assertEquals(Color.RED, tip.getCurrentTextColor());
    }
}
