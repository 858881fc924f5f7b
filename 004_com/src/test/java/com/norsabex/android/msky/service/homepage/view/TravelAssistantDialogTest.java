package com.norsabex.android.msky.service.homepage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.norsabex.android.msky.service.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The feedback dialog of the travel assistant, as its screen opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TravelAssistantDialogTest {

    private final List<String> submitted = new ArrayList<>();

    private TravelAssistantDialog show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TravelAssistantDialog dialog = new TravelAssistantDialog(activity) {
            @Override
            public void onSubmit(String advice) {
                submitted.add(advice);
            }
        };
        dialog.show();
        return dialog;
    }

    @Test
    public void submitHandsOnTheTypedAdviceAndKeepsTheDialogOpen() {
        TravelAssistantDialog dialog = show();
        ((EditText) dialog.findViewById(R.id.et_advice)).setText("more gate info");

        dialog.findViewById(R.id.btn_submit).performClick();

        assertEquals(1, submitted.size());
        assertEquals("more gate info", submitted.get(0));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void cancelClosesWithoutSubmitting() {
        TravelAssistantDialog dialog = show();

        dialog.findViewById(R.id.iv_cancel).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(submitted.isEmpty());
    }
}
