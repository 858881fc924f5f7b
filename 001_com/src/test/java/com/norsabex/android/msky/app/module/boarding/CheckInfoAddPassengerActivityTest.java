package com.norsabex.android.msky.app.module.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.checkin.CheckInRecordFragment;
import com.norsabex.android.msky.app.module.checkin.CheckInfoAddPassengerFragment;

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
 * Phone seat selection: a verified user (init 1400002) gets the passenger form and the top tip; the
 * record tab lists the records (300601), and a domestic record opens its boarding card. An unverified
 * user is offered verification, which opens the certificate list.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInfoAddPassengerActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("ckiinit").toFile();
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

    private CheckInfoAddPassengerActivity open(String answer) throws Exception {
        Files.write(new File(data, "query.json").toPath(), answer.getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInfoAddPassengerActivity.class);
        CheckInfoAddPassengerActivity activity = Robolectric.buildActivity(CheckInfoAddPassengerActivity.class, intent).setup().get();
        idle(() -> activity.initData != null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void verifiedUserSeesFormAndRecords() throws Exception {
        CheckInfoAddPassengerActivity activity = open("{\"authenStatus\":1,\"pageTopAlert\":\"请核对证件\",\"records\":["
                + "{\"checkinId\":\"K1\",\"passengerName\":\"张三\",\"tktNo\":\"7812345678901\",\"coupon\":\"1\","
                + "\"flightNo\":\"MU5101\",\"flightDate\":\"2026-12-20\",\"deptCode\":\"SHA\",\"destCode\":\"PEK\","
                + "\"seatNo\":\"32A\",\"isForeign\":0}]}");
        assertEquals("请核对证件", ((TextView) activity.findViewById(R.id.tv_cki_tips)).getText().toString());
        assertTrue(activity.fragmentManager.findFragmentById(R.id.content) instanceof CheckInfoAddPassengerFragment);

        activity.findViewById(R.id.tv_have_choose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CheckInRecordFragment records = null;
        for (android.support.v4.app.Fragment f : activity.fragmentManager.getFragments()) {
            if (f instanceof CheckInRecordFragment) {
                records = (CheckInRecordFragment) f;
            }
        }
        ListView list = (ListView) records.getView().findViewById(R.id.list);
        idle(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoardingCardActivityCurrent.class.getName(), card.getComponent().getClassName());
        C2sBoardingPass pass = (C2sBoardingPass) card.getSerializableExtra("request_data");
        assertEquals("7812345678901", pass.getTktNo());
        assertEquals("2026-12-20", card.getStringExtra("flydate"));
    }

    @Test
    public void unverifiedUserIsOfferedVerification() throws Exception {
        CheckInfoAddPassengerActivity activity = open("{\"authenStatus\":0}");
        idle(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent verify = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.ACCOUNT_LIST, verify.getComponent().getClassName());
        assertEquals(0, verify.getIntExtra("authStatus", -1));
    }
}
