package com.norsabex.android.msky.app.module.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The tax refund's photo page, opened by the start page: it asks for the four photos in turn; taken by camera, they go on to the bank card page. A gallery answer without a picture is told on screen. */
@RunWith(RobolectricTestRunner.class)
public class TaxInfoSubmitActivityTest {

    private static Object path(TaxInfoSubmitActivity activity, String name) throws Exception {
        Field field = TaxInfoSubmitActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity);
    }

    @Test
    public void fourPhotosGoOnToTheBankCardPage() throws Exception {
        TravelTestStart.init();
        TaxInfoSubmitActivity activity = Robolectric.buildActivity(TaxInfoSubmitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaxInfoSubmitActivity.class)).setup().get();

        activity.findViewById(android.R.id.button1).performClick();
        assertEquals("请上传退税单照片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        int[] slots = { R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4 };
        String[] paths = { "taxListPath", "billPath", "identificationPath", "passportPath" };
        for (int i = 0; i < slots.length; i++) {
            activity.findViewById(slots[i]).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(R.id.post_detail_copy).performClick();
            Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
            shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
            for (int w = 0; w < 200 && path(activity, paths[i]) == null; w++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }

        activity.findViewById(android.R.id.button1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaxBankCardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("taxListPath").endsWith("taxList"));
        assertTrue(next.getStringExtra("passportPath").endsWith("passport"));
    }

    @Test
    public void aGalleryAnswerWithoutAPictureIsToldOnScreen() throws Exception {
        TravelTestStart.init();
        TaxInfoSubmitActivity activity = Robolectric.buildActivity(TaxInfoSubmitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaxInfoSubmitActivity.class)).setup().get();
        activity.findViewById(R.id.iv_1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.post_detail_jubao).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;

        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent());
        for (int w = 0; w < 50 && ShadowToast.getLatestToast() == null; w++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("选择图像错误", ShadowToast.getTextOfLatestToast());
    }
}
