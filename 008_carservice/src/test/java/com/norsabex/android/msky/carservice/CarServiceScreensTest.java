package com.norsabex.android.msky.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The car-sale pages and the buyer details page of the car service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarServiceScreensTest {

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
    }

    @Test
    public void eachSalePageShowsItsLayout() {
        assertShowsLayout(Robolectric.buildActivity(CarService1Activity.class).setup().get());
        assertShowsLayout(Robolectric.buildActivity(CarService2Activity.class).setup().get());
        assertShowsLayout(Robolectric.buildActivity(CarService3Activity.class).setup().get());
    }

    @Test
    public void buyerDetailsComeBackWithTheCountOfFilledFields() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceBuyerMsgActivity.class);
        intent.putExtra("registerAddress", "上海市长宁区");
        intent.putExtra("registerPhoneNo", "021-12345678");
        CarServiceBuyerMsgActivity activity =
                Robolectric.buildActivity(CarServiceBuyerMsgActivity.class, intent).setup().get();
        EditText address = (EditText) activity.findViewById(R.id.registerAddressEt);
        assertEquals("上海市长宁区", address.getText().toString());
        ((EditText) activity.findViewById(R.id.registerBankEt)).setText("招商银行");

        activity.findViewById(R.id.submitBtn).performClick();

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(3, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(3, result.getIntExtra("inputCount", -1));
        assertEquals("招商银行", result.getStringExtra("registerBankName"));
        assertEquals("", result.getStringExtra("registerBankAccount"));
    }

    private static void assertShowsLayout(Activity activity) {
        assertFalse(activity.isFinishing());
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
    }
}
