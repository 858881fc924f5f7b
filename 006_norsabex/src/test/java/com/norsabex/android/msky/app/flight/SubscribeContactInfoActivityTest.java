package com.norsabex.android.msky.app.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cContactInfo;
import com.braranor.android.lib.common.s2c.SubscribeFlightBean;
import com.norsabex.android.msky.flight.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The flight detail hands the subscribed contacts ("list") and the flight ("data") to the contact
 * info screen: it lists each contact's name and mobile; "add more" opens the add screen with the
 * flight and subFlag 1 and closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeContactInfoActivityTest {

    @Test
    public void listsTheContactsAndOpensTheAddScreenWithTheFlight() {
        List<S2cContactInfo> contacts = new ArrayList<>();
        S2cContactInfo contact = new S2cContactInfo();
        contact.setName("Anna");
        contact.setMobile("13800000001");
        contacts.add(contact);
        SubscribeFlightBean flight = new SubscribeFlightBean();
        flight.setFlightNo("MU5101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeContactInfoActivity.class);
        intent.putExtra("list", (Serializable) contacts);
        intent.putExtra("data", flight);
        SubscribeContactInfoActivity activity =
                Robolectric.buildActivity(SubscribeContactInfoActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.lv_contact_info);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Anna", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13800000001", ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());

        activity.findViewById(R.id.btn_add_more).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscribeAddContactsActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("subFlag", 0));
        assertEquals("MU5101", ((SubscribeFlightBean) next.getSerializableExtra("data")).getFlightNo());
        assertTrue(activity.isFinishing());
    }
}
