package com.norsabex.android.msky.lib_im.model;

import com.norsabex.android.msky.lib_im.entity.UserEntity;

import java.util.List;

/**
 * Events that the chat screens post to each other on the event bus.
 */
public class ImEvents {

    /**
     * Clears a session's messages: type 0 from the group info screen, 1 from the private one.
     */
    public static class ClearMessagesEvent {
        private final int type;

        public ClearMessagesEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * The group members that the chat screen hands to the group info screen (posted sticky).
     */
    public static class GroupMembersEvent {
        private final List<UserEntity> userList;

        public GroupMembersEvent(List<UserEntity> userList) {
            this.userList = userList;
        }

        public List<UserEntity> getUserList() {
            return userList;
        }
    }

    /**
     * Type 1: the user left the group, so the chat closes; type 2: the chat screen closed.
     */
    public static class GroupQuitEvent {
        private final int type;

        public GroupQuitEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Type 1: the private chat's settings changed, so the chat reloads them.
     */
    public static class PrivateChatInfoEvent {
        private final int type;

        public PrivateChatInfoEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
