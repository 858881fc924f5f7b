package com.norsabex.android.msky.activity.flightcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The comment pictures viewer in publish mode (flag 1): one page a picture, opened at the index
 * given; "publish" hands the pictures back with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightCommentViewPagerActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    @Test
    public void pagesThePicturesAndHandsThemBack() {
        ArrayList<ImageItem> pictures = new ArrayList<ImageItem>();
        for (String key : new String[] { "a1", "b2", "c3" }) {
            ImageItem item = new ImageItem();
            item.setImageUrl("http://127.0.0.1:18080/img/" + key + ".jpg");
            item.setImageKey(key);
            pictures.add(item);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightCommentViewPagerActivity.class);
        intent.putExtra("imgData", pictures);
        intent.putExtra("imgIndex", 2);
        intent.putExtra("flag", 1);
        FlightCommentViewPagerActivity activity = Robolectric.buildActivity(FlightCommentViewPagerActivity.class, intent)
                .setup().get();

        ViewPager pager = (ViewPager) activity.pagerView.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());

        View publish = activity.findViewById(R.id.flight_comment_view_pager_system_title)
                .findViewById(R.id.systemtitle_button_text);
        assertEquals(View.VISIBLE, publish.getVisibility());
        publish.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        List<ImageItem> back = (List<ImageItem>) shadowOf(activity).getResultIntent().getSerializableExtra("imgDataResult");
        assertEquals("c3", back.get(2).getImageKey());
    }
}
