package com.norsabex.android.msky.app.module.myjourney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.widget.ListView;

import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.dao.data.CityData;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The airport picker of a trip added by hand: a city of the list goes back as "city" with its code and airport. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlanTicketPortSelectActivityTest {

    @Test
    public void aCityGoesBackWithItsCode() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeDbHelper.getDb().delete("T_CITYCODE", null, null);
        ContentValues row = new ContentValues();
        row.put("C_CITYCODE", "PEK");
        row.put("C_CNBABLA", "北京首都");
        row.put("C_CITYNAME", "北京");
        row.put("C_SUMMARY", "BJ");
        row.put("C_ENNAME", "BEIJING");
        row.put("C_ISUSE", 1);
        row.put("C_ISCIVIL", 1);
        row.put("C_ISHOT", 1);
        UmeDbHelper.getDb().insert("T_CITYCODE", null, row);
        PlanTicketPortSelectActivity activity = Robolectric.buildActivity(PlanTicketPortSelectActivity.class).setup().get();
        ListView ports = (ListView) activity.findViewById(R.id.plan_ticket_port_lv);
        int position = 0;
        while (((Cursor) ports.getItemAtPosition(position)).getInt(3) == 1) {
            position++;
        }
        ports.performItemClick(null, position, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CityData city = (CityData) shadowOf(activity).getResultIntent().getSerializableExtra("city");
        assertEquals("PEK", city.getCityCode());
        assertEquals("北京首都", city.getAirport());
    }
}
