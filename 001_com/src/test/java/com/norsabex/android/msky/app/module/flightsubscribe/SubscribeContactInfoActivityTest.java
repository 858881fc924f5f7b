package com.norsabex.android.msky.app.module.flightsubscribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.braranor.android.lib.common.s2c.S2cContactInfo;
import com.braranor.android.lib.common.s2c.SubscribeFlightBean;
import com.norsabex.android.msky.app.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The people a flight is subscribed for, as the flight detail passes them ("list", "data"); adding
 * more opens the add-contact screen for that flight, marked as coming from here (subFlag 1).
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeContactInfoActivityTest {

    @Test
    public void listsTheContactsAndAddsMore() {
        ArrayList<S2cContactInfo> contacts = new ArrayList<>();
        for (String name : new String[] { "张三", "李四" }) {
            S2cContactInfo info = new S2cContactInfo();
            info.setName(name);
            info.setMobile("13800000000");
            contacts.add(info);
        }
        SubscribeFlightBean flight = new SubscribeFlightBean();
        flight.setFlightNo("CA1501");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeContactInfoActivity.class);
        intent.putExtra("list", contacts);
        intent.putExtra("data", flight);
        SubscribeContactInfoActivity activity =
                Robolectric.buildActivity(SubscribeContactInfoActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.lv_contact_info);
        assertEquals(2, list.getAdapter().getCount());

        activity.findViewById(R.id.btn_add_more).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscribeAddContactsActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("subFlag", 0));
        assertEquals("CA1501", ((SubscribeFlightBean) next.getSerializableExtra("data")).getFlightNo());
    }
}
