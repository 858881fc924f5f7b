package com.norsabex.android.msky.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.TicketTestStart;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.standin.ServerStandIn;

/**
 * The ticket add/edit passenger screen (UmeClass.ADD_PASSENGER_ACTIVITY), as the order form opens it
 * to edit a passenger: confirming saves the passenger on the server (300001) and hands the saved one
 * back with result code 404. A new passenger's form (as the frequent contacts open it) says what each
 * field is, and its confirm button shows its word on the screen beside the other controls.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPassengerActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TicketTestStart.init();
        File data = Files.createTempDirectory("passenger").toFile();
        Files.write(new File(data, "300001.json").toPath(), ("{\"resultFlag\":7,\"favorates\":[{\"userName\":\"李四\","
                + "\"certType\":\"0\",\"certNo\":\"110101199005011234\",\"birthday\":\"1990-05-01\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void confirmingSavesTheEditedPassengerAndReturnsIt() throws Exception {
        S2cFavoritePeople peer = new S2cFavoritePeople();
        peer.setId(3);
        peer.setUserName("张三");
        peer.setCertType("0");
        peer.setCertNo("110101199005011234");
        peer.setBirthday("1990-05-01");
        peer.setUserMobile("13800000000");
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.ADD_PASSENGER_ACTIVITY);
        intent.putExtra("type", 2);
        intent.putExtra("peer", peer);
        intent.putExtra("isEdit", true);
        AddPassengerActivity activity = Robolectric.buildActivity(AddPassengerActivity.class, intent).setup().get();

        assertEquals("张三", ((EditText) activity.findViewById(R.id.tv_name_val)).getText().toString());
        ((EditText) activity.findViewById(R.id.tv_name_val)).setText("李四");
        activity.findViewById(R.id.btn_confirm).performClick();
        ShadowActivity shadow = shadowOf(activity);
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(404, shadow.getResultCode());
        S2cFavoritePeople saved = (S2cFavoritePeople) shadow.getResultIntent().getSerializableExtra("passenger");
        assertEquals(7, saved.getId());
        assertEquals("李四", saved.getUserName());
    }

    @Test
    public void aNewPassengerFormNamesItsFieldsAndShowsTheConfirmButton() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.ADD_PASSENGER_ACTIVITY);
        intent.putExtra("isEdit", false);
        AddPassengerActivity activity = Robolectric.buildActivity(AddPassengerActivity.class, intent).setup().get();

        assertEquals("请输入姓名", ((EditText) activity.findViewById(R.id.tv_name_val)).getHint().toString());
        assertEquals("请输入证件号", ((EditText) activity.findViewById(R.id.tv_id_num_val)).getHint().toString());
        assertEquals("请输入手机号", ((EditText) activity.findViewById(R.id.tv_phone_val)).getHint().toString());
        int screen = activity.getWindow().getDecorView().getHeight();
        Button confirm = activity.findViewById(R.id.btn_confirm);
        assertEquals("确定", confirm.getText().toString());
        assertTrue(confirm.getHeight() > 0 && confirm.getHeight() < screen / 4);
        int[] at = new int[2];
        confirm.getLocationInWindow(at);
        assertTrue(at[1] + confirm.getHeight() <= screen);
        View certType = activity.findViewById(R.id.l1_id);
        View contacts = activity.findViewById(R.id.phoneContact);
        assertTrue(certType.getHeight() > 0 && contacts.getHeight() > 0);
    }
}
