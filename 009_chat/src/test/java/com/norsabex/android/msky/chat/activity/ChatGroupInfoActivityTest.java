package com.norsabex.android.msky.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.chat.R;
import com.norsabex.android.msky.lib_im.entity.UserEntity;
import com.norsabex.android.msky.lib_im.model.ImEvents;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The group chat's info screen, opened as the chat screen opens it: the members posted sticky
 * (GroupMembersEvent), then the screen started with the room id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatGroupInfoActivityTest {

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        // What the program's application does at start: stores and system info (the app context
        // that image loading uses).
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
    }

    @After
    public void clearSticky() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void showsTwelveMembersAndOpensTheFullListOfAll() {
        List<UserEntity> members = new ArrayList<>();
        for (int i = 0; i < 14; i++) {
            members.add(new UserEntity(String.valueOf(100 + i), "member" + i, ""));
        }
        EventBus.getDefault().postSticky(new ImEvents.GroupMembersEvent(members));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatGroupInfoActivity.class);
        intent.putExtra("roomID", "group##1");

        ChatGroupInfoActivity activity = Robolectric.buildActivity(ChatGroupInfoActivity.class, intent).setup().get();

        TextView all = (TextView) activity.findViewById(R.id.tv_all_member);
        assertEquals("查看全部成员(14)", all.getText().toString());
        assertEquals(12, ((GridView) activity.findViewById(R.id.gv_member)).getAdapter().getCount());

        all.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatGroupMemberListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(14, ((List<?>) next.getSerializableExtra("userList")).size());
    }
}
