package cn.com.chinatelecom.account.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.util.ArrayList;
import java.util.List;

import cn.com.chinatelecom.account.lib.crypto.CryptoUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The telecom sign-in page: it loads the address it was started with (else the service's sign-in
 * page, over https); the service's callback page hands the decrypted result (without "mailp") back
 * to the caller's messenger; back with no page history cancels (-7002).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthorizeActivityTest {

    private static final String PAGE = "http://127.0.0.1:18080/telecom/login.html";
    private final List<Message> replies = new ArrayList<>();
    private AuthorizeActivity activity;

    @Before
    public void open() {
        AppConfig.setAppKey("app-key");
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(Message.obtain(msg));
            }
        });
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AuthorizeActivity.start(caller, PAGE, null, null, messenger);
        Intent started = shadowOf(caller).getNextStartedActivity();
        activity = Robolectric.buildActivity(AuthorizeActivity.class, started).setup().get();
    }

    @After
    public void reset() {
        AppConfig.setAppKey(null);
    }

    @Test
    public void callbackPageHandsTheDecryptedResultBack() throws Exception {
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
        assertFalse(activity.webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, PAGE));

        String paras = CryptoUtils.encrypt("{\"result\":0,\"accessToken\":\"token-1\",\"mailp\":\"secret\"}", "app-key");
        String callback = "https://open.e.189.cn/api/oauthLoginSuitCallBack.jsp?paras=" + Uri.encode(paras);
        assertTrue(activity.webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, callback));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, replies.size());
        assertEquals(0, replies.get(0).what);
        JSONObject result = (JSONObject) replies.get(0).obj;
        assertEquals("token-1", result.getString("accessToken"));
        assertFalse(result.has("mailp"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutHistoryCancels() throws Exception {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, replies.size());
        assertEquals(-8000, replies.get(0).what);
        assertEquals(-7002, ((JSONObject) replies.get(0).obj).getInt("result"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAnAddressLoadsTheServicesPageOverHttps() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorizeActivity.class);
        AuthorizeActivity plain = Robolectric.buildActivity(AuthorizeActivity.class, intent).setup().get();
        assertEquals("https://open.e.189.cn/api/clientSuit/wapLogin4ct.do", shadowOf(plain.webView).getLastLoadedUrl());
    }
}
