package com.norsabex.android.msky.activity.myjourney;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cGetSameTripMsgStub;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import cn.hx.msky.mob.p1.s2c.data.S2cGetSameTripMsg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The fellow travellers of a trip, as FlightInfoActivity opens it: date, route and count on top,
 * one row each, named by nickName2 or else nickName.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SameTripListActivityTest {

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
    public void listsTheFellowTravellers() {
        S2cGetSameTripMsgStub named = new S2cGetSameTripMsgStub();
        named.setNickName("zhang");
        named.setNickName2("小张");
        S2cGetSameTripMsgStub plain = new S2cGetSameTripMsgStub();
        plain.setNickName("li");
        S2cGetSameTripMsg msg = new S2cGetSameTripMsg();
        msg.setS2cGetSameTripMsgStub(new S2cGetSameTripMsgStub[] { named, plain });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SameTripListActivity.class);
        intent.putExtra("flydate", "2026-12-20");
        intent.putExtra("flyLine", "北京 - 上海");
        intent.putExtra("s2cGetSameTripMsg", msg);
        SameTripListActivity activity = Robolectric.buildActivity(SameTripListActivity.class, intent).setup().get();

        assertEquals("日期：2026-12-20", ((TextView) activity.findViewById(R.id.same_trip_list_date_value)).getText().toString());
        assertEquals("北京 - 上海", ((TextView) activity.findViewById(R.id.same_trip_list_value_fly_line)).getText().toString());
        assertEquals("已有2个同道中人", ((TextView) activity.findViewById(R.id.same_trip_list_value_count)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.same_trip_list_value_value);
        assertEquals("小张", ((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("same_trip_list_item_name"));
        assertEquals("li", ((java.util.Map<?, ?>) list.getAdapter().getItem(1)).get("same_trip_list_item_name"));
    }
}
