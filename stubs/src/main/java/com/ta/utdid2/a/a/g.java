// Stand-in for the UT device-id library (utdid2) under its obfuscated names (not served):
// g.a(text) says whether the text is empty (null or no characters).
package com.ta.utdid2.a.a;

public final class g {
    private g() {
    }

    public static boolean a(String text) {
        return text == null || text.length() == 0;
    }
}
