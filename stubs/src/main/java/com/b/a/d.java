// Stand-in for an obfuscated logging library's name "com.b.a.d": where formatted log lines are written.
package com.b.a;

public interface d {
    void a(int priority, String tag, String message);
}
