package com.norsabex.android.msky.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The photo preview, opened by the in-flight camera for a picture taken (path, landscape to the
 * left): the picture is turned upright; "done" hands the path back, "back" discards it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreviewActivityTest {

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
    }

    private PreviewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("path", "/sdcard/DCIM/offline/p1.jpg")
                .putExtra("isLand", true)
                .putExtra("isLeftLand", true);
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    @Test
    public void doneHandsThePictureBackAndBackDiscardsIt() {
        PreviewActivity kept = open();
        assertEquals(90f, kept.findViewById(R.id.previewView).getRotation(), 0.01f);
        kept.findViewById(R.id.ivDone).performClick();
        assertTrue(kept.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(kept).getResultCode());
        assertEquals("/sdcard/DCIM/offline/p1.jpg", shadowOf(kept).getResultIntent().getStringExtra("path"));

        PreviewActivity discarded = open();
        discarded.findViewById(R.id.rl_preview).performClick();
        assertTrue(discarded.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(discarded).getResultCode());
    }
}
