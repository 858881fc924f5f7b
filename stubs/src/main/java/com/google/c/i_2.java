// Stand-in for zxing under its obfuscated names (com.google.c.*), handing on to the served zxing core:
// no code was found (NotFoundException).
package com.google.c;

public class i_2 extends Exception {
    public i_2(Throwable cause) {
        super(cause);
    }
}
