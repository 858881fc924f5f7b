/*
 * Small mutable holders: IntWrapper and StringWrapper each expose a public value field set by
 * their constructor, and EmptyMarker is a class with no members.
 */
package com.norsabex.android.msky.skypeas.wrapper;

public class ValueWrappers
{
    public static class IntWrapper {
        public int value;
        public IntWrapper(int v) {
            value = v;
        }
    }
    public static class StringWrapper {
        public String value;
        public StringWrapper(String v) {
            value = v;
        }
    }

    public static class EmptyMarker{   }

}
