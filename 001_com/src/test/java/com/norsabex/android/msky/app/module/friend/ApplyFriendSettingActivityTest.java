package com.norsabex.android.msky.app.module.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.bean.IMChatInfoBean;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGetFriendDetailInfo;
import com.norsabex.android.msky.app.social.chat.ChatActivity;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The friend message screen, opened as the system messages open it: an invitation (type 0) offers
 * agree and refuse; a notice offers only "send message", which opens the chat with the friend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApplyFriendSettingActivityTest {

    private ApplyFriendSettingActivity open(String message) {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        S2cGetFriendDetailInfo friend = new S2cGetFriendDetailInfo();
        friend.setFriendId("7");
        friend.setNickName("小王");
        IMChatInfoBean chat = new IMChatInfoBean();
        chat.setFriendId("7");
        chat.setChatMessage(message);
        Intent intent = new Intent(app, ApplyFriendSettingActivity.class);
        intent.putExtra("friendInfo", friend);
        intent.putExtra("chatInfo", chat);
        return Robolectric.buildActivity(ApplyFriendSettingActivity.class, intent).setup().get();
    }

    @Test
    public void invitationOffersAgreeAndRefuseNoticeOpensChat() {
        ApplyFriendSettingActivity invitation = open("{\"type\":0,\"content\":\"请求加你为好友\"}");
        assertEquals("小王", ((TextView) invitation.findViewById(R.id.applyfriendsetting_tv_nickName)).getText().toString());
        assertEquals("请求加你为好友", ((TextView) invitation.findViewById(R.id.applyfriendsetting_tv_content)).getText().toString());
        assertEquals(View.VISIBLE, invitation.findViewById(R.id.applyfriendsetting_bt_agree).getVisibility());
        assertEquals(View.GONE, invitation.findViewById(R.id.applyfriendsetting_bt_sendmessage).getVisibility());

        ApplyFriendSettingActivity notice = open("已同意你的好友请求");
        assertEquals(View.GONE, notice.findViewById(R.id.applyfriendsetting_bt_agree).getVisibility());
        notice.findViewById(R.id.applyfriendsetting_bt_sendmessage).performClick();
        Intent chat = shadowOf(notice).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(7L, chat.getLongExtra("friendId", 0));
    }
}
