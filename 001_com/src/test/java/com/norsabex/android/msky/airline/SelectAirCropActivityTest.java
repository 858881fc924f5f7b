package com.norsabex.android.msky.airline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.bean.AirCorpData;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The airline choice, opened by UmeClass.AIRLINE_SELECT from the baggage query (type
 * QueryFlyBagActivity.defaultType): the stored airlines are listed without the "不限制" row, and a
 * tapped airline is handed back as "aircorp".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectAirCropActivityTest {

    @Before
    public void openStaticData() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        // Airlines as the program stores them from the server (T_AIRCORP).
        UmeDbHelper.getDb().execSQL("INSERT INTO T_AIRCORP(C_CODE,C_CNAME,C_ENAME,C_MODIFYTIME,C_ICONURL,C_ISUSE)"
                + " values (?,?,?,?,?,?)", new Object[] { "CA", "中国国际航空", "Air China", "0", "", 1 });
        UmeDbHelper.getDb().execSQL("INSERT INTO T_AIRCORP(C_CODE,C_CNAME,C_ENAME,C_MODIFYTIME,C_ICONURL,C_ISUSE)"
                + " values (?,?,?,?,?,?)", new Object[] { "MU", "东方航空", "China Eastern", "0", "", 1 });
    }

    @Test
    public void listsTheAirlinesAndHandsBackTheOneTapped() {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.AIRLINE_SELECT);
        intent.putExtra("aircorpCode", "CA");
        intent.putExtra("type", QueryFlyBagActivity.defaultType);
        SelectAirCropActivity activity = Robolectric.buildActivity(SelectAirCropActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.select_aircorp_listview);
        android.view.View row = list.getAdapter().getView(0, null, list);
        String name = ((TextView) row.findViewById(R.id.select_aircorp_list_item_name)).getText().toString();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("中国国际航空", name);

        list.performItemClick(row, 0, 0);

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadow.getResultCode());
        assertEquals(name, ((AirCorpData) shadow.getResultIntent().getSerializableExtra("aircorp")).getAircorpName());
    }
}
