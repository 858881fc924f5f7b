/*
 * Wraps one int index in a mutable object, so any code holding the object can change it.
 */
package com.norsabex.android.msky.checkin.virtualcabin.a;

public class Indexes {

    public static class Index {
        /**
         * 索引
         */
        public int index;

        public Index(int index) {
            this.index = index;
        }
    }


}
