package com.norsabex.android.msky.chat.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.chat.R;
import com.norsabex.android.msky.lib_im.entity.UserEntity;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import java.io.Serializable;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The group's member list, opened as the group info opens it (the members under "userList"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatGroupMemberListActivityTest {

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

    @Test
    public void listsEveryMemberByNickname() {
        ArrayList<UserEntity> members = new ArrayList<>();
        members.add(new UserEntity("101", "Alice", ""));
        members.add(new UserEntity("102", "Bob", ""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatGroupMemberListActivity.class);
        intent.putExtra("userList", (Serializable) members);

        ChatGroupMemberListActivity activity = Robolectric.buildActivity(ChatGroupMemberListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_member_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Bob", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }
}
