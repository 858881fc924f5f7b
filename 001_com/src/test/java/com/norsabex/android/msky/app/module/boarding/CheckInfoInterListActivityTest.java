package com.norsabex.android.msky.app.module.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.entity.CheckinfoIntParam;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.norsabex.android.msky.checkin.boarding.CheckInfoPassengerProfileActivity;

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
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * International trips of a passenger (1402001): the trips are listed; a trip not yet checked in goes
 * on to the passenger profile with the trip, token and certificate; a refused query closes on OK.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInfoInterListActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("intltrips").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private CheckInfoInterListActivity open(String answer) throws Exception {
        Files.write(new File(data, "query.json").toPath(), answer.getBytes("UTF-8"));
        CheckinfoIntParam query = new CheckinfoIntParam();
        query.setAirline("CX");
        query.setCertType("TK");
        query.setCertNo("1602345678901");
        query.setFamilyName("LI");
        query.setGivenName("LEI");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInfoInterListActivity.class);
        intent.putExtra("checkinfoIntParam", query);
        return Robolectric.buildActivity(CheckInfoInterListActivity.class, intent).setup().get();
    }

    @Test
    public void openTripGoesOnToTheProfile() throws Exception {
        CheckInfoInterListActivity activity = open("{\"errCode\":0,\"token\":\"T-9\","
                + "\"passengerInfo\":{\"passengerId\":\"P1\",\"passengerName\":\"LEI LI\",\"gender\":\"M\",\"nationality\":\"CN\"},"
                + "\"activityList\":[{\"airActivityId\":\"A1\",\"flightNo\":\"CX101\",\"isCheckedIn\":true},"
                + "{\"airActivityId\":\"A2\",\"flightNo\":\"CX202\",\"deptCode\":\"HKG\",\"destCode\":\"LHR\",\"isCheckedIn\":false}]}");
        idle(() -> activity.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(1, activity.selectedIndex);

        InterListItemClickListener rows = new InterListItemClickListener(activity);
        rows.onSimpleItemClick(null, null, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        rows.onSimpleItemClick(null, null, 1);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckInfoPassengerProfileActivity.class.getName(), profile.getComponent().getClassName());
        InternationalCheckInParam param = (InternationalCheckInParam) profile.getSerializableExtra("InternationalCheckInParam");
        assertEquals("A2", param.getAirActivityId());
        assertEquals("T-9", param.getToken());
        assertEquals("1602345678901", param.getCertNo());
        assertEquals("LEI LI", param.getPassengerInfo().getName());
    }

    @Test
    public void refusedQueryClosesOnOk() throws Exception {
        CheckInfoInterListActivity activity = open("{\"errCode\":5,\"errMsg\":\"未查到行程\"}");
        idle(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }
}
