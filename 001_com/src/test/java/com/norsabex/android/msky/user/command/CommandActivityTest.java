package com.norsabex.android.msky.user.command;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The travel command screen (UmeClass COMMAND, opened from the "mine" page): typing opens the input page, scanning the scanner. */
@RunWith(RobolectricTestRunner.class)
public class CommandActivityTest {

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
