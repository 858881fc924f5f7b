package com.norsabex.android.msky.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.offline.b.TextHolder;
import com.norsabex.android.msky.offline.util.OfflineUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import uk.co.senab.photoview.PhotoView;

/**
 * The watermark result opens as WatermarkActivity opens it ("isVerticle", "path" of the crop),
 * shows the crop with the watermark, and on done saves the photo, drops the crop and tells the
 * camera screen the saved path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaterMarkResultAcitivityTest {

    /** Receives what the result screen posts. */
    public static class Receiver {
        String saved;

        @Subscribe
        public void onSaved(TextHolder holder) {
            saved = holder.text;
        }
    }

    private final Receiver receiver = new Receiver();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        // The saved photos go to shared storage, present on a phone.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EventBus.getDefault().register(receiver);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(receiver);
    }

    private static void writePng(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void showsWatermarkedCropAndSavesItOnDone() throws Exception {
        File crop = new File(Tools.getOfflineBaseDir() + "delete.jpg");
        writePng(crop, 40, 20);
        writePng(OfflineUtil.getWatermarkFile(), 10, 5);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaterMarkResultAcitivity.class)
                .putExtra("isVerticle", false)
                .putExtra("path", crop.getAbsolutePath());
        WaterMarkResultAcitivity activity =
                Robolectric.buildActivity(WaterMarkResultAcitivity.class, intent).setup().get();

        PhotoView photo = (PhotoView) activity.findViewById(R.id.previewView);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(20, shown.getHeight());

        activity.findViewById(R.id.ivDone).performClick();

        assertTrue(activity.isFinishing());
        assertFalse(crop.exists());
        assertNotNull(receiver.saved);
        assertTrue(receiver.saved.startsWith(OfflineUtil.getOfflineDir()));
        assertTrue(new File(receiver.saved).length() > 0);
    }
}
