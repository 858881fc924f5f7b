package com.norsabex.android.msky.activity.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Gallery;

import com.norsabex.android.msky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The help pages: the three help pictures page through the gallery; a tap on the picture closes help. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpActivityTest {

    @Test
    public void pagesThroughHelpTapCloses() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        Gallery gallery = (Gallery) activity.findViewById(R.id.gallery);

        assertEquals(3, gallery.getAdapter().getCount());
        assertEquals(R.drawable.image_help_2, ((Integer) gallery.getAdapter().getItem(1)).intValue());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.iv_help).performClick();
        assertTrue(activity.isFinishing());
    }
}
