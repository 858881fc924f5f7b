/*
 * Wraps one mutable name-and-count pair, and its constructor stores both values without checks.
 */
package com.norsabex.android.msky.journey.myjourney.model;

public class NamedCountHolder {
    public static class NamedCount {
        public String name;
        public int count;

        public NamedCount(String name, int count) {
            this.name = name;
            this.count = count;
        }
    }
}
