package com.norsabex.android.msky.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The count-up number of the service views: each slot ends on the digit art of the number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RisingNumberFlipViewTest {

    private static int digitColour(Application app, int digit) {
        int id = app.getResources().getIdentifier("banner_number_" + digit, "drawable", app.getPackageName());
        Bitmap art = BitmapFactory.decodeResource(app.getResources(), id);
        return art.getPixel(art.getWidth() / 2, art.getHeight() / 4);
    }

    private static int shownColour(RisingNumberFlipView view, int imageId) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) view.findViewById(imageId)).getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void countsUpToTheNumberSlotBySlot() {
        Application app = RuntimeEnvironment.getApplication();
        RisingNumberFlipView view = new RisingNumberFlipView(app, null);
        // before the count every slot shows the blank art (index 10)
        assertEquals(digitColour(app, 10), shownColour(view, R.id.tn6));

        view.setNumber(42);
        view.startAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(digitColour(app, 2), shownColour(view, R.id.tn6));
        assertEquals(digitColour(app, 2), shownColour(view, R.id.bn6));
        assertEquals(digitColour(app, 4), shownColour(view, R.id.tn5));
        // slots above the number's length keep the blank art
        assertEquals(digitColour(app, 10), shownColour(view, R.id.tn4));
    }
}
