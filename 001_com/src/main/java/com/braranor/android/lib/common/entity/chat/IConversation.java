package com.braranor.android.lib.common.entity.chat;

import com.norsabex.android.msky.lib_im.entity.chat.IMessage;
import com.norsabex.android.msky.lib_im.entity.chat.IUser;

import java.util.Date;
import java.util.List;

/**
 * Read-only view of a chat conversation; only the last message can be changed through this
 * interface.
 */
public interface IConversation {
    /**
     * ID
     */
    String getId();

    /**
     * @return 会话名称或者群名称
     */
    String getConvTitle();

    /**
     * @return 会话头像或群组的合成头像
     */
    String getConvPhoto();

    /**
     * @return 最后一条消息
     */
    IMessage getLastMsg();

    /**
     * Counterpart of getLastMsg; whatever is set here is what getLastMsg should return.
     */
    void setLastMsg(IMessage msg);

    /**
     * @return 创建时间
     */
    Date getCreatedAt();

    /**
     * @return 参与这个Conversation的用户
     */
    List<IUser> getUsers();

    /**
     * 获取
     *
     * @return 未读消息数量
     */
    int getUnreadCount();
}
