// Stand-in for zxing under its obfuscated names (com.google.c.*), handing on to the served zxing core:
// a decode result (Result); a() is its text.
package com.google.c;

import com.google.zxing.Result;

public class l_2 {
    private final Result served;

    public l_2(Result served) {
        this.served = served;
    }

    public String a() {
        return served.getText();
    }
}
