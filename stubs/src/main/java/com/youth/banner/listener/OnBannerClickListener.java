// Stand-in for youth5201314's Banner page-click listener OnBannerClickListener (com.youth.banner.listener, not
// served on Maven Central; callers named it com.youth.banner.a.a_2): OnBannerClick(position) with the page's
// position counted from 1.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
