package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The strict login (opened by the login when the server asks for a code, error -11): asking for the
 * code starts the 60 seconds' wait on its button, and the title bar's back closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StrictLoginActivityTest {

    @Test
    public void askingForTheCodeStartsTheWaitAndBackCloses() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        StrictLoginActivity activity = Robolectric.buildActivity(StrictLoginActivity.class,
                new Intent(app, StrictLoginActivity.class)).setup().get();
        TextView getCode = (TextView) activity.findViewById(R.id.strict_login_get_code);
        assertEquals("获取验证码", getCode.getText().toString());

        getCode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60秒后重新发送", getCode.getText().toString());
        activity.findViewById(R.id.titlebar_iv_return).performClick();
        assertTrue(activity.isFinishing());
    }
}
