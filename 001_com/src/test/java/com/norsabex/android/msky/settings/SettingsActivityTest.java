package com.norsabex.android.msky.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.app.AppContext;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.activity.TravelTestStart;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * The settings screen (UmeClass.SETTINGS, opened from the personal centre): logging out ends the
 * session and opens home; a new version (100003, type 1) is offered with the text before "--", and
 * taking it starts the installer download.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
        AppSession.sessionId = "logged-in";
    }

    private SettingsActivity open() {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.SETTINGS);
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    @Test
    public void logoutEndsTheSessionAndOpensHome() {
        SettingsActivity activity = open();

        activity.findViewById(R.id.ll_logout).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.HOME_CONTAINER, next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
        assertNull(AppSession.sessionId);
    }

    @Test
    public void theCalendarReminderRowThatNothingHereHandlesIsNotShown() {
        SettingsActivity activity = open();

        assertEquals(View.GONE, activity.findViewById(R.id.rl_calendar_switch).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.calendar_auto_import).getVisibility());
    }

    @Test
    public void upgradeOfferStartsTheDownload() throws Exception {
        File data = Files.createTempDirectory("upgrade").toFile();
        ServerStandIn server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        try {
            AppSession.tertiaryBaseUrl = RuntimeEnvironment.getApplication()
                    .getString(com.braranor.android.lib.common.R.string.base_url_high_cost);
            // OkHttpWrapper posts to <base>query, so the stand-in answers it under "query".
            TravelTestStart.answer(data, "query",
                    "{\"pupgradetype\":1,\"summary\":\"发现新版本--修复若干问题\",\"pupgrademsg\":\"\"}");
            SettingsActivity activity = open();

            activity.findViewById(R.id.ll_upgrade).performClick();
            Dialog dialog = null;
            for (int i = 0; i < 200 && !(dialog instanceof MaterialDialog); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                dialog = ShadowDialog.getLatestDialog();
            }
            MaterialDialog offer = (MaterialDialog) dialog;
            assertEquals("发现新版本", offer.getContentView().getText().toString());
            assertEquals("修复若干问题", AppContext.upgradeInfo);

            offer.getActionButton(DialogAction.POSITIVE).performClick();
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(UmeClass.DOWNLOAD, service.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
