package com.norsabex.android.msky.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The scenic areas along the route, opened from the flight-mode map with the tapped area in
 * "position": it lists the areas the trip's offline data holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScenicAreaActivityTest {

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
    }

    @Test
    public void listsTheStoredScenicAreasAndBackCloses() {
        PreferenceData.putMQCString("current_scenic_area", "{\"s2cSceneryInfoList\":["
                + "{\"sceneryName\":\"黄山\",\"sceneryEnglishName\":\"Huangshan\",\"country\":\"安徽\",\"minuteVisable\":\"10:20\","
                + "\"strategy\":\"观景位置：左侧窗口\",\"sceneryMsg\":\"景点介绍：奇松怪石\"},"
                + "{\"sceneryName\":\"泰山\",\"sceneryEnglishName\":\"Mount Tai\",\"country\":\"山东\",\"minuteVisable\":\"11:05\","
                + "\"strategy\":\"观景位置：右侧窗口\",\"sceneryMsg\":\"景点介绍：五岳之首\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScenicAreaActivity.class).putExtra("position", 1);
        ScenicAreaActivity activity = Robolectric.buildActivity(ScenicAreaActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.lv_scenic_area);
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("泰山", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("11:05", ((TextView) second.findViewById(R.id.tv_time)).getText().toString());

        activity.findViewById(R.id.ll_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsAnAreaWithoutStrategy() {
        PreferenceData.putMQCString("current_scenic_area", "{\"s2cSceneryInfoList\":["
                + "{\"sceneryName\":\"黄山\",\"minuteVisable\":\"10:20\",\"strategy\":\"\",\"sceneryMsg\":\"景点介绍：奇松怪石\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScenicAreaActivity.class);
        ScenicAreaActivity activity = Robolectric.buildActivity(ScenicAreaActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.lv_scenic_area);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_strategy)).getText().toString());
        assertEquals("景点介绍：奇松怪石", ((TextView) row.findViewById(R.id.tv_info)).getText().toString());
    }
}
