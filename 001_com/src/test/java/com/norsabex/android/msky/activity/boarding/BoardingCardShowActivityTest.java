package com.norsabex.android.msky.activity.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.norsabex.android.msky.R;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The full-screen barcode, opened as the boarding card screens open it: the image bytes under "bitmap". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoardingCardShowActivityTest {

    @Test
    public void showsTheBarcodeAndClosesOnATap() {
        Bitmap barcode = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        barcode.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoardingCard_ShowActivity.class);
        intent.putExtra("bitmap", bytes.toByteArray());

        BoardingCard_ShowActivity activity =
                Robolectric.buildActivity(BoardingCard_ShowActivity.class, intent).setup().get();

        ImageView image = (ImageView) activity.findViewById(R.id.barcode_container);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(10, shown.getHeight());
        assertFalse(activity.isFinishing());

        image.performClick();
        assertTrue(activity.isFinishing());
    }
}
