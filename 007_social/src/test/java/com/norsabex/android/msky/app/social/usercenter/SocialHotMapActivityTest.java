package com.norsabex.android.msky.app.social.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cPersonalCenter;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.social.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The footprint map, opened from the personal page with that person's data ("hotmapData"): the
 * tips line under the map shows the tips, and a tap on it switches to whose map it is and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocialHotMapActivityTest {

    @Test
    public void theTipsLineTogglesToTheOwnersName() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        S2cPersonalCenter person = new S2cPersonalCenter();
        person.setNickName("阿飞");
        Intent intent = new Intent(app, SocialHotMapActivity.class);
        intent.putExtra("hotmapData", person);
        SocialHotMapActivity activity = Robolectric.buildActivity(SocialHotMapActivity.class, intent).setup().get();
        TextView content = (TextView) activity.findViewById(R.id.tv_content);
        View arrow = activity.findViewById(R.id.iv_arrow);
        View tips = activity.findViewById(R.id.ll_hotmap_tips);
        // The tips bar holds the tips from the start, with a height (a bare View stood for it).
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.hotmap_tips), content.getText().toString());
        assertTrue(tips.getHeight() > 0 && content.getHeight() > 0);

        tips.performClick();
        assertEquals("阿飞", content.getText().toString());
        assertEquals(View.GONE, arrow.getVisibility());

        tips.performClick();
        assertEquals(activity.getString(R.string.hotmap_tips), content.getText().toString());
        assertEquals(View.VISIBLE, arrow.getVisibility());
    }
}
