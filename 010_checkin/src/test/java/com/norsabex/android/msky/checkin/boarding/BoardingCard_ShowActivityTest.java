package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.WindowManager;
import android.widget.ImageView;

import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;

/** The full-screen boarding card, as the boarding pass screen opens it with the barcode bytes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoardingCard_ShowActivityTest {

    @Before
    public void start() {
        AppStart.init();
    }

    @Test
    public void showsTheBarcodeAtFullBrightnessAndClosesOnTap() {
        Bitmap barcode = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoardingCard_ShowActivity.class);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        barcode.compress(Bitmap.CompressFormat.PNG, 100, png);
        intent.putExtra("bitmap", png.toByteArray());
        BoardingCard_ShowActivity activity = Robolectric.buildActivity(BoardingCard_ShowActivity.class, intent).setup().get();

        ImageView card = (ImageView) activity.findViewById(R.id.iv_boardingcard);
        assertNotNull(((BitmapDrawable) card.getDrawable()).getBitmap());
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL,
                activity.getWindow().getAttributes().screenBrightness, 0f);

        card.performClick();
        assertTrue(activity.isFinishing());
    }
}
