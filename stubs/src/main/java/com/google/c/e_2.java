// Stand-in for zxing under its obfuscated names (com.google.c.*), handing on to the served zxing core:
// a decode hint (DecodeHintType).
package com.google.c;

import com.google.zxing.DecodeHintType;

public enum e_2 {
    CHARACTER_SET(DecodeHintType.CHARACTER_SET);

    private final DecodeHintType served;

    e_2(DecodeHintType served) {
        this.served = served;
    }

    public DecodeHintType served() {
        return served;
    }
}
