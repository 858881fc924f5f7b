package com.norsabex.android.msky.checkin.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.CheckInfoPassengerDetailActivity;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The phone number check of international check-in, opened with the page to show ("h5Url") and the
 * check-in ("InternationalCheckInParam"): the page is loaded, and when it reports the check done
 * the check-in goes on to the passenger detail with the page's token, code and number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValidatePhoneNumberActivityTest {

    @Test
    public void loadsThePageAndGoesOnWhenItIsDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        InternationalCheckInParam param = new InternationalCheckInParam();
        param.setFlightNo("CX101");
        Intent open = new Intent(app, ValidatePhoneNumberActivity.class);
        open.putExtra("h5Url", "http://127.0.0.1:18080/validate");
        open.putExtra("InternationalCheckInParam", param);
        ValidatePhoneNumberActivity activity = Robolectric.buildActivity(ValidatePhoneNumberActivity.class, open)
                .setup().get();
        WebView page = activity.findViewById(R.id.validate_web_view);
        assertEquals("http://127.0.0.1:18080/validate", shadowOf(page).getLastLoadedUrl());

        ValidatePhoneNumberActivity.ValidateJsBridge bridge =
                (ValidatePhoneNumberActivity.ValidateJsBridge) shadowOf(page).getJavascriptInterface("androidcallback");
        bridge.finishValidate("tok-1", "123456", "c1", "13800000000");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckInfoPassengerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("CAInternational", false));
        InternationalCheckInParam sent = (InternationalCheckInParam) next.getSerializableExtra("InternationalCheckInParam");
        assertEquals("tok-1", sent.getToken());
        assertEquals("123456", sent.getSmsCode());
        assertEquals("13800000000", sent.getMobile());
        assertTrue(sent.isHasValidate());
    }
}
