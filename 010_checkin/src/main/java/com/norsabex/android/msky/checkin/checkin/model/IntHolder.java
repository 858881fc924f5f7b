/*
 * Has no members of its own beyond Value, an immutable box for one int fixed by its constructor.
 */
package com.norsabex.android.msky.checkin.checkin.model;

public class IntHolder {

    public static class Value {
        private int value;

        public Value(int value)

        {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

}
