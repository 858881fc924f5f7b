package com.norsabex.android.msky.activity.passbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.data.PassbookBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The back of a pass, opened as the pass screen opens it (the pass under "data"): each section
 * title with its text, a dashed line between sections; the back button closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassbookBackActivityTest {

    @Test
    public void showsTheSectionsAndCloses() {
        PassbookBean pass = new PassbookBean();
        pass.setDescription_title(Arrays.asList("登机口", "座位"));
        pass.setDescription(Arrays.asList("C12", "32A"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassbookBackActivity.class);
        intent.putExtra("data", pass);

        PassbookBackActivity activity = Robolectric.buildActivity(PassbookBackActivity.class, intent).setup().get();

        LinearLayout sections = (LinearLayout) activity.findViewById(R.id.description_container);
        // title, text, dashed line, title, text
        assertEquals(5, sections.getChildCount());
        assertEquals("登机口", ((TextView) sections.getChildAt(0)).getText().toString());
        assertEquals("C12", ((TextView) sections.getChildAt(1)).getText().toString());
        assertEquals("座位", ((TextView) sections.getChildAt(3)).getText().toString());
        assertEquals("32A", ((TextView) sections.getChildAt(4)).getText().toString());

        activity.findViewById(R.id.left_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
