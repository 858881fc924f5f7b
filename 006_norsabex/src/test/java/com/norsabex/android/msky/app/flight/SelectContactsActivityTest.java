package com.norsabex.android.msky.app.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.ListView;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.flight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * UmeClass.SELECT_CONTACTS lists the phone's contacts grouped under their first letters (contacts
 * whose sort key starts with no letter last, under "#"); a tap on a contact returns its name and
 * number with result code 1.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectContactsActivityTest {

    /** The phone book: display_name, data1 (number), sort_key, ordered by name. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[]{"display_name", "data1", "sort_key"});
            c.addRow(new Object[]{"110", "110", "110"});
            c.addRow(new Object[]{"Anna", "13800000001", "ANNA"});
            c.addRow(new Object[]{"Amy", "13800000002", "AMY"});
            c.addRow(new Object[]{"Bob", "13800000003", "BOB"});
            return c;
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

    /** A phone book with contacts that have no sort key, one before the lettered ones, one after. */
    public static class ContactsWithoutSortKeys extends Contacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[]{"display_name", "data1", "sort_key"});
            c.addRow(new Object[]{"13800000009", "13800000009", null});
            c.addRow(new Object[]{"110", "110", "110"});
            c.addRow(new Object[]{"Anna", "13800000001", "ANNA"});
            c.addRow(new Object[]{"13800000008", "13800000008", null});
            return c;
        }
    }

    @Test
    public void listsContactsUnderTheirLettersAndReturnsTheTappedOne() throws Exception {
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.SELECT_CONTACTS);
        @SuppressWarnings("unchecked")
        Class<SelectContactsActivity> screen = (Class<SelectContactsActivity>) Class.forName(UmeClass.SELECT_CONTACTS);
        SelectContactsActivity activity = Robolectric.buildActivity(screen, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.wf_listview_cities);
        // A, Anna, Amy, B, Bob, #, 110
        assertEquals(7, list.getAdapter().getCount());
        String[] names = {"A", "Anna", "Amy", "B", "Bob", "#", "110"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((Cursor) list.getAdapter().getItem(i)).getString(1));
        }

        // The search box holds the focus, as on the device.
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.wf_input_edit));
        list.performItemClick(null, 4, 4);
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Bob", result.getStringExtra("name"));
        assertEquals("13800000003", result.getStringExtra("number"));
    }

    @Test
    public void contactsWithoutSortKeyLeaveTheHashGroupRight() throws Exception {
        Robolectric.buildContentProvider(ContactsWithoutSortKeys.class).create("com.android.contacts");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectContactsActivity.class);
        SelectContactsActivity activity = Robolectric.buildActivity(SelectContactsActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.wf_listview_cities);
        String[] names = {"A", "Anna", "#", "110", "13800000008"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((Cursor) list.getAdapter().getItem(i)).getString(1));
        }
    }
}
