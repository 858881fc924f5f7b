package com.norsabex.android.msky.service.homepage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.norsabex.android.msky.service.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The airplane-mode reminder of the current-trip card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineModeDialogTest {

    private int entered;

    private OfflineModeDialog show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OfflineModeDialog dialog = new OfflineModeDialog(activity) {
            @Override
            public void onEnterClick() {
                entered++;
            }
        };
        dialog.show();
        return dialog;
    }

    @Test
    public void enterIsHandedToTheCardAndCancelCloses() {
        OfflineModeDialog dialog = show();

        dialog.findViewById(R.id.iv_enter).performClick();
        assertEquals(1, entered);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.iv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, entered);
    }
}
