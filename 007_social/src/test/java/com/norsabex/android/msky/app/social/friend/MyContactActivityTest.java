package com.norsabex.android.msky.app.social.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.adapter.SqliteContactsAdapter;
import com.braranor.android.lib.common.storage.bean.MyContactChild;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.social.R;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * The friends page (MyContactActivity) first run: the phone's contacts are stored, listed as not
 * yet used and offered for upload; the upload (300079) marks the contacts the server knows as used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyContactActivityTest {

    /** The phone book (content://contacts/phones): name and number. */
    public static class Phones extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[]{"name", "number"});
            c.addRow(new Object[]{"Anna", "+8613800000001"});
            c.addRow(new Object[]{"Bob", "13800000002"});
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

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        // SqliteContactsAdapter keeps the database handle it found when its class was loaded; an
        // earlier test in this JVM may have loaded it with that test's database.
        Field db = SqliteContactsAdapter.class.getDeclaredField("sqliteDb");
        db.setAccessible(true);
        db.set(null, UmeDbHelper.getDb());
        UmeSystem.init(app, true);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("contacts").toFile();
        Files.write(new File(data, "300079.json").toPath(), ("{\"contacts\":[{\"name\":\"Anna\",\"mobile\":\"13800000001\","
                + "\"clientId\":\"77\",\"friendID\":5,\"isuser\":1}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        Robolectric.buildContentProvider(Phones.class).create("contacts");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void storesThePhoneContactsAndUploadsThem() throws Exception {
        MyContactActivity activity = Robolectric.buildActivity(MyContactActivity.class).setup().get();

        assertEquals(2, SqliteContactsAdapter.getAllContacts().size());
        ExpandableListView list = activity.findViewById(R.id.lvContact);
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));

        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        for (int i = 0; i < 200 && list.getExpandableListAdapter().getChildrenCount(0) == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        MyContactChild anna = (MyContactChild) list.getExpandableListAdapter().getChild(0, 0);
        assertEquals("Anna", anna.getName());
        assertEquals("5", anna.getId());
        assertTrue(SqliteContactsAdapter.getAllContacts().get("Anna13800000001").isUsed());
    }
}
