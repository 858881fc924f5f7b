package com.norsabex.android.msky.app.module.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.UmeClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The program's start: the application from the manifest, then the launcher splash. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Application app;

    @Before
    public void startApplication() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET);
    }

    @After
    public void forgetTheDevice() {
        // UmeSystem keeps the cUUID in a static field, which outlives the test's application.
        UmeSystem.setcUUID("");
    }

    @Test
    public void anInstalledDeviceGoesStraightToTheHomeScreen() {
        assertTrue(app instanceof MSkyApplication);
        UmeSystem.setcUUID("device-1");
        PreferenceData.putMQCString("APP_VERSION", UmeSystem.getVersion());
        PreferenceData.putMQCString("APP_CHANNEL", "10000000");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UmeClass.HOME_CONTAINER, next.getComponent().getClassName());
        assertEquals("SplashActivity", next.getStringExtra("fromActivity"));

        Activity home = Robolectric.buildActivity(homeClass(), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> homeClass() {
        try {
            return (Class<? extends Activity>) Class.forName(UmeClass.HOME_CONTAINER);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theProtocolChannelWaitsForTheUserProtocolBeforeGoingHome() {
        UmeSystem.setcUUID("device-1");
        PreferenceData.putMQCString("APP_VERSION", UmeSystem.getVersion());
        PreferenceData.putMQCString("channelId", "10001200");
        PreferenceData.putMQCString("APP_CHANNEL", "10001200");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        AlertDialog protocol = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(protocol.isShowing());

        protocol.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PreferenceData.getMQCBoolean("ISSHOWUSERPRTOCOL", false));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UmeClass.HOME_CONTAINER, next.getComponent().getClassName());
    }

    @Test
    public void leavingTheUserProtocolClosesTheSplash() {
        PreferenceData.putMQCString("channelId", "10001200");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aNewDeviceSeesTheGuideAndGoesOnToThePrivacyDeclaration() {
        UmeSystem.isFirstInstall = true;
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            android.support.v4.view.ViewPager guide =
                    (android.support.v4.view.ViewPager) splash.findViewById(com.norsabex.android.msky.app.R.id.viewpager);
            assertEquals(1, guide.getAdapter().getCount());
            assertTrue(splash.getSupportFragmentManager().getFragments().get(0) instanceof GuidePageFragment);

            splash.findViewById(com.norsabex.android.msky.app.R.id.btn_start).performClick();
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(splash).getNextStartedActivityForResult();
            assertEquals(GuidePrivacyDeclarationActivity.class.getName(), next.intent.getComponent().getClassName());
            assertEquals(100, next.requestCode);
        } finally {
            UmeSystem.isFirstInstall = false;
        }
    }
}
