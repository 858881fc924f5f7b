// Stand-in for zxing under its obfuscated names (com.google.c.*), handing on to the served zxing core:
// the code is not well formed (FormatException).
package com.google.c;

public class f_2 extends Exception {
    public f_2(Throwable cause) {
        super(cause);
    }
}
