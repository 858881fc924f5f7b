package com.norsabex.android.msky.app.module.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.google.gson.Gson;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAddTripByDetr;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The module trip details of a ticket lookup (checkflag 0 with the lookup's trips): the trips found
 * are listed by flight and route, and choosing the purchase certificate opens the certificate list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddTravelDetailsActivityTest {

    @Test
    public void listsTheFoundTripsAndOpensTheCertificates() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        // A started program (its pages close when it is not) on a device with its storage ready
        UmeSystem.context = app;
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        // (the screen closes without either).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        S2cAddTripByDetr detr = new Gson().fromJson("{\"activityInfoList\":[{\"flightNo\":\"CA1501\","
                + "\"deptCityName\":\"北京\",\"destCityName\":\"上海\"}]}", S2cAddTripByDetr.class);
        Intent intent = new Intent(app, AddTravelDetailsActivity.class);
        intent.putExtra("checkflag", 0);
        intent.putExtra("tktnum", "9991234567890");
        intent.putExtra("PreDetarData", detr);
        AddTravelDetailsActivity activity = Robolectric.buildActivity(AddTravelDetailsActivity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        ListView trips = (ListView) activity.findViewById(R.id.flight_status_listview);
        assertEquals(View.VISIBLE, trips.getVisibility());
        assertEquals(1, trips.getAdapter().getCount());
        View row = trips.getAdapter().getView(0, null, trips);
        assertEquals("CA1501", ((TextView) row.findViewById(R.id.addtravel_flight_info_tv_flightno)).getText().toString());
        assertEquals("北京 - 上海", ((TextView) row.findViewById(R.id.addtravel_flight_info_tv_route)).getText().toString());

        activity.findViewById(R.id.ll_upload_cert).performClick();
        Intent certs = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyTicketActivity.class.getName(), certs.getComponent().getClassName());
        assertEquals(-1, certs.getIntExtra("selectedCertType", 0));
    }
}
