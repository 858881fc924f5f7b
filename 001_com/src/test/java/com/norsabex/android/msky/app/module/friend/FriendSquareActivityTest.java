package com.norsabex.android.msky.app.module.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.social.friend.FriendsOfPersonalInfoActivity;
import com.norsabex.android.msky.app.social.friend.s2c.S2cSquareInfo;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The friend square: it opens in grid mode; the title bar's toggle switches to the list of the
 * square's people, and a person opens their personal information marked as from the square.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendSquareActivityTest {

    @Test
    public void togglesToListAndOpensAPerson() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        FriendSquareActivity activity = Robolectric.buildActivity(FriendSquareActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.friendsquare_lv_list);
        list.setVisibility(View.GONE);
        activity.squareInfo = new Gson().fromJson("{\"squareInfos\":[{\"friendId\":5,\"userName\":\"amy\","
                + "\"nickName\":\"艾米\",\"gender\":1},{\"friendId\":6,\"userName\":\"ben\",\"nickName\":\"本\"}]}",
                S2cSquareInfo.class);

        activity.findViewById(R.id.titlebar_iv_right).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.friendsquare_gv_grid).getVisibility());
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());

        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FriendsOfPersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FriendSquareActivity", next.getStringExtra("startActivity"));
        assertEquals(5L, next.getLongExtra("friendid", 0));
        assertEquals("艾米", next.getStringExtra("nickName"));
    }
}
