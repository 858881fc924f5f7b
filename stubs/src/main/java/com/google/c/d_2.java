// Stand-in for zxing under its obfuscated names (com.google.c.*), handing on to the served zxing core:
// the code's checksum is wrong (ChecksumException).
package com.google.c;

public class d_2 extends Exception {
    public d_2(Throwable cause) {
        super(cause);
    }
}
