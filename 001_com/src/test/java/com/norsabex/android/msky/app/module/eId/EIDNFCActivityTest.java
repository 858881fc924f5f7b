package com.norsabex.android.msky.app.module.eId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.nfc.NfcAdapter;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.session.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

/**
 * The module eID identity check (opened from the account's authentication list): it needs the
 * user's name and ID number, and a card that cannot be read is told.
 */
@RunWith(RobolectricTestRunner.class)
public class EIDNFCActivityTest {

    private UserInfo before;

    @Before
    public void nfcOn() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        before = UmeSystem.userInfo;
        UmeSystem.userInfo = new UserInfo();
        UserSession.userInfo = UmeSystem.userInfo;
    }

    @After
    public void reset() {
        UmeSystem.userInfo = before;
        UserSession.userInfo = before;
        ShadowNfcAdapter.reset();
    }

    @Test
    public void withoutTheIdNumberTheCheckCloses() {
        UserSession.userInfo.setPrealname("张三");
        EIDNFCActivity activity = Robolectric.buildActivity(EIDNFCActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("用户名和身份证不能为空，请完善后再试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnreadableCardIsTold() {
        UserSession.userInfo.setPrealname("张三");
        UserSession.userInfo.setPcert("110101199001011234");
        EIDNFCActivity activity = Robolectric.buildActivity(EIDNFCActivity.class).setup().get();
        assertFalse(activity.isFinishing());

        activity.processCard(null);
        assertEquals("获取卡信息失败，请重试!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
