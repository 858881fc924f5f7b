package com.norsabex.android.msky.app.module.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.ListView;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Choosing a contact: the phone's contacts are listed under their letters, and a chosen contact
 * goes back as "name" and "number" (result 1).
 */
@RunWith(RobolectricTestRunner.class)
public class SelectContactsActivityTest {

    /** The phone's contact list, a database as on a phone: name, number and sort key of each phone. */
    public static class Contacts extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, display_name, data1, sort_key)");
            db.execSQL("INSERT INTO phones VALUES (1, 'Alice', '13800001111', 'ALICE'), (2, 'Bob', '13900002222', 'BOB')");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("phones", projection, selection, args, null, null, "display_name");
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A phone book whose first contact has an empty sort key, before one without a letter. */
    public static class ContactsWithEmptySortKey extends Contacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{"display_name", "data1", "sort_key"});
            c.addRow(new Object[]{"0", "0", ""});
            c.addRow(new Object[]{"110", "110", "110"});
            c.addRow(new Object[]{"Alice", "13800001111", "ALICE"});
            return c;
        }
    }

    @Test
    public void aChosenContactGoesBackToTheCaller() {
        ShadowContentResolver.registerProviderInternal("com.android.contacts",
                Robolectric.setupContentProvider(Contacts.class));
        SelectContactsActivity activity = Robolectric.buildActivity(SelectContactsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.wf_listview_cities);

        // A, Alice, B, Bob
        assertEquals(4, list.getAdapter().getCount());
        list.performItemClick(null, 3, 3);

        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("Bob", shadowOf(activity).getResultIntent().getStringExtra("name"));
        assertEquals("13900002222", shadowOf(activity).getResultIntent().getStringExtra("number"));
    }

    @Test
    public void keepsNoClosedCursorForTheComeBack() {
        ShadowContentResolver.registerProviderInternal("com.android.contacts",
                Robolectric.setupContentProvider(Contacts.class));
        MMKVWrapper.init(RuntimeEnvironment.getApplication(), "contacts");
        PreferenceUtils.putString("SEACHHISTORYOFCONTACTS", "13900002222");
        SelectContactsActivity activity = Robolectric.buildActivity(SelectContactsActivity.class).setup().get();
        activity.findViewById(R.id.wf_input_edit).performClick();
        // 搜索历史, Bob
        assertEquals(2, ((ListView) activity.findViewById(R.id.wf_listview_cities)).getAdapter().getCount());

        // What Activity.performRestart does to the managed cursors when the user comes back after a
        // stop (a closed one throws); Robolectric keeps them in its own list and leaves this out.
        for (Cursor cursor : shadowOf(activity).getManagedCursors()) {
            assertTrue(cursor.requery());
        }
    }

    @Test
    public void anEmptySortKeyLeavesTheHashGroupRight() {
        ShadowContentResolver.registerProviderInternal("com.android.contacts",
                Robolectric.setupContentProvider(ContactsWithEmptySortKey.class));
        SelectContactsActivity activity = Robolectric.buildActivity(SelectContactsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.wf_listview_cities);

        String[] names = {"A", "Alice", "#", "110"};
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((Cursor) list.getAdapter().getItem(i)).getString(1));
        }
    }
}
