package com.norsabex.android.msky.user.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The travel command screen (UmeClass COMMAND, opened from the "mine" page): its rows show on the
 * screen with their words; typing opens the input page, scanning the scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandActivityTest {

    @Test
    public void itsRowsShowOnTheScreen() {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.COMMAND);
        CommandActivity activity = Robolectric.buildActivity(CommandActivity.class, intent).setup().get();

        int screen = activity.getWindow().getDecorView().getHeight();
        for (int id : new int[] { R.id.input_command, R.id.ll_scan, R.id.tv_question }) {
            TextView row = activity.findViewById(id);
            int[] at = new int[2];
            row.getLocationInWindow(at);
            assertTrue(row.getText().length() > 0 && row.getHeight() > 0 && at[1] + row.getHeight() <= screen);
        }
    }

    @Test
    public void inputAndScanOpenTheirPages() {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.COMMAND);
        CommandActivity activity = Robolectric.buildActivity(CommandActivity.class, intent).setup().get();

        activity.findViewById(R.id.input_command).performClick();
        Intent input = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.INPUT_COMMAND, input.getComponent().getClassName());

        activity.findViewById(R.id.ll_scan).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.norsabex.android.msky.business.barcode.CaptureActivity", scan.getComponent().getClassName());
        assertEquals(2, scan.getIntExtra("jump_from", 0));
    }
}
