package com.norsabex.android.msky.lib_im.s2c;

import java.util.List;

/**
 * The group chats recommended to the user (ChatApi2.getGroupRecCard), one card each.
 */
public class S2cGroupRecCard {
    private List<GroupCardsBean> groupCards;

    public List<GroupCardsBean> getGroupCards() {
        return groupCards;
    }

    public static class GroupCardsBean {
        /** 1 flight group, 2 travel group. */
        private int roomType;
        private String flightDate;
        private String roomName;
        private String roomDesc;

        public int getRoomType() {
            return roomType;
        }

        public String getFlightDate() {
            return flightDate;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getRoomDesc() {
            return roomDesc;
        }
    }
}
