// Stand-in for zxing under its obfuscated names (com.google.c.*), handing on to the served zxing core:
// a binary bitmap made by a binarizer (BinaryBitmap).
package com.google.c;

import com.google.c.b.j_2;
import com.google.zxing.BinaryBitmap;

public class c_2 {
    private final BinaryBitmap served;

    public c_2(j_2 binarizer) {
        this.served = new BinaryBitmap(binarizer.served());
    }

    public BinaryBitmap served() {
        return served;
    }
}
