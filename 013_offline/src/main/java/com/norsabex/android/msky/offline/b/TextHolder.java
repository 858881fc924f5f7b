/*
 * Wraps a single String in a public, mutable field.
 */
package com.norsabex.android.msky.offline.b;

public class TextHolder {

    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
