package com.norsabex.android.msky.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat's callback screen: a granted login leaves its code, a failed one says so, a successful
 * share is broadcast; each closes the screen. (The results are the test's own.)
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private static WXEntryActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void loginResultsAndShareAreHandled() {
        WXEntryActivity granted = open();
        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        ok.code = "auth-code-1";
        granted.onResp(ok);
        assertEquals("auth-code-1", UmeSystem.code);
        assertTrue(granted.isFinishing());

        WXEntryActivity failed = open();
        SendAuth.Resp refused = new SendAuth.Resp();
        refused.errCode = BaseResp.ErrCode.ERR_COMM;
        failed.onResp(refused);
        assertEquals(failed.getString(R.string.wx_auth_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());

        WXEntryActivity shared = open();
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = 0;
        shared.onResp(share);
        boolean broadcast = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            broadcast |= "com.braranor.wxshare.success".equals(sent.getAction());
        }
        assertTrue(broadcast);
        assertTrue(shared.isFinishing());
    }
}
