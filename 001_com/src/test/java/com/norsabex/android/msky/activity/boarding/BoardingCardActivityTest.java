package com.norsabex.android.msky.activity.boarding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cBoardingPass;
import cn.hx.msky.mob.p1.s2c.data.S2cTravelSub;

import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.s2c.S2cBoarding;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import server.standin.ServerStandIn;

/**
 * The boarding pass (opened from the home page with the pass as "data" and its code as
 * "bitmatBytes"): the trip's flight, seat and gate are shown with the code; the code opens large;
 * "取消值机" on a checked-in trip, confirmed, opens the trip's mobile check-in page, which fills
 * the airline's page addresses with the passenger of that intent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoardingCardActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.initialized = true;
        UserInfo user = new UserInfo();
        user.setId(7);
        user.setPnickname("zhangsan");
        user.setPrealname("张三");
        user.setPmob("13800000000");
        UserSession.userInfo = user;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
        UserSession.userInfo = null;
    }

    @Test
    public void showsThePassAndCancelsCheckIn() throws Exception {
        S2cTravelSub trip = new S2cTravelSub();
        trip.setPflynum("CA1501");
        trip.setPflydate("2026-12-20");
        trip.setPflytknum("999-1234567890");
        trip.setPcoupon("1");
        trip.setPbegaddress("PEK");
        trip.setPendaddress("SHA");
        trip.setPseatnum("32A");
        trip.setPboardinggatenum("");
        trip.setBdTime("07:50");
        trip.setPtkstatus("CHECKED IN");
        S2cBoardingPass pass = new S2cBoardingPass();
        pass.setRealName("张三");
        pass.setS2ctravelSub(new S2cTravelSub[] {trip});
        Bitmap code = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        code.compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoardingCardActivity.class);
        intent.putExtra("data", pass);
        intent.putExtra("bitmatBytes", png.toByteArray());
        BoardingCardActivity activity = Robolectric.buildActivity(BoardingCardActivity.class, intent).setup().get();

        assertEquals("CA1501", ((TextView) activity.findViewById(R.id.flight_no_textview)).getText().toString());
        assertEquals("32A", ((TextView) activity.findViewById(R.id.seat_textview)).getText().toString());
        assertEquals("待定", ((TextView) activity.findViewById(R.id.gate_textview)).getText().toString());
        assertEquals("张三", ((TextView) activity.findViewById(R.id.name_textview)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.boarding_code_imageview).getVisibility());

        activity.findViewById(R.id.boarding_code_imageview).performClick();
        Intent big = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoardingCard_ShowActivity.class.getName(), big.getComponent().getClassName());
        assertArrayEquals(png.toByteArray(), big.getByteArrayExtra("bitmap"));

        activity.findViewById(R.id.system_right_text).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent checkin = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoardingActivity.class.getName(), checkin.getComponent().getClassName());
        assertEquals("CA1501", checkin.getStringExtra("flightNo"));
        assertEquals("999-1234567890", checkin.getStringExtra("tktNo"));
        assertEquals("13800000000", checkin.getStringExtra("mobile"));

        File data = Files.createTempDirectory("boarding").toFile();
        Files.write(new File(data, "cki.envelope.json").toPath(), "<html>值机</html>".getBytes("UTF-8"));
        ServerStandIn server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        try {
            BoardingActivity boarding = Robolectric.buildActivity(BoardingActivity.class, checkin).setup().get();
            boarding.checkinData = new S2cBoarding();
            boarding.checkinData.setUrls(Collections.singletonList(server.getBaseUrl()
                    + "cki?n=#name#&t=#tickno#&p=#phone#&c=#startCity#&i=#idNo#"));
            boarding.checkinData.setErrcode("ERR");
            assertEquals("<html>值机</html>", boarding.fetchPage());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPassWithoutTripsShowsNoCode() {
        S2cBoardingPass pass = new S2cBoardingPass();
        pass.setS2ctravelSub(new S2cTravelSub[0]);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoardingCardActivity.class);
        intent.putExtra("data", pass);
        BoardingCardActivity activity = Robolectric.buildActivity(BoardingCardActivity.class, intent).setup().get();

        assertEquals(View.INVISIBLE, activity.findViewById(R.id.boarding_code_imageview).getVisibility());
    }
}
