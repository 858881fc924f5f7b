package com.norsabex.android.msky.app.module.airline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.dao.data.AirCorpData;
import com.norsabex.android.msky.app.module.bag.QueryFlyBagActivity;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The airline choice opened from the baggage query (type QueryFlyBagActivity.queryFlag): the
 * stored airlines are listed without the first row, and a tapped airline goes back as "aircorp".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectAirCropActivityTest {

    @Before
    public void openStaticData() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeDbHelper.getDb().execSQL("INSERT INTO T_AIRCORP(C_CODE,C_CNAME,C_ENAME,C_MODIFYTIME,C_ICONURL,C_ISUSE)"
                + " values (?,?,?,?,?,?)", new Object[] { "CA", "中国国际航空", "Air China", "0", "", 1 });
        UmeDbHelper.getDb().execSQL("INSERT INTO T_AIRCORP(C_CODE,C_CNAME,C_ENAME,C_MODIFYTIME,C_ICONURL,C_ISUSE)"
                + " values (?,?,?,?,?,?)", new Object[] { "MU", "东方航空", "China Eastern", "0", "", 1 });
    }

    @Test
    public void tappedAirlineGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAirCropActivity.class);
        intent.putExtra("type", QueryFlyBagActivity.queryFlag);
        SelectAirCropActivity activity = Robolectric.buildActivity(SelectAirCropActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.select_aircorp_listview);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        list.performItemClick(row, 1, 1);

        assertTrue(activity.isFinishing());
        AirCorpData chosen = (AirCorpData) shadowOf(activity).getResultIntent().getSerializableExtra("aircorp");
        assertEquals("MU", chosen.getAircorpCode());
        assertEquals("东方航空", chosen.getAircorpName());
    }
}
