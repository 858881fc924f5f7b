package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.model.MyJourneyData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.standin.ServerStandIn;

/**
 * The add-trip home page: the server's page data (1011101) fills the hints and the help link, the
 * tabs, airline and identity rows and the photo mark show on the screen, the identity row opens the certificate chooser with the server's hint, and the commit button waits
 * for a chosen identity and a full ticket number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddTravelHomeActivityTest {

    private ServerStandIn server;
    private File data;
    private ActivityController<AddTravelHomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        JourneyTestStart.init();
        data = Files.createTempDirectory("add-travel-home").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        JourneyTestStart.answer(data, "1011101", "{\"errorCode\":0,\"topHint\":\"输入票号添加行程\","
                + "\"tktUrl\":\"http://127.0.0.1:18080/tktqa\",\"tktUrlDesc\":\"如何找到票号？\","
                + "\"pnrUrl\":\"http://127.0.0.1:18080/pnrqa\",\"pnrUrlDesc\":\"如何找到订座编号？\","
                + "\"certHint\":\"请选择购票时使用的证件\",\"topHintPnr\":\"输入订座编号添加行程\"}");
        controller = Robolectric.buildActivity(AddTravelHomeActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void pageDataFillsHintsAndLinks() throws Exception {
        AddTravelHomeActivity activity = controller.get();
        TextView tips = (TextView) activity.findViewById(R.id.add_travel_home_tips);
        for (int i = 0; i < 200 && tips.getText().length() == 0; i++) {
            idle(1);
        }
        assertEquals("输入票号添加行程", tips.getText().toString());
        assertEquals("如何找到票号？", ((TextView) activity.findViewById(R.id.tv_intput_qa)).getText().toString());

        activity.findViewById(R.id.tv_intput_qa).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/tktqa", help.getStringExtra("url"));

        assertEquals("订座编号", ((TextView) activity.findViewById(R.id.tv_reser_no)).getText().toString());
        activity.findViewById(R.id.tv_reser_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("输入订座编号添加行程", tips.getText().toString());
        // the airline and identity rows hold their texts, so a person can tap them
        assertTrue(activity.findViewById(R.id.ll_flight_company).getHeight() > 0);
        assertTrue(activity.findViewById(R.id.ll_flight_identity).getHeight() > 0);
        assertTrue(activity.findViewById(R.id.iv_take_photo).getHeight() > 0);
        assertEquals("如何找到订座编号？", ((TextView) activity.findViewById(R.id.tv_intput_qa)).getText().toString());

        activity.findViewById(R.id.ll_flight_identity).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddTripChooseCertActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("请选择购票时使用的证件", chooser.getStringExtra("certListHint"));
    }

    @Test
    public void commitWaitsForIdentityAndFullTicketNumber() throws Exception {
        AddTravelHomeActivity activity = controller.get();
        idle(5);
        EditText input = (EditText) activity.findViewById(R.id.et_tkt_reser_input);
        TextView commit = (TextView) activity.findViewById(R.id.btn_info_commit);

        input.setText("7812345678901");
        assertFalse(commit.isEnabled());

        EventBus.getDefault().post(new MyJourneyData.TripRecord(1, 42L, "310101199001011234", "身份证", "张三", 0));
        idle(1);
        assertEquals("张三 / 310101199001011234",
                ((TextView) activity.findViewById(R.id.tv_flight_identity)).getText().toString());
        // the identity arrived after a valid number, so the button opens at once
        assertTrue(commit.isEnabled());

        // a 14th digit typed at the end is dropped and the number stays valid
        input.setSelection(input.length());
        input.getText().insert(input.getSelectionStart(), "5");
        assertEquals("7812345678901", input.getText().toString());
        assertTrue(commit.isEnabled());

        input.setText("781234567890");
        assertFalse(commit.isEnabled());

        // the reservation tab also needs an airline
        activity.findViewById(R.id.tv_reser_no).performClick();
        input.setText("ABC123");
        assertFalse(commit.isEnabled());
    }
}
