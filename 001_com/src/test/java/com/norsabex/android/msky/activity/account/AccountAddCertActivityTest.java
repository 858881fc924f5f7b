package com.norsabex.android.msky.activity.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The older add-certificate screen, opened from its list for an ID card: a valid number is sent
 * (300316); the accepted certificate's number is kept with the user and the account list comes back.
 * On the form (reached by the back key) a type row chooses the certificate type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountAddCertActivityTest {

    private ServerStandIn server;
    private UserInfo before;
    private UserInfo kept;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        before = UserSession.userInfo;
        UserInfo user = new UserInfo();
        user.setPnickname("zhangsan");
        user.setPuuid("uuid-1");
        UserSession.userInfo = user;
        kept = UmeSystem.userInfo;
        UmeSystem.userInfo = user;
        File data = Files.createTempDirectory("addcert").toFile();
        TravelTestStart.answer(data, "300316", "{\"status\":1,\"id\":7}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
        UserSession.userInfo = before;
        UmeSystem.userInfo = kept;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void acceptedIdCardIsKeptAndTheAccountListComesBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountAddCertActivity.class);
        intent.putExtra("chnName", "张三");
        intent.putExtra("type", 0);
        AccountAddCertActivity activity = Robolectric.buildActivity(AccountAddCertActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.list_add_cert_editText)).setText("11010519491231002X");
        activity.findViewById(R.id.list_add_cert_submitButton).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(AccountListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(activity.getString(R.string.account_add_cert_success), ShadowToast.getTextOfLatestToast());
        assertEquals("11010519491231002X", UserSession.userInfo.getPcert());
    }

    @Test
    public void thePassportRowChoosesAPassport() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountAddCertActivity.class);
        intent.putExtra("chnName", "张三");
        intent.putExtra("type", 0);
        AccountAddCertActivity activity = Robolectric.buildActivity(AccountAddCertActivity.class, intent).setup().get();

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.findViewById(R.id.list_add_cert_btn_passport).performClick();

        assertEquals("护照", ((TextView) activity.findViewById(R.id.list_add_cert_certTypeName)).getText().toString());
        assertEquals("请输入护照号码", ((EditText) activity.findViewById(R.id.list_add_cert_editText)).getHint().toString());
    }
}
