package com.norsabex.android.msky.activity.img;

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

import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.adapter.ImageSelectionCache;
import com.norsabex.android.msky.bean.ImageItem;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The older album (opened with "selectMax" by the flight comment screens): the fullest picture
 * folder is shown, a pick counts "1/2" and frees the confirm button, which hands the picture back
 * as "imagesList".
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
    public void theFullestFolderIsShownAndThePickGoesBack() throws Exception {
        TravelTestStart.init();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File camera = temp.newFolder("camera");
        File older = new File(camera, "a.jpg");
        File newer = new File(camera, "b.png");
        assertTrue(older.createNewFile() && newer.createNewFile() && new File(camera, "notes.txt").createNewFile());
        older.setLastModified(1000000L);
        newer.setLastModified(2000000L);
        File other = new File(temp.newFolder("other"), "c.jpg");
        assertTrue(other.createNewFile());
        MediaStoreStandIn.paths = new String[]{other.getAbsolutePath(), older.getAbsolutePath()};
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        ImageSelectionCache.getSelectedPaths().clear();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultifyPicActivity.class).putExtra("selectMax", 2);
        MultifyPicActivity activity = Robolectric.buildActivity(MultifyPicActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.adapter == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, activity.imageList.size());
        assertEquals(2, activity.gridView.getAdapter().getCount());
        assertEquals(newer.getAbsolutePath(), activity.gridView.getAdapter().getItem(0));
        assertEquals("0/2", activity.countText.getText().toString());
        assertFalse(activity.confirmButton.isEnabled());

        activity.gridView.getAdapter().getView(0, null, activity.gridView).performClick();
        assertEquals("1/2", activity.countText.getText().toString());
        assertTrue(activity.confirmButton.isEnabled());

        activity.confirmButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<?> picked = (List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("imagesList");
        assertEquals(1, picked.size());
        assertEquals(newer.getAbsolutePath(), ((ImageItem) picked.get(0)).getImagePath());
    }
}
