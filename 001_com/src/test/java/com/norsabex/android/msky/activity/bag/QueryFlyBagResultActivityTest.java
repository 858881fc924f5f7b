package com.norsabex.android.msky.activity.bag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.MainActivity;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.airline.s2c.S2cFlybags;
import com.norsabex.android.msky.airline.s2c.S2cSpecialBagChargeInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The baggage allowance result, opened as the baggage search opens it: route, airline and cabin,
 * the free allowance and one row per excess charge; "首页" goes back to the older home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueryFlyBagResultActivityTest {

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
    public void showsAllowanceAndCharges() {
        S2cSpecialBagChargeInfo charge = new S2cSpecialBagChargeInfo();
        charge.setCommercialNameCN("第一件超重");
        charge.setFirstExcessOccurrence("1件");
        charge.setFeeAmount("200");
        S2cFlybags bags = new S2cFlybags();
        bags.setFreeBagInfoCN("免费行李额 23公斤");
        bags.setSpecialBagChargeArray(new S2cSpecialBagChargeInfo[] { charge });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryFlyBagResultActivity.class);
        intent.putExtra("s2cFlybags", bags);
        intent.putExtra("start_city", "北京");
        intent.putExtra("end_city", "上海");
        intent.putExtra("aircorp", "国航");
        intent.putExtra("cabin", "经济舱");
        QueryFlyBagResultActivity activity = Robolectric.buildActivity(QueryFlyBagResultActivity.class, intent)
                .setup().get();

        assertEquals("北京 - 上海", ((TextView) activity.findViewById(R.id.baggage_route_text)).getText().toString());
        assertEquals("国航 - 经济舱", ((TextView) activity.findViewById(R.id.baggage_limit_text)).getText().toString());
        assertEquals("免费行李额 23公斤", ((TextView) activity.findViewById(R.id.baggage_bag_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.baggage_nocharge_text).getVisibility());
        ListView charges = (ListView) activity.findViewById(R.id.baggage_charge_list);
        assertEquals(1, charges.getAdapter().getCount());
        assertEquals("费用：￥ 200", ((TextView) charges.getAdapter().getView(0, null, charges)
                .findViewById(R.id.flybagcount)).getText().toString());

        activity.findViewById(R.id.back_to_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
