package com.braranor.android.lib.common.util;


/**
 * The program's entry screen, the one a user lands on after logging out: the home container
 * named by {@link UmeClass#HOME_CONTAINER}.
 */
public class EntryActivityProvider {

    public static Class<?> getEntryActivityClass() {
        try {
            return Class.forName(UmeClass.HOME_CONTAINER);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("entry screen missing: " + UmeClass.HOME_CONTAINER, e);
        }
    }
}
