package com.norsabex.android.msky.app.module.command;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norsabex.android.msky.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The travel command page: typing opens the input page, scanning the scanner (jump_from 2), the question its intro page. */
@RunWith(RobolectricTestRunner.class)
public class CommandActivityTest {

    @Test
    public void eachEntryOpensItsPage() {
        CommandActivity activity = Robolectric.buildActivity(CommandActivity.class).setup().get();

        activity.findViewById(R.id.input_command).performClick();
        assertEquals(InputCommandActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.ll_scan).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.norsabex.android.msky.app.module.ticketvalidate.barcode.CaptureActivity", scan.getComponent().getClassName());
        assertEquals(2, scan.getIntExtra("jump_from", 0));

        activity.findViewById(R.id.tv_question).performClick();
        Intent intro = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.norsabex.android.msky.app.module.util.WebViewActivity", intro.getComponent().getClassName());
        assertEquals("航旅口令介绍", intro.getStringExtra("title"));
    }
}
