package com.norsabex.android.msky.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The photo service that TakePhotoActivity binds: sendPhoto turns the temporary photo upright,
 * keeps its middle band, writes it back and broadcasts that it is ready.
 */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoServiceTest {

    @Test
    public void photoIsCroppedToItsMiddleBandAndAnnounced() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "norsabexTemp");
        dir.mkdirs();
        File photo = new File(dir, "temp.jpg");
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "jpg", photo);

        TakePhotoService service = Robolectric.buildService(TakePhotoService.class).create().get();
        RemoteService.Stub.asInterface(service.onBind(new Intent("com.norsabex.android.msky.service.TakePhotoService")))
                .sendPhoto();

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getAbsolutePath(), bounds);
        // Turned to 400x600, then the band of 600 / 2.5 rows around the middle is kept.
        assertEquals(400, bounds.outWidth);
        assertEquals(240, bounds.outHeight);
        boolean announced = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            announced |= "com.norsabex.takephotoservice.receive".equals(sent.getAction());
        }
        assertTrue(announced);
    }
}
