package com.norsabex.android.msky.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.ImageInfo;
import com.braranor.android.lib.common.event.ImagePreviewEvent;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.chat.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The image preview opens as its callers open it: the images posted sticky, then the screen
 * started by UmeClass.CHAT_PREVIEW_ACTIVITY with the tapped index or "gonePageNum".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagePreviewActivityTest {

    /** What MSkyApplication sets up at start and the screens' base reads. */
    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        // The server address that UmeSystem.init reads at start; without it the base closes the page.
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
    }

    @After
    public void clearSticky() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static void postImages(int count) {
        List<ImageInfo> images = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ImageInfo info = new ImageInfo();
            info.setBigImageUrl("http://127.0.0.1:18080/image" + i + ".jpg");
            images.add(info);
        }
        EventBus.getDefault().postSticky(new ImagePreviewEvent.PreviewImageData(images));
    }

    private static Intent previewIntent() {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.CHAT_PREVIEW_ACTIVITY);
    }

    @Test
    public void opensAtTheTappedImageWithItsPageNumber() {
        postImages(3);
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class,
                previewIntent().putExtra("CURRENT_ITEM", 1)).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_image_preview);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", ((TextView) activity.findViewById(R.id.tv_image_preview_page)).getText().toString());
        assertNull("the sticky images are taken", EventBus.getDefault().getStickyEvent(ImagePreviewEvent.PreviewImageData.class));

        pager.setCurrentItem(2);
        assertEquals("3/3", ((TextView) activity.findViewById(R.id.tv_image_preview_page)).getText().toString());
    }

    @Test
    public void aMissingIndexOpensTheFirstImageAndGonePageNumHidesTheNumber() {
        postImages(2);
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class,
                previewIntent().putExtra("CURRENT_ITEM", -1).putExtra("gonePageNum", true)).setup().get();

        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vp_image_preview)).getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_image_preview_page).getVisibility());
    }

    @Test
    public void aTapOnTheImageClosesThePreview() {
        postImages(1);
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class, previewIntent()).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_image_preview);
        pager.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
