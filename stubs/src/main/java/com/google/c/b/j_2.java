// Stand-in for zxing under its obfuscated names (com.google.c.*), handing on to the served zxing core:
// the hybrid binarizer of a luminance source (HybridBinarizer).
package com.google.c.b;

import com.google.zxing.LuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class j_2 {
    private final HybridBinarizer served;

    public j_2(LuminanceSource source) {
        this.served = new HybridBinarizer(source);
    }

    public HybridBinarizer served() {
        return served;
    }
}
