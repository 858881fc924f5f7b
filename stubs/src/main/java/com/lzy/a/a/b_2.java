// Stand-in for OkGo's rx adapter under its obfuscated name "com.lzy.a.a.b" (as another build's
// callers name it): the same Observable-of-body adapter as com.lzy.a.a.b.
package com.lzy.a.a;

public class b_2<T> extends b<T> {
}
