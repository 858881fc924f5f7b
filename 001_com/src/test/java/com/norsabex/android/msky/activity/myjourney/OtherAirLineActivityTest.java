package com.norsabex.android.msky.activity.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.view.SystemTitle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The other airlines of a trip, opened with their names under "airlines": each is listed, a row
 * opens that airline's details, the title bar's back button closes the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OtherAirLineActivityTest {

    /** The program's storage and static data (airline names and codes), opened at start. */
    @Before
    public void openStaticData() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
    }

    @Test
    public void listsTheAirlinesAndOpensTheOneTapped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherAirLineActivity.class);
        intent.putExtra("airlines", new Object[] { "国航", "东航" });
        OtherAirLineActivity activity = Robolectric.buildActivity(OtherAirLineActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.overseas_flights),
                ((TextView) activity.findViewById(R.id.systemTitle)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.air_lists);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.AIRLINE_DETAIL, next.getComponent().getClassName());
        assertEquals("东航", next.getStringExtra("aircorp_name"));

        ((SystemTitle) activity.findViewById(R.id.btn_bar)).backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
