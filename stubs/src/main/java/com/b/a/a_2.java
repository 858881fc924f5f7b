// Stand-in for an obfuscated logging library's name "com.b.a.a" (a log adapter): logs through a
// format h when a(priority, tag) allows it (always, unless a subclass says otherwise).
package com.b.a;

public class a_2 {
    private final h format;

    public a_2(h format) {
        this.format = format;
    }

    public boolean a(int priority, String tag) {
        return true;
    }

    public void a(int priority, String tag, String message) {
        format.log(priority, tag, message);
    }
}
