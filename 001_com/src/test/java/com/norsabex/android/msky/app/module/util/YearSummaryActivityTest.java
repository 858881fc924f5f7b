package com.norsabex.android.msky.app.module.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.activity.util.YearTravelsActivity;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.account.AccountSettingsActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * The module year summary (300501): an authenticated user's year is shown and the trip list opens;
 * any other user is offered the authentication with the server's words.
 */
@RunWith(RobolectricTestRunner.class)
public class YearSummaryActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private YearSummaryActivity open(String answer) throws Exception {
        File data = Files.createTempDirectory("year-summary").toFile();
        Files.write(new File(data, "query.json").toPath(), answer.getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        return Robolectric.buildActivity(YearSummaryActivity.class).setup().get();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void authenticatedYearIsShownAndTheTripListOpens() throws Exception {
        YearSummaryActivity activity = open("{\"authstatus\":1,\"triptotalmileage\":1200,\"airportcount\":\"12\"}");
        TextView mileage = (TextView) activity.findViewById(R.id.tv_one);
        waitFor(() -> mileage.getText().length() > 0);

        assertEquals("1200公里在云端生活", mileage.getText().toString());
        assertEquals("穿行于12个机场间", ((TextView) activity.findViewById(R.id.tv_two)).getText().toString());
        // The summary's lines and the trip list button are on the screen (bare section Views took it).
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mileage.getHeight() > 0 && activity.findViewById(R.id.bt_travellist).getHeight() > 0);
        activity.findViewById(R.id.bt_travellist).performClick();
        assertEquals(YearTravelsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unauthenticatedUserIsOfferedTheAuthentication() throws Exception {
        YearSummaryActivity activity = open("{\"authstatus\":0,\"description\":\"认证后可查看您的年度总结\"}");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_1) != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("认证后可查看您的年度总结", ((TextView) dialog.findViewById(R.id.tv_1)).getText().toString());
        dialog.findViewById(R.id.bt_ok).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("authStatus", -1));
        assertTrue(activity.isFinishing());
    }
}
