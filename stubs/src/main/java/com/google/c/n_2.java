// Stand-in for zxing under its obfuscated names (com.google.c.*), handing on to the served zxing core:
// a result point (ResultPoint); a() is x, b() is y.
package com.google.c;

public class n_2 {
    private final float x;
    private final float y;

    public n_2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float a() {
        return x;
    }

    public float b() {
        return y;
    }
}
