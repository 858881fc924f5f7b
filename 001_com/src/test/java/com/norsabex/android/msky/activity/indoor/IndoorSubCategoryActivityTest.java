package com.norsabex.android.msky.activity.indoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The sub-categories (point names) of one indoor category: a fixed kind lists its points' names, a
 * standard category those of its kinds; the tapped one goes back as result 99.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndoorSubCategoryActivityTest {

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        IndoorCategoryActivityTest.store("A02", "登机口", "A01", "登机口", "洗手间", "洗手间", "咨询台", "咨询台");
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    @Test
    public void listsTheCategorysNamesAndHandsBackTheTappedOne() {
        Intent gates = IndoorCategoryActivityTest.open(IndoorSubCategoryActivity.class).putExtra("category", "登机口");
        IndoorSubCategoryActivity activity = Robolectric.buildActivity(IndoorSubCategoryActivity.class, gates).setup().get();
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.container);
        assertEquals(2, container.getChildCount());
        assertEquals("A01", IndoorCategoryActivityTest.row(container, 0));
        assertEquals("A02", IndoorCategoryActivityTest.row(container, 1));

        Intent services = IndoorCategoryActivityTest.open(IndoorSubCategoryActivity.class).putExtra("category", "服务设施");
        activity = Robolectric.buildActivity(IndoorSubCategoryActivity.class, services).setup().get();
        container = (LinearLayout) activity.findViewById(R.id.container);
        assertEquals(2, container.getChildCount());
        assertEquals("咨询台", IndoorCategoryActivityTest.row(container, 0));

        container.getChildAt(1).performClick();
        assertEquals(99, shadowOf(activity).getResultCode());
        assertEquals("洗手间", shadowOf(activity).getResultIntent().getStringExtra("subcategory"));
        assertTrue(activity.isFinishing());
    }
}
