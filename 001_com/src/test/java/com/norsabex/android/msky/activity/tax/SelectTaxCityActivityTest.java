package com.norsabex.android.msky.activity.tax;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The bank area: the provinces of the stored domestic cities, then the tapped province's cities; the city goes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectTaxCityActivityTest {

    private static void city(String code, String name, String province, int civil) {
        UmeDbHelper.getDb().execSQL("insert into T_CITYCODE(C_CITYCODE, C_CITYNAME, C_PROVINCE, C_ISUSE, C_ISCIVIL) values (?,?,?,1,?)",
                new Object[] { code, name, province, civil });
    }

    @Test
    public void provinceThenCityGoesBack() {
        TravelTestStart.init();
        city("CAN", "广州", "广东", 1);
        city("SZX", "深圳", "广东", 1);
        city("HGH", "杭州", "浙江", 1);
        city("HKG", "香港", "香港", 0);
        SelectTaxCityActivity activity = Robolectric.buildActivity(SelectTaxCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectTaxCityActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("广东", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("深圳", list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(1);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("广东", result.getStringExtra("provName"));
        assertEquals("深圳", result.getStringExtra("cityName"));
        assertEquals("SZX", result.getStringExtra("cityCode"));
    }
}
