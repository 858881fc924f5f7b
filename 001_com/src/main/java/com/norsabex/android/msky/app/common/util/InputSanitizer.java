package com.norsabex.android.msky.app.common.util;

/**
 * Cleans the text that the request beans (C2s…) put on the wire: control characters (line
 * breaks, tabs, NUL, …) are dropped, everything else is kept as typed. null stays null, and a
 * cleaned value comes back unchanged, so a value may pass more than once.
 */
public final class InputSanitizer {

    private InputSanitizer() {
    }

    public static String sanitize(String input) {
        if (input == null) {
            return null;
        }
        StringBuilder clean = new StringBuilder(input.length());
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (!Character.isISOControl(c)) {
                clean.append(c);
            }
        }
        return clean.toString();
    }
}
