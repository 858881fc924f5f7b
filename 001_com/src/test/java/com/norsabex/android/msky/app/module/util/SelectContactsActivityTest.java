package com.norsabex.android.msky.app.module.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.ListView;

import com.norsabex.android.msky.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Choosing a contact: the phone's contacts are listed under their letters, and a chosen contact
 * goes back as "name" and "number" (result 1).
 */
@RunWith(RobolectricTestRunner.class)
public class SelectContactsActivityTest {

    /** The phone's contact list: name, number and sort key of each phone. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"display_name", "data1", "sort_key"});
            cursor.addRow(new Object[] {"Alice", "13800001111", "ALICE"});
            cursor.addRow(new Object[] {"Bob", "13900002222", "BOB"});
            return cursor;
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
}
