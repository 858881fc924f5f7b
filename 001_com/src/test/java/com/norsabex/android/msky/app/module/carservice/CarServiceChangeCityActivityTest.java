package com.norsabex.android.msky.app.module.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * City chooser of the car service: the drop-off service's cities (hot ones first, then by letter) are
 * listed, a tapped city goes back with result 5001; the current-location row returns that city.
 */
@RunWith(RobolectricTestRunner.class)
public class CarServiceChangeCityActivityTest {

    private CarServiceChangeCityActivity open() {
        UmeDbHelper.init(RuntimeEnvironment.getApplication());
        String insert = "INSERT INTO T_CAR_CITYLIST(C_CITYCODE,C_CITYNAME,C_CITYSPELL,C_ISHOT,C_ENDOFPICKUP,"
                + "C_STARTOFDROPOFF,C_STATUS) values (?,?,?,?,?,?,?)";
        UmeDbHelper.getDb().execSQL(insert, new Object[] { "BJS", "北京", "beijing", 1, 1, 1, 1 });
        UmeDbHelper.getDb().execSQL(insert, new Object[] { "SHA", "上海", "shanghai", 0, 1, 0, 1 });
        UmeDbHelper.getDb().execSQL(insert, new Object[] { "CAN", "广州", "guangzhou", 0, 0, 1, 1 });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceChangeCityActivity.class);
        intent.putExtra("serviceId", 8);
        intent.putExtra("cityCode", "SZX");
        intent.putExtra("cityName", "深圳");
        return Robolectric.buildActivity(CarServiceChangeCityActivity.class, intent).setup().get();
    }

    @Test
    public void tappedCityGoesBack() {
        CarServiceChangeCityActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.wf_listview_cities);
        // hot header, 北京, the "G" header, 广州 (上海 is a pick-up city only)
        assertEquals(4, list.getAdapter().getCount());
        list.performItemClick(null, 2, 2);
        assertEquals(false, activity.isFinishing());

        list.performItemClick(null, 3, 3);
        assertTrue(activity.isFinishing());
        assertEquals(5001, shadowOf(activity).getResultCode());
        assertEquals("CAN", shadowOf(activity).getResultIntent().getStringExtra("cityCode"));
        assertEquals(8, shadowOf(activity).getResultIntent().getIntExtra("serviceId", 0));
    }

    @Test
    public void currentLocationGoesBack() {
        CarServiceChangeCityActivity activity = open();
        activity.findViewById(R.id.current_location).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("SZX", shadowOf(activity).getResultIntent().getStringExtra("cityCode"));
        assertEquals("深圳", shadowOf(activity).getResultIntent().getStringExtra("cityName"));
    }
}
