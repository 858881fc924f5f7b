package com.norsabex.android.msky.business;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.widget.ListView;

import com.braranor.android.lib.common.storage.UmeDbHelper;

/** Cities in the program's static city table, as the city pickers read them. */
final class CityTestData {

    private CityTestData() {
    }

    static void addCity(String code, String airport, String name, String spell, String english, int civil, int hot) {
        UmeDbHelper.getDb().execSQL("INSERT INTO T_CITYCODE (C_CITYCODE, C_CNBABLA, C_CITYNAME, C_SUMMARY, C_ENNAME, C_ISCIVIL, C_ISHOT, C_ISUSE)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, 1)", new Object[] { code, airport, name, spell, english, civil, hot });
    }

    /** The list position of the first city row (not a section title) with the code. */
    static int positionOf(ListView list, String code) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Cursor row = (Cursor) list.getAdapter().getItem(i);
            if (row.getInt(3) != 1 && code.equals(row.getString(5))) {
                return i;
            }
        }
        return -1;
    }

    /** A tap on the row; on a device the window holds a focus (the host's focus is set by hand). */
    static void tap(Activity activity, ListView list, int position) {
        shadowOf(activity).setCurrentFocus(list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }
}
