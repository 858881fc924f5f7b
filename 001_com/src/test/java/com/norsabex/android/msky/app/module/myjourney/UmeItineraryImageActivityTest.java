package com.norsabex.android.msky.app.module.myjourney;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.norsabex.android.msky.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.senab.photoview.PhotoView;

/** The sample itinerary picture, opened from the itinerary page's link: the picture is shown and a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class UmeItineraryImageActivityTest {

    @Test
    public void showsThePictureAndATapClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UmeItineraryImageActivity.class);
        UmeItineraryImageActivity activity =
                Robolectric.buildActivity(UmeItineraryImageActivity.class, intent).setup().get();
        PhotoView photo = (PhotoView) activity.findViewById(R.id.iv_photo);
        assertNotNull(((BitmapDrawable) photo.getDrawable()).getBitmap());

        photo.getAttacher().getOnViewTapListener().onViewTap(photo, 1f, 1f);
        assertTrue(activity.isFinishing());
    }
}
