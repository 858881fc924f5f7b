package com.norsabex.android.msky.business.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.braranor.android.lib.common.c2s.C2sCommonPay;
import com.braranor.android.lib.common.event.CommonPayEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The payment result screen, opened as the pay screen opens it with the order under "payparam". */
@RunWith(RobolectricTestRunner.class)
public class CommonPayResultActivityTest {

    private final List<Object> closeEvents = new ArrayList<>();

    @Subscribe
    public void onClose(CommonPayEvent.CommonPayCloseActivity event) {
        closeEvents.add(event);
    }

    @After
    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private CommonPayResultActivity open() {
        C2sCommonPay pay = new C2sCommonPay();
        pay.setOrderId("order-7");
        pay.setTenantId("tenant-1");
        pay.setAccountId("account-3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonPayResultActivity.class);
        intent.putExtra("payparam", pay);
        return Robolectric.buildActivity(CommonPayResultActivity.class, intent).setup().get();
    }

    @Test
    public void backClosesThePageAndTellsThePayFlow() {
        CommonPayResultActivity activity = open();
        EventBus.getDefault().register(this);

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, closeEvents.size());
        assertTrue(activity.isFinishing());
    }
}
