package com.norsabex.android.msky.business.img;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.norsabex.android.msky.business.BusinessTestStart;
import com.norsabex.android.msky.business.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The big picture of the album grid, opened as the grid's adapter opens it (picture, whether it
 * is chosen, the limit and the count chosen): the title bar's mark chooses or drops it and the
 * button counts; past the limit a picture cannot be chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewPictureActivityTest {

    @Before
    public void setUp() {
        BusinessTestStart.init();
    }

    private ViewPictureActivity open(boolean chosen, int limit, int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPictureActivity.class)
                .putExtra("urlPath", "/sdcard/DCIM/a.jpg")
                .putExtra("isSelect", chosen)
                .putExtra("totalCount", limit)
                .putExtra("hasSelectCount", count);
        return Robolectric.buildActivity(ViewPictureActivity.class, intent).setup().get();
    }

    @Test
    public void theMarkChoosesWithinTheLimitAndDropsAlways() {
        ViewPictureActivity activity = open(false, 3, 1);
        Button submit = (Button) activity.findViewById(R.id.submit_btn);
        assertEquals("确定(1)", submit.getText().toString());
        activity.findViewById(R.id.titlebar_iv_right).performClick();
        assertEquals("确定(2)", submit.getText().toString());
        activity.findViewById(R.id.titlebar_iv_right).performClick();
        assertEquals("确定(1)", submit.getText().toString());

        ViewPictureActivity full = open(false, 2, 2);
        full.findViewById(R.id.titlebar_iv_right).performClick();
        assertEquals(full.getString(R.string.canNotChooseMorePic), ShadowToast.getTextOfLatestToast());
        assertEquals("确定(2)", ((Button) full.findViewById(R.id.submit_btn)).getText().toString());
    }
}
