package com.norsabex.android.msky.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.norsabex.android.msky.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A place's details, opened with its name, address and number: the number row asks before dialling
 * and 拨打 opens the dialler with it; 周边 opens the map service with the nearby list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationInfoTest {

    @Test
    public void showsThePlaceDialsItsNumberAndOpensTheMap() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationInfo.class)
                .putExtra("name", "T3餐厅").putExtra("address", "首都机场T3").putExtra("pitemtel", "010-6457");
        LocationInfo info = Robolectric.buildActivity(LocationInfo.class, intent).setup().get();
        assertEquals("T3餐厅", ((TextView) info.findViewById(R.id.text_name)).getText().toString());
        assertEquals("010-6457", ((TextView) info.findViewById(R.id.text_call)).getText().toString());

        info.findViewById(R.id.layout_call).performClick();
        AlertDialog ask = null;
        for (int i = 0; i < 200 && ask == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (latest != null && latest.getButton(DialogInterface.BUTTON_NEGATIVE) != null
                    && "拨打".equals(latest.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString())) {
                ask = latest;
            }
        }
        assertNotNull(ask);
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog lives on MessageDialog's own thread; its answer reaches the screen's handler.
        Intent dial = null;
        for (int i = 0; i < 200 && dial == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            dial = shadowOf(info).getNextStartedActivity();
        }
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-6457", dial.getDataString());

        info.findViewById(R.id.layout_navigate).performClick();
        Intent map = shadowOf(info).getNextStartedActivity();
        assertEquals(LocationNavigateActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("locationinfo", map.getStringExtra("locationinfo"));
    }
}
