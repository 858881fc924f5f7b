package com.norsabex.android.msky.app.module.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.util.UmeClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The last guide page on the start screen: a tap goes home, or first to the privacy declaration,
 * whose agreement (101) leads a device without a session to the sign-in and closes the start.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidePageFourTest {

    private SplashActivity splash;
    private GuidePageFour page;

    @Before
    public void openTheGuide() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(splash).getNextStartedActivity() != null) {
            // the start screen's own openings are not this page's
        }
        page = new GuidePageFour();
        splash.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    @After
    public void reset() {
        AppSession.needPrivacyDeclaration = false;
        AppSession.sessionId = null;
    }

    @Test
    public void aTapGoesHome() {
        AppSession.needPrivacyDeclaration = false; // a device installed before (the test's start finds a new one)
        page.getView().performClick();
        assertEquals(UmeClass.HOME_CONTAINER, shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAgreedDeclarationLeadsToTheSignInWithoutASession() {
        AppSession.needPrivacyDeclaration = true;
        page.getView().performClick();
        ShadowActivity.IntentForResult declaration = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(GuidePrivacyDeclarationActivity.class.getName(), declaration.intent.getComponent().getClassName());

        shadowOf(splash).receiveResult(declaration.intent, 101, new Intent());
        assertEquals(UmeClass.LOGIN, shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
