package com.norsabex.android.msky.activity.passbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.data.PassbookBean;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A kept boarding pass, opened as the pass list opens it ("data"): its fields are shown (two-letter
 * cities padded, missing ones as "--") with the barcode of its message; confirmed deletion drops
 * it from the kept passes and tells the list (result 1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassbookActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
    }

    @Test
    public void showsThePassAndDeletesIt() throws Exception {
        com.braranor.android.lib.common.storage.adapter.PassbookBean kept =
                new com.braranor.android.lib.common.storage.adapter.PassbookBean();
        kept.setUsername("zhangsan");
        kept.setTknum("9991234567890");
        kept.setCoupon("1");
        kept.setFlightnum("CA1234");
        kept.setDescription_title(Collections.singletonList("登机口"));
        kept.setDescription(Collections.singletonList("A12"));
        SqliteActivityAdapter.getInstance().updatePassbook(kept);

        PassbookBean pass = new PassbookBean();
        pass.setUsername("zhangsan");
        pass.setTknum("9991234567890");
        pass.setCoupon("1");
        pass.setFlightnum("CA1234");
        pass.setDepart("北京");
        pass.setArrive("乌鲁木齐");
        pass.setMessage("M1ZHANG/SAN CA1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassbookActivity.class);
        intent.putExtra("data", pass);
        intent.putExtra("refresh", 1);
        PassbookActivity activity = Robolectric.buildActivity(PassbookActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.cardBitmap == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(" 北京 ", ((TextView) activity.findViewById(R.id.depart_city)).getText().toString());
        assertEquals("乌鲁木齐", ((TextView) activity.findViewById(R.id.arrive_city)).getText().toString());
        assertEquals("CA1234", ((TextView) activity.findViewById(R.id.flight_number_passbook)).getText().toString());
        assertEquals("--", ((TextView) activity.findViewById(R.id.gate)).getText().toString());
        assertNotNull(activity.cardBitmap);

        activity.findViewById(R.id.right_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertNull(SqliteActivityAdapter.getInstance().searchPassbookBean("9991234567890", "1", "zhangsan"));
    }

    @Test
    public void tappingTheCardOfAPassWithoutBarcodeOpensNothing() {
        PassbookBean pass = new PassbookBean();
        pass.setUsername("zhangsan");
        pass.setTknum("9991234567890");
        pass.setCoupon("1");
        pass.setFlightnum("CA1234");
        pass.setDepart("北京");
        pass.setArrive("上海");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassbookActivity.class);
        intent.putExtra("data", pass);
        PassbookActivity activity = Robolectric.buildActivity(PassbookActivity.class, intent).setup().get();

        activity.findViewById(R.id.boarding_card_img).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
