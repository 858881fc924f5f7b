package com.norsabex.android.msky.service.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsabex.android.msky.service.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Service view 16 (lines of text and a counting number), as its binding fills it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListItemView16Test {

    private static String text(ListItemView16 view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int onesDigitPixel(ListItemView16 view) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.tn6)).getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void fieldsGoToTheirLinesAndTheNumberCountsUp() {
        Application app = RuntimeEnvironment.getApplication();
        ListItemView16 view = new ListItemView16(app, null);
        int blank = onesDigitPixel(view);

        view.setText_a("a");
        view.setText_b("b");
        view.setText_f("f");
        view.setText_g("g");
        view.setText_e("7");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("a", text(view, R.id.tv_ta));
        assertEquals("b", text(view, R.id.tv_tb));
        assertEquals("f", text(view, R.id.tv_tg));
        assertEquals("g", text(view, R.id.tv_te));
        int seven = onesDigitPixel(view);
        assertNotEquals(blank, seven);

        // null keeps the text, a number that does not parse keeps the count
        view.setText_a(null);
        view.setText_e("4.2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("a", text(view, R.id.tv_ta));
        assertEquals(seven, onesDigitPixel(view));
    }
}
