package com.norsabex.android.msky.business.img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.norsabex.android.msky.business.BusinessTestStart;
import com.norsabex.android.msky.business.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The crop screen, opened as the album picker opens it (picture and save path): "添加" crops the
 * framed part and hands back the small copy's path (the save path less its 4-letter ending).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CropImgActivityTest {

    @Before
    public void setUp() {
        BusinessTestStart.init();
    }

    @Test
    public void addHandsBackTheCroppedPicturesPath() throws Exception {
        File dir = Files.createTempDirectory("crop").toFile();
        File picture = new File(dir, "tmp.jpg");
        Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
        String savePath = new File(dir, "head.tmp").getAbsolutePath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImgActivity.class)
                .putExtra("filePath", picture.getAbsolutePath())
                .putExtra("savePath", savePath);
        CropImgActivity activity = Robolectric.buildActivity(CropImgActivity.class, intent).setup().get();

        activity.findViewById(R.id.titlebar_tv_right).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(new File(dir, "head").getAbsolutePath(), shadow.getResultIntent().getStringExtra("result"));
    }
}
