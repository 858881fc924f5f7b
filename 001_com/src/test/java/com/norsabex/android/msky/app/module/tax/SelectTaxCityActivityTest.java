package com.norsabex.android.msky.app.module.tax;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bank's province and city, opened for a result by TaxBankCardActivity: the stored domestic cities' provinces, then the province's cities; the city goes back. */
@RunWith(RobolectricTestRunner.class)
public class SelectTaxCityActivityTest {

    private static void city(String code, String name, String province) {
        UmeDbHelper.getDb().execSQL("insert into T_CITYCODE(C_CITYCODE, C_CITYNAME, C_PROVINCE, C_ISUSE, C_ISCIVIL) values (?,?,?,1,1)",
                new Object[] { code, name, province });
    }

    @Test
    public void provinceThenCityGoesBack() {
        TravelTestStart.init();
        city("CTU", "成都", "四川");
        city("HGH", "杭州", "浙江");
        city("NGB", "宁波", "浙江");
        SelectTaxCityActivity activity = Robolectric.buildActivity(SelectTaxCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectTaxCityActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("浙江", list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(1);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("浙江", result.getStringExtra("provName"));
        assertEquals("宁波", result.getStringExtra("cityName"));
        assertEquals("NGB", result.getStringExtra("cityCode"));
    }
}
