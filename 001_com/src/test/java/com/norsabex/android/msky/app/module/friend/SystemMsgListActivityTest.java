package com.norsabex.android.msky.app.module.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.bean.IMChatInfoBean;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.dao.impl.FriendDao;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGetFriendDetailInfo;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The module system messages: the stored system messages show newest first with sender and text
 * (read from the message's JSON); a row opens the invitation screen with sender and message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemMsgListActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeDbHelper.getDb().delete("C_CHATHISTORY", null, null);
    }

    @Test
    public void showsSystemMessagesAndOpensTheInvitation() {
        store("7", "小王", "1000", "{\"type\":0,\"content\":\"请求加你为好友\"}", FriendDao.SYSTEM_TYPE);
        store("8", "小李", "2000", "通知", FriendDao.SYSTEM_TYPE);
        store("9", "小张", "3000", "普通聊天", null);

        SystemMsgListActivity activity = Robolectric.buildActivity(SystemMsgListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.systemmsglist_lv_messagelist);
        assertEquals(2, list.getAdapter().getCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        TextView nick = (TextView) list.getChildAt(1).findViewById(R.id.systemmsglist_listview_item_tv_nickname);
        TextView text = (TextView) list.getChildAt(1).findViewById(R.id.systemmsglist_listview_item_tv_message);
        assertEquals("小王", nick.getText().toString());
        assertEquals("请求加你为好友", text.getText().toString());

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyFriendSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", ((S2cGetFriendDetailInfo) next.getSerializableExtra("friendInfo")).getFriendId());
        assertEquals("1000", ((IMChatInfoBean) next.getSerializableExtra("chatInfo")).getChatDate());
    }

    static void store(String friendId, String nick, String date, String message, String type) {
        ContentValues cv = new ContentValues();
        cv.put("FRIEND_ID", friendId);
        cv.put("NICK_NAME", nick);
        cv.put("CHAT_DATE", date);
        cv.put("CHAT_MESSAGE", message);
        cv.put("TYPE", type);
        UmeDbHelper.getDb().insert("C_CHATHISTORY", null, cv);
    }
}
