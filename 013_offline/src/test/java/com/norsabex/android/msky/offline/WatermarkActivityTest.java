package com.norsabex.android.msky.offline;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Compatibility;
import android.view.View;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The photo crop opens as the offline camera opens it, with the picked photo in "imgPath", and
 * draws the photo under the mask with its crop frame; a photo that can't be read shows the
 * failure over the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the photo as a phone does
public class WatermarkActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        // What a phone sets at the program's start from its target SDK: the drawing rules of that level.
        Compatibility.setTargetSdkVersion(app.getApplicationInfo().targetSdkVersion);
    }

    @After
    public void resetCompatibility() {
        Compatibility.setTargetSdkVersion(0);
    }

    @Test
    public void drawsThePhotoUnderTheCropMask() throws Exception {
        File file = folder.newFile("photo.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatermarkActivity.class)
                .putExtra("imgPath", file.getAbsolutePath());
        WatermarkActivity activity = Robolectric.buildActivity(WatermarkActivity.class, intent).setup().get();

        View content = activity.findViewById(android.R.id.content);
        content.draw(new Canvas(Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unreadablePhotoShowsTheFailureOverTheMask() throws Exception {
        WatermarkActivity.cropRect = null; // no crop laid out yet since the program started
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatermarkActivity.class)
                .putExtra("imgPath", new File(folder.getRoot(), "gone.png").getAbsolutePath());
        WatermarkActivity activity = Robolectric.buildActivity(WatermarkActivity.class, intent).setup().get();

        View content = activity.findViewById(android.R.id.content);
        content.draw(new Canvas(Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
