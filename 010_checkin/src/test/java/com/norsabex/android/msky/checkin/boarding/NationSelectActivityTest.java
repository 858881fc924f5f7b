package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.braranor.android.lib.common.entity.SortModel;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.SortRecyclerViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The nation picker of the international check-in details, opened with the field it fills:
 * it lists the stored check-in nations sorted by their first letter, with that letter as section.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NationSelectActivityTest {

    @Before
    public void start() {
        AppStart.init();
        UmeDbHelper.init(RuntimeEnvironment.getApplication());
        UmeDbHelper.execSQL("DELETE FROM T_CKI_NATIONLIST", new Object[0]);
        insert("Japan", "JP", "JPN", "81");
        insert("Canada", "CA", "CAN", "1");
    }

    private static void insert(String name, String two, String three, String area) {
        UmeDbHelper.execSQL("INSERT INTO T_CKI_NATIONLIST(C_COUNTRYNAME,C_TWOCODE,C_THREECODE,C_AREACODE,C_ISUSE)"
                + " values(?,?,?,?,1)", new Object[]{name, two, three, area});
    }

    @Test
    public void listsStoredNationsSorted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NationSelectActivity.class);
        intent.putExtra("fieldName", "nationality");
        NationSelectActivity activity = Robolectric.buildActivity(NationSelectActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        SortRecyclerViewAdapter adapter = (SortRecyclerViewAdapter) list.getAdapter();
        assertEquals(2, adapter.getData().size());
        SortModel first = adapter.getData().get(0);
        assertEquals("Canada", first.getName());
        assertEquals("C", first.getSortLetters());
        assertEquals("Japan", adapter.getData().get(1).getName());
        assertEquals(1, adapter.getPositionForSection('J'));
    }
}
