package com.norsabex.android.msky.checkin.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A frequent-flyer card's full detail, opened from the card list ("ffpitem", "positon"): the
 * holder, number, stage mileages and the card's update time are shown; the flight records open
 * with the card's airline and number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FFCDetailWithFullDataActivityTest {

    @Test
    public void showsTheCardAndOpensItsFlights() {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        ImageLoaderUtil.initImageLoader(app);
        S2cGetFFP card = new S2cGetFFP();
        card.setFfpId(12);
        card.setFfpNo("CA001234567");
        card.setFfpUserName("ZHANG SAN");
        card.setFfpAirlineCode("CA");
        card.setFfpMileage("1200000");
        card.setUpStageMileage("30000");
        card.setKeepStageMileage("20000");
        card.setStatus(4);
        card.setUpDate("2026-12-01");
        Intent open = new Intent(app, FFCDetailWithFullDataActivity.class);
        open.putExtra("ffpitem", card);
        open.putExtra("positon", 0);
        FFCDetailWithFullDataActivity activity = Robolectric.buildActivity(FFCDetailWithFullDataActivity.class, open)
                .setup().get();

        assertEquals("ZHANG SAN", ((TextView) activity.findViewById(R.id.tv_passenger_name)).getText().toString());
        assertEquals("CA001234567", ((TextView) activity.findViewById(R.id.tv_details_cardnum)).getText().toString());
        assertEquals("30000", ((TextView) activity.findViewById(R.id.tv_upstage_mileage)).getText().toString());
        assertEquals("更新于：2026-12-01", ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString());

        activity.findViewById(R.id.flight_record).performClick();
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(FFCMileageListActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("CA", records.getStringExtra("airlinecode"));
        assertEquals("CA001234567", records.getStringExtra("ffpno"));
    }
}
