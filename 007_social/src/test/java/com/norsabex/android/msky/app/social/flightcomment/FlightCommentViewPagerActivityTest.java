package com.norsabex.android.msky.app.social.flightcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.CommentImage;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.norsabex.android.msky.social.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The publish screen shows its picked pictures full size ("imgData", "imgIndex", "flag" 1): a
 * confirmed delete drops the shown picture and leaving hands the rest back ("imgDataResult"); without
 * pictures the screen says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightCommentViewPagerActivityTest {

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
    }

    private static CommentImage image(String url) {
        CommentImage image = new CommentImage();
        image.setType(CommentImage.TYPE_URL);
        image.setDisplayImagePath(url);
        return image;
    }

    private static FlightCommentViewPagerActivity open(List<CommentImage> images) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightCommentViewPagerActivity.class);
        intent.putExtra("imgData", (Serializable) images);
        intent.putExtra("imgIndex", 1);
        intent.putExtra("flag", 1);
        return Robolectric.buildActivity(FlightCommentViewPagerActivity.class, intent).setup().get();
    }

    @Test
    public void aConfirmedDeleteDropsTheShownPictureAndTheRestIsHandedBack() {
        List<CommentImage> images = new ArrayList<>();
        images.add(image("http://127.0.0.1:18080/a.jpg"));
        images.add(image("http://127.0.0.1:18080/b.jpg"));
        FlightCommentViewPagerActivity activity = open(images);

        activity.findViewById(R.id.titlebar_tv_right).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        @SuppressWarnings("unchecked")
        List<CommentImage> left = (List<CommentImage>) shadow.getResultIntent().getSerializableExtra("imgDataResult");
        assertEquals(1, left.size());
        assertEquals("http://127.0.0.1:18080/a.jpg", left.get(0).getDisplayImagePath());
    }

    @Test
    public void withoutPicturesItSaysSoAndCloses() {
        FlightCommentViewPagerActivity activity = open(new ArrayList<CommentImage>());

        assertTrue(activity.isFinishing());
        assertEquals("图片加载失败，请尝试其他图片", ShadowToast.getTextOfLatestToast());
    }
}
