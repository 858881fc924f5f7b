package com.norsabex.android.msky.app.module.airport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.norsabex.android.msky.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Airport basic information: the phone row opens the airport pages on their phone tab; the traffic
 * row opens the traffic list (no traffic page was given) in traffic mode.
 */
@RunWith(RobolectricTestRunner.class)
public class AirportBasicInfoListActivityTest {

    @Test
    public void rowsOpenPhonesAndTraffic() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirportBasicInfoListActivity.class);
        AirportBasicInfoListActivity activity =
                Robolectric.buildActivity(AirportBasicInfoListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_validate);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        Intent phones = shadowOf(activity).getNextStartedActivity();
        assertEquals(AirportContainerActivity.class.getName(), phones.getComponent().getClassName());
        assertEquals(1, phones.getIntExtra("pos", 0));

        list.performItemClick(null, 1, 1);
        Intent traffic = shadowOf(activity).getNextStartedActivity();
        assertEquals(AirportTrafficAndBoardingGateActivity.class.getName(), traffic.getComponent().getClassName());
        assertEquals(0, traffic.getIntExtra("type", 1));
    }
}
