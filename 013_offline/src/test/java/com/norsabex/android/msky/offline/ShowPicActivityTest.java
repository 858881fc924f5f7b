package com.norsabex.android.msky.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.Picture;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.business.adapter.OfflineAdapter;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The trip's photos open as the flight-mode screens open them: the trip in "tripId", the tapped
 * photo in "picture"; the photos come from the offline trip store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShowPicActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
    }

    private String photo(String name) throws Exception {
        File file = folder.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    @Test
    public void showsTheTripsPhotosFromTheTappedOne() throws Exception {
        OfflineAdapter.instance().insertPicture(7, "30.1", "120.2", photo("a.png"));
        OfflineAdapter.instance().insertPicture(7, "30.2", "120.3", photo("b.png"));
        OfflineAdapter.instance().insertPicture(8, "30.3", "120.4", photo("c.png"));
        List<Picture> pictures = OfflineAdapter.instance().getPictures(7);
        assertEquals(2, pictures.size());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPicActivity.class)
                .putExtra("tripId", 7)
                .putExtra("picture", pictures.get(1));
        ShowPicActivity activity = Robolectric.buildActivity(ShowPicActivity.class, intent).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_show_pic);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.tv_show_pic_count)).getText().toString());

        activity.findViewById(R.id.rl_show_pic).performClick();
        assertTrue(activity.isFinishing());
    }
}
