package com.norsabex.android.msky.app.module.eId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.hx.msky.mob.p1.s2c.data.S2ceidlogin;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.homepage.activity.HomeContainerActivity;

import java.time.Duration;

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
 * The module eID sign-in: a read card shows the PIN form; a card the phone cannot open is told and
 * the screen waits for the card again; the server's sign-in answer opens the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EIDLoginActivityTest {

    @Before
    public void nfcOn() {
        TravelTestStart.init();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
    }

    @After
    public void reset() {
        ShadowNfcAdapter.reset();
    }

    @Test
    public void aCardThatCannotBeOpenedIsTold() throws InterruptedException {
        EIDLoginActivity activity = Robolectric.buildActivity(EIDLoginActivity.class).setup().get();
        activity.processCard(null);
        View form = activity.findViewById(R.id.main_layout);
        ((EditText) form.findViewById(R.id.log_editView)).setText("123456");
        form.findViewById(R.id.btn_login).performClick();

        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("读取eID卡失败，请重新贴卡", ShadowToast.getTextOfLatestToast());
        assertNull(form.findViewById(R.id.log_editView));
        assertNotNull(form.findViewById(R.id.main_layout_view));
    }

    @Test
    public void theSignInAnswerOpensTheHomeScreen() {
        UmeSystem.userInfo = new UserInfo();
        EIDLoginActivity activity = Robolectric.buildActivity(EIDLoginActivity.class).setup().get();
        S2ceidlogin answer = new S2ceidlogin();
        answer.setUserName("eid-user");
        answer.setChnName("张三");
        answer.setUuid("session-1");

        new LoginCallback(activity).onSuccess(answer, "1101100");

        assertEquals(HomeContainerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("张三", UmeSystem.userInfo.getPrealname());
    }
}
