// Stand-in for youth5201314's Banner page-click listener under the short name that callers use
// (com.youth.banner.a.a_2, not served on Maven Central): a(position) with the page's position counted from 1.
package com.youth.banner.a;

public interface a_2 {
    void a(int position);
}
