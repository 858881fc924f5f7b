package com.norsabex.android.msky.checkin.passbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The back of a boarding pass, as the pass screen opens it with the pass as "data": each title is
 * shown with its text; a text that is a web address opens it when tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassbookBackActivityTest {

    @Before
    public void start() {
        AppStart.init();
    }

    @Test
    public void showsTheTitlesWithTheirTextsAndOpensALink() {
        PassbookBean pass = new PassbookBean();
        pass.setDescription_title(Arrays.asList("登机口", "行李规定"));
        pass.setDescription(Arrays.asList("A12", "http://www.example.com/bag"));
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", pass);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassbookBackActivity.class);
        intent.putExtras(bundle);
        PassbookBackActivity activity = Robolectric.buildActivity(PassbookBackActivity.class, intent).setup().get();

        LinearLayout shown = (LinearLayout) activity.findViewById(R.id.ll_show);
        // title, text, divider, title, text
        assertEquals(5, shown.getChildCount());
        assertEquals("登机口", ((TextView) shown.getChildAt(0)).getText().toString());
        assertEquals("A12", ((TextView) shown.getChildAt(1)).getText().toString());
        assertEquals("行李规定", ((TextView) shown.getChildAt(3)).getText().toString());

        shown.getChildAt(4).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://www.example.com/bag", opened.getStringExtra("url"));
        assertTrue(opened.getComponent().getClassName().endsWith("WebViewActivity"));
    }
}
