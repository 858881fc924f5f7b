package com.norsabex.android.msky.app.module.img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.business.BusinessTestStart;
import com.norsabex.android.msky.business.img.MultifyPicAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * The module album (opened with "selectMax" by the comment screen): the media store's pictures are
 * listed from their folder, a pick counts "1/2" and frees the done button, which hands the picked
 * path back as "result".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultifyPicActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The phone's media store: the pictures whose paths the test gives. */
    public static class MediaStoreStandIn extends ContentProvider {
        static String[] paths = new String[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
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
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void picturesAreListedAndThePickGoesBack() throws Exception {
        BusinessTestStart.init();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = temp.newFolder("camera");
        File older = new File(dir, "a.jpg");
        File newer = new File(dir, "b.png");
        assertTrue(older.createNewFile() && newer.createNewFile() && new File(dir, "notes.txt").createNewFile());
        older.setLastModified(1000000L);
        newer.setLastModified(2000000L);
        MediaStoreStandIn.paths = new String[]{older.getAbsolutePath()};
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        MultifyPicAdapter.mSelectedImage.clear();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultifyPicActivity.class).putExtra("selectMax", 2);
        ActivityController<MultifyPicActivity> controller = Robolectric.buildActivity(MultifyPicActivity.class, intent).setup();
        MultifyPicActivity activity = controller.get();
        for (int i = 0; i < 200 && activity.folderAdapter == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, activity.folders.size());
        assertEquals(2, activity.folders.get(0).getCount());
        assertEquals(2, activity.gridView.getAdapter().getCount());
        assertEquals("b.png", activity.gridView.getAdapter().getItem(0));
        assertEquals("0/2", activity.statusText.getText().toString());
        View done = activity.findViewById(R.id.btn_back);
        assertFalse(done.isEnabled());

        View cell = activity.gridView.getAdapter().getView(0, null, activity.gridView);
        cell.findViewById(R.id.id_item_select).performClick();
        assertEquals("1/2", activity.statusText.getText().toString());
        assertTrue(done.isEnabled());

        done.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<?> result = (List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("result");
        assertEquals(newer.getAbsolutePath(), result.get(0));
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutStorageTheAlbumClosesCleanly() {
        BusinessTestStart.init();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultifyPicActivity.class).putExtra("selectMax", 2);
        ActivityController<MultifyPicActivity> controller = Robolectric.buildActivity(MultifyPicActivity.class, intent).setup();

        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }
}
