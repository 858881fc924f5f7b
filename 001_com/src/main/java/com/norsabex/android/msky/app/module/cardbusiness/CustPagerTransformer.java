/*
 * Scales and shifts each ViewPager page according to how far the page's centre sits from the
 * pager's centre. transformPage ignores its position argument. It measures that distance from the
 * page's left edge, the pager's scroll offset and both widths instead.
 */
package com.norsabex.android.msky.app.module.cardbusiness;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 自定义ViewPage转场动画
 */
public class CustPagerTransformer implements ViewPager.PageTransformer {

    private int translationDistance;
    private ViewPager viewPager;

    public CustPagerTransformer(Context context) {
        // 180dp is converted to pixels once; dpToPx adds 0.5 before truncating, so at density 3.0
        // it gives 540.
        translationDistance = dpToPx(context, 180);
    }

    @Override
    public void transformPage(View page, float position) {
        if (null == viewPager) {
            // The parent pager is cached on the first call and reused for every later page.
            viewPager = (ViewPager) page.getParent();
        }

        float left = page.getLeft();
        float scrollX = viewPager.getScrollX();
        float padding = page.getMeasuredWidth() / 2;
        float offset = viewPager.getMeasuredWidth() / 2;

        float distance = left - scrollX + (padding - offset);
        // Example: a pager and page both 1080px wide, the page's left edge at 1080 and scroll 0
        // give distance 1080, zoom 0.38 and scale 0.62. The translation is -0.38 times
        // translationDistance, which pulls the page toward the centre.
        float zoom = distance * 0.38f / viewPager.getMeasuredWidth(); //左右每一页的偏移比例

        float scale = 1.0f - Math.abs(zoom); //缩放的在0 ~ 1.0之间

        // Once |zoom| reaches 1, about 2.6 pager widths away, the page keeps its previous scale
        // and translation.
        if (scale > 0) {
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setTranslationX(-translationDistance * zoom);
        }
    }

    private int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (dp * displayMetrics.density + 0.5f);
    }
}
