package com.norsabex.android.msky.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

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
 * The phone verification page, opened with the phone to verify: it hosts the code page for that
 * phone (code request allowed for a real mobile number); back on the first page closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserVerifyActivityNewTest {

    @Before
    public void startStores() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
    }

    @Test
    public void hostsTheCodePageForThePhoneAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserVerifyActivityNew.class)
                .putExtra("verifyType", 1)
                .putExtra("phoneNum", "13800001111");
        UserVerifyActivityNew activity = Robolectric.buildActivity(UserVerifyActivityNew.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("13800001111", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        assertTrue(activity.findViewById(R.id.btn_get_vericode).isEnabled());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
