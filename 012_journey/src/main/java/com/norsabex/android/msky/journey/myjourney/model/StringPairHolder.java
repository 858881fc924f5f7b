/*
 * Holds two public strings, first and second, set in order from the constructor's arguments.
 */
package com.norsabex.android.msky.journey.myjourney.model;

public class StringPairHolder {
    public static class StringPair {
        public String first;

        public String second;

        public StringPair(String f, String s) {
            first = f;
            second = s;
        }
    }
}
