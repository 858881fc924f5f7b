package com.norsabex.android.msky.activity.indoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cMapHotPoint;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.util.map.MapDataManager;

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
 * The indoor categories of a floor (from the indoor map's facility button): only categories with stored
 * points are listed, standard ones first; a row opens its sub-categories, whose pick goes back (99).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndoorCategoryActivityTest {

    static void store(String... nameKinds) throws Exception {
        IndoorActivityTest.freshStore();
        List<S2cMapHotPoint.HotPointItem> points = new ArrayList<S2cMapHotPoint.HotPointItem>();
        for (int i = 0; i < nameKinds.length; i += 2) {
            S2cMapHotPoint.HotPointItem point = new S2cMapHotPoint.HotPointItem();
            point.setName(nameKinds[i]);
            point.setKind(nameKinds[i + 1]);
            point.setX(116.6);
            point.setY(40.08);
            points.add(point);
        }
        MapDataManager.getInstance().savePoints("PEK", "T3", "F2", points);
    }

    static Intent open(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("airportCode", "PEK");
        intent.putExtra("terminal", "T3");
        intent.putExtra("floor", "F2");
        return intent;
    }

    static String row(LinearLayout container, int i) {
        return ((TextView) container.getChildAt(i).findViewById(R.id.key)).getText().toString();
    }

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        store("A01", "登机口", "洗手间", "洗手间");
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    @Test
    public void listsTheFloorsCategoriesAndHandsBackThePick() {
        IndoorCategoryActivity activity =
                Robolectric.buildActivity(IndoorCategoryActivity.class, open(IndoorCategoryActivity.class)).setup().get();
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.container);
        assertEquals(2, container.getChildCount());
        assertEquals("服务设施", row(container, 0));
        assertEquals("登机口", row(container, 1));

        container.getChildAt(0).performClick();
        Intent sub = shadowOf(activity).getNextStartedActivity();
        assertEquals(IndoorSubCategoryActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals("服务设施", sub.getStringExtra("category"));
        assertTrue(sub.getStringExtra("where").contains("kind = '洗手间'"));

        activity.onActivityResult(2, 99, new Intent().putExtra("subcategory", "洗手间"));
        assertEquals(99, shadowOf(activity).getResultCode());
        assertEquals("洗手间", shadowOf(activity).getResultIntent().getStringExtra("subcategory"));
        assertTrue(activity.isFinishing());
    }
}
