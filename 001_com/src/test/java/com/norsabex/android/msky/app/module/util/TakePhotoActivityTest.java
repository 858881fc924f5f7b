package com.norsabex.android.msky.app.module.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.util.service.TakePhotoService;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The module's photo screen: a tap on the preview shoots and offers ok / retake, retake hides the
 * bar again; ok hands the photo to the bound photo service, whose answer (with an id) hides the bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TakePhotoActivityTest {

    @Test
    public void shotOffersBarRetakeHidesItAndServiceAnswerHidesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TakePhotoService photoService = Robolectric.buildService(TakePhotoService.class).create().get();
        ComponentName name = new ComponentName(app, TakePhotoService.class);
        Intent bind = new Intent("com.norsabex.android.msky.service.TakePhotoService").setComponent(name);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, photoService.onBind(bind));

        TakePhotoActivity activity = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isBind);
        assertEquals(View.GONE, activity.captrue_ll.getVisibility());

        activity.findViewById(R.id.photo_fl).performClick();
        assertEquals(View.VISIBLE, activity.captrue_ll.getVisibility());
        activity.findViewById(R.id.recaptrue).performClick();
        assertEquals(View.GONE, activity.captrue_ll.getVisibility());

        activity.findViewById(R.id.photo_fl).performClick();
        // The shot the camera writes: the service answers only for a photo it could read.
        File dir = new File(Environment.getExternalStorageDirectory(), "norsabexTemp");
        dir.mkdirs();
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, "temp.jpg"));
        activity.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The service worked on the temp photo and told the screen (its broadcast bears no id).
        boolean told = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            told |= "com.norsabex.takephotoservice.receive".equals(sent.getAction());
        }
        assertTrue(told);
        assertEquals(View.VISIBLE, activity.captrue_ll.getVisibility());

        Intent handled = new Intent("com.norsabex.takephotoservice.receive");
        handled.putExtra("id", 1);
        app.sendBroadcast(handled);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.captrue_ll.getVisibility());
    }
}
