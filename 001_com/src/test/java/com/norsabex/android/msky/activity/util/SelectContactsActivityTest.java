package com.norsabex.android.msky.activity.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.widget.ListView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

/** The older phone book: a tapped contact is called and kept in the search history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectContactsActivityTest {

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    @Test
    public void callsTheTappedContactAndKeepsNoClosedCursorForTheComeBack() {
        TravelTestStart.init();
        UserSession.initialized = true;
        ShadowContentResolver.registerProviderInternal("com.android.contacts", Robolectric.setupContentProvider(
                com.norsabex.android.msky.app.module.util.SelectContactsActivityTest.Contacts.class));
        SelectContactsActivity activity = Robolectric.buildActivity(SelectContactsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.elements);

        // A, Alice, B, Bob
        assertEquals(4, list.getAdapter().getCount());
        list.performItemClick(null, 3, 3);
        assertEquals("tel:13900002222", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.searchInput).performClick();
        // 搜索历史, Bob
        assertEquals(2, list.getAdapter().getCount());

        // Back from the call, Activity.performRestart requeries each managed cursor (a closed one
        // throws); Robolectric keeps them in its own list and leaves this out.
        for (Cursor cursor : shadowOf(activity).getManagedCursors()) {
            assertTrue(cursor.requery());
        }
    }

    @Test
    public void anEmptySortKeyLeavesTheHashGroupRight() {
        TravelTestStart.init();
        UserSession.initialized = true;
        ShadowContentResolver.registerProviderInternal("com.android.contacts", Robolectric.setupContentProvider(
                com.norsabex.android.msky.app.module.util.SelectContactsActivityTest.ContactsWithEmptySortKey.class));
        SelectContactsActivity activity = Robolectric.buildActivity(SelectContactsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.elements);

        String[] names = {"A", "Alice", "#", "110"};
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((Cursor) list.getAdapter().getItem(i)).getString(1));
        }
    }
}
