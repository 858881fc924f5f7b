/*
 * Groups holders for the travel proof screens in order details: a clicked item position, lists of
 * ticket or car service proofs to edit, a close signal with no data, and a filter item key.
 */
package com.braranor.android.lib.common.event;

import com.braranor.android.lib.common.s2c.S2cTravelProofCarService;
import com.braranor.android.lib.common.s2c.S2cTravelProofTicket;

import java.util.List;

/**
 * 订单详情中出行证明滑动触发
 */

public class TravelProofEvent {

    public static class TravelProofItemtClickedEvent {
        /**
         * Read through getCurrentItem, whose name differs from the field; the position is stored
         * as given, with no range check.
         */
        private int currentItemPosition;

        public TravelProofItemtClickedEvent(int currentItemPosition){
            this.currentItemPosition = currentItemPosition;
        }

        public int getCurrentItem() {
            return currentItemPosition;
        }
    }


    public static class TravelProofItemtTicketEdit {
        /**
         * The field is package-private, so code in this package can reach it directly as well as
         * through the getter; the list is held by reference, not copied.
         */
        List<S2cTravelProofTicket.TravelProofTicket> displayProofTicketList;

        public TravelProofItemtTicketEdit(List<S2cTravelProofTicket.TravelProofTicket> displayProofTicketList){
            this.displayProofTicketList = displayProofTicketList;
        }
        public List<S2cTravelProofTicket.TravelProofTicket> getDisplayProofTicketList() {
            return displayProofTicketList;
        }

    }

    public static class TravelProofItemtCarServiceEdit {
        /**
         * Held by reference like the ticket list, so the sender's later edits to the list are
         * visible here.
         */
        List<S2cTravelProofCarService.TravelProofCarService> displayProofCarServiceList;

        public TravelProofItemtCarServiceEdit(List<S2cTravelProofCarService.TravelProofCarService> displayProofCarServiceList){
            this.displayProofCarServiceList = displayProofCarServiceList;
        }

        public List<S2cTravelProofCarService.TravelProofCarService> getDisplayProofCarServiceList() {
            return displayProofCarServiceList;
        }

    }

    /**
     * Empty; a receiver reacts to the type alone.
     */
    public static class TravelProofClose {

    }

    /**
     * 跨域页面出行证明右上角，点击过滤弹出框，展示过滤UI，确认或关闭后，关闭过滤UI
     */
    public static class TravelProofFilterEvent {
        /**
         * The key of the chosen filter item; this holder does not define which keys exist.
         */
        private String filterItemKey;

        public TravelProofFilterEvent(String filterItemKey) {
            this.filterItemKey = filterItemKey;
        }

        public String getFilterItemKey() {
            return filterItemKey;
        }

    }

}
