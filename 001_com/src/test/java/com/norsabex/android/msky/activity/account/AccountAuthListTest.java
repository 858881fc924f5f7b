package com.norsabex.android.msky.activity.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The older list of authentication ways: the manual entry opens the photo authentication for other
 * documents with the list's extras; the Alipay entry, whose client is not there, tells Alipay's memo.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAuthListTest {

    private UserInfo before;

    @Before
    public void namedUser() {
        before = UserSession.currentUser;
        UserInfo user = new UserInfo();
        user.setPrealname("张三");
        user.setPcert("110101199001011234");
        UserSession.currentUser = user;
    }

    @After
    public void restore() {
        UserSession.currentUser = before;
    }

    @Test
    public void manualEntryOpensOtherDocumentsAndAlipayTellsItsAnswer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountAuthList.class);
        intent.putExtra("no", "G1234567");
        AccountAuthList activity = Robolectric.buildActivity(AccountAuthList.class, intent).setup().get();

        activity.findViewById(R.id.btn_manual_input).performClick();
        Intent manual = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), manual.getComponent().getClassName());
        assertEquals(2, manual.getIntExtra("type", -1));
        assertEquals("G1234567", manual.getStringExtra("no"));

        activity.findViewById(R.id.btn_auth_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付宝授权不可用", ShadowToast.getTextOfLatestToast());
    }
}
