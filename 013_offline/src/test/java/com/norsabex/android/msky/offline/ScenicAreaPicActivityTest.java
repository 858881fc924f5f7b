package com.norsabex.android.msky.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The scenic-area pictures open as ScenicAreaPresenter.openPicPreview opens them: the picture
 * files in "paths", the tapped one in "position".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScenicAreaPicActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** What MSkyApplication sets up at start and the screens' base reads. */
    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        // The server address that UmeSystem.init reads at start; without it the base closes the page.
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
    }

    @Test
    public void showsThePicturesFromTheTappedOneAndATapCloses() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            paths.add(folder.newFile("scenic" + i + ".jpg").getAbsolutePath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScenicAreaPicActivity.class)
                .putExtra("position", 1)
                .putStringArrayListExtra("paths", paths);
        ScenicAreaPicActivity activity = Robolectric.buildActivity(ScenicAreaPicActivity.class, intent).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_show_pic);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        View current = pager.findViewWithTag(paths.get(1));
        current.performClick();
        assertTrue(activity.isFinishing());
    }
}
