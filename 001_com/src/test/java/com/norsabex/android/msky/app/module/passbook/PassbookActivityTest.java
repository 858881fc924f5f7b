package com.norsabex.android.msky.app.module.passbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.standin.ServerStandIn;

/**
 * A stored boarding pass opened as the wallet import does ("data", "refresh" 1): the pass is shown
 * with its QR code; deleting it removes the stored pass and closes the screen with result 1.
 */
@RunWith(RobolectricTestRunner.class)
public class PassbookActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        File data = Files.createTempDirectory("modulepassbook").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void passIsShownAndDeleted() throws Exception {
        PassbookBean pass = new PassbookBean();
        pass.setTknum("7812345678901");
        pass.setCoupon("1");
        pass.setUsername("tester");
        pass.setName("张三");
        pass.setFlightnum("MU5101");
        pass.setSeatnum("32A");
        pass.setMessage("M1ZHANG/SAN MU5101 32A");
        pass.setDescription_title(Collections.singletonList("登机口"));
        pass.setDescription(Collections.singletonList("A12"));
        SqliteActivityAdapter.getInstance().updatePassbook(pass);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", pass);
        bundle.putInt("refresh", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassbookActivity.class);
        intent.putExtras(bundle);
        PassbookActivity activity = Robolectric.buildActivity(PassbookActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.qrBitmap == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("MU5101", ((TextView) activity.findViewById(R.id.tv_flightNum)).getText().toString());
        assertEquals("32A", ((TextView) activity.findViewById(R.id.tv_seatnum)).getText().toString());
        assertNotNull(activity.qrBitmap);
        assertTrue(((ImageView) activity.findViewById(R.id.iv_image)).getDrawable() instanceof BitmapDrawable);

        activity.findViewById(R.id.system_title_right).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertNull(SqliteActivityAdapter.getInstance().searchPassbookBean("7812345678901", "1", "tester"));
    }
}
