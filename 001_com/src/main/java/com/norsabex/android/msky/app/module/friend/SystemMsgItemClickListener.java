package com.norsabex.android.msky.app.module.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.storage.bean.IMChatInfoBean;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGetFriendDetailInfo;

/**
 * A system message: it becomes the current chat and opens ApplyFriendSettingActivity with the
 * sender ("friendInfo": id and nickname) and the message ("chatInfo").
 */
class SystemMsgItemClickListener implements AdapterView.OnItemClickListener {
    private final SystemMsgListActivity activity;

    SystemMsgItemClickListener(SystemMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IMChatInfoBean chat = (IMChatInfoBean) parent.getItemAtPosition(position);
        activity.currentChat = chat;
        S2cGetFriendDetailInfo friend = new S2cGetFriendDetailInfo();
        friend.setFriendId(chat.getFriendId());
        friend.setNickName(chat.getNickName());
        Bundle bundle = new Bundle();
        bundle.putSerializable("friendInfo", friend);
        bundle.putSerializable("chatInfo", chat);
        Intent intent = new Intent(activity, ApplyFriendSettingActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
