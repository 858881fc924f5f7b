package com.norsabex.android.msky.business.img;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.business.BusinessTestStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The album grid (UmeClass.MULTIFY_PIC_ACTIVITY): it looks for the pictures of the phone's media
 * store and, finding none, says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultifyPicActivityTest {

    @Before
    public void setUp() {
        BusinessTestStart.init();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void withoutPicturesItSaysNoneWereFound() throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.MULTIFY_PIC_ACTIVITY)
                .putExtra("selectMax", 3);
        ActivityController<MultifyPicActivity> controller = Robolectric.buildActivity(MultifyPicActivity.class, intent).setup();

        for (int i = 0; i < 200 && !"未发现图片，请重试".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("未发现图片，请重试", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }
}
