/*
 * Groups holders for the parking flow. Three of them wrap a ParkingServiceParam, one wraps a
 * TerminalsBean for an airport choice, and one holds a Boolean for whether an order is created.
 * Fields are private and have getters only, so each holder keeps the reference it was built with.
 */
package com.braranor.android.lib.common.event;

import com.braranor.android.lib.common.entity.ParkingServiceParam;
import com.braranor.android.lib.common.entity.TerminalsBean;

public class ParkingEvent {

    public static class ParkingDateSelect {

        /**
         * The parameter object is held by reference, not copied, so the sender's later edits to it
         * show up for the receiver.
         */
        private ParkingServiceParam parkingServiceParam;

        public ParkingDateSelect(ParkingServiceParam parkingServiceParam) {
            this.parkingServiceParam = parkingServiceParam;
        }

        public ParkingServiceParam getParkingServiceParam() {
            return parkingServiceParam;
        }
    }

    public static class ParkingCarinfo {

        public ParkingServiceParam getParkingServiceParam() {
            return parkingServiceParam;
        }

        private ParkingServiceParam parkingServiceParam;

        public ParkingCarinfo(ParkingServiceParam parkingServiceParam) {
            this.parkingServiceParam = parkingServiceParam;
        }
    }

    public static class ParkingOrder {

        /**
         * This is a boxed Boolean, so null can be passed in and getCreate then returns null;
         * unboxing that null into a boolean would throw.
         */
        private Boolean isCreate;

        public Boolean getCreate() {
            return isCreate;
        }

        public ParkingOrder(Boolean isCreate) {
            this.isCreate = isCreate;
        }


    }

    public static class ParkingAirportSelect {

        private TerminalsBean terminalsBean;

        public ParkingAirportSelect(TerminalsBean terminalsBean) {
            this.terminalsBean = terminalsBean;
        }

        public TerminalsBean getTerminalsBean() {
            return terminalsBean;
        }
    }

    public static class ParkingCodeCheck {

        private ParkingServiceParam parkingServiceParam;

        public ParkingCodeCheck(ParkingServiceParam parkingServiceParam) {
            this.parkingServiceParam = parkingServiceParam;
        }

        public ParkingServiceParam getParkingServiceParam() {
            return parkingServiceParam;
        }
    }

}
