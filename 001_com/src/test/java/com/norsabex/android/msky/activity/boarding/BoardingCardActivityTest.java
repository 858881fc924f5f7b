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
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The boarding pass (opened from the home page with the pass as "data" and its code as
 * "bitmatBytes"): the trip's flight, seat and gate are shown with the code; the code opens large;
 * "取消值机" on a checked-in trip, confirmed, opens the trip's mobile check-in page.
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
    public void showsThePassAndCancelsCheckIn() {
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
