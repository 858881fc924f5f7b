// Stand-in for the UT device-id library (utdid2) under its obfuscated names (not served):
// a.b(text) gives the stored text as it is to be decoded (the stand-in stores it unscrambled).
package com.ta.utdid2.a.a;

public final class a {
    private a() {
    }

    public static String b(String text) {
        return text;
    }
}
