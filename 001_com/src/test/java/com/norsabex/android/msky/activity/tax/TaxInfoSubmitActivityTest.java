package com.norsabex.android.msky.activity.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The tax refund's photo page: it asks for the four photos in turn; taken by camera, they go on to the bank card page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaxInfoSubmitActivityTest {

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    private static int taken(TaxInfoSubmitActivity a) {
        int n = 0;
        for (String path : new String[] { a.taxListPath, a.billPath, a.identificationPath, a.passportPath }) {
            n += path == null ? 0 : 1;
        }
        return n;
    }

    @Test
    public void fourPhotosGoOnToTheBankCardPage() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        TaxInfoSubmitActivity activity = Robolectric.buildActivity(TaxInfoSubmitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaxInfoSubmitActivity.class)).setup().get();

        activity.findViewById(android.R.id.button1).performClick();
        assertEquals("请上传退税单照片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        int[] slots = { R.id.mytax_submit_tax_image, R.id.mytax_submit_receipt_image,
                R.id.mytax_submit_identification_image, R.id.mytax_submit_passport_image };
        for (int i = 0; i < slots.length; i++) {
            activity.findViewById(slots[i]).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(R.id.moretopright_button1).performClick();
            Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
            shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
            for (int w = 0; w < 200 && taken(activity) <= i; w++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }

        activity.findViewById(android.R.id.button1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaxBankCardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("taxListPath").endsWith("taxList"));
        assertTrue(next.getStringExtra("billPath").endsWith("bill"));
        assertTrue(next.getStringExtra("identificationPath").endsWith("identification"));
        assertTrue(next.getStringExtra("passportPath").endsWith("passport"));
    }
}
