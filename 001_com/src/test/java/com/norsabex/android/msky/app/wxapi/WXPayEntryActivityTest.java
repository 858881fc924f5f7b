package com.norsabex.android.msky.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.UmeClass;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WeChat Pay's result screen: a paid result is recorded and closes it; a cancelled one goes back
 * to the account list unless the request asked just to close. (The pay results are the test's own.)
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private static WXPayEntryActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }

    private static PayResp result(int errCode, String extData) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = extData;
        return resp;
    }

    @Test
    public void paidResultIsRecordedAndCloses() {
        UmeSystem.isReqWechatPay = true;
        WXPayEntryActivity activity = open();
        activity.onResp(result(0, "finish"));

        assertEquals("0", UmeSystem.payCode);
        assertFalse(UmeSystem.isReqWechatPay);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledResultReturnsToTheAccountList() {
        WXPayEntryActivity activity = open();
        activity.onResp(result(-2, "account"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.ACCOUNT_LIST, next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(activity.isFinishing());
    }
}
