/*
 * ViewPager page transformer that shrinks each page and pulls it toward the centre the farther its
 * centre lies from the pager's centre. It measures that distance from the page's left edge, the
 * pager scroll and both widths, and ignores the position argument.
 */
package com.norsabex.android.msky.user.card;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

public class CustPagerTransformer implements ViewPager.PageTransformer {

    private int pageOffsetPx;
    private ViewPager viewPager;

    public CustPagerTransformer(Context context) {
        pageOffsetPx=dpToPx(context,180);
    }

    @Override
    public void transformPage(View page, float position) {
        // The parent pager is looked up once on the first call and cached for later pages.
        if(viewPager==null){
            ViewPager pager=(ViewPager)page.getParent();
            viewPager=pager;
        }
        //(distance / maxTrans) * 0.38
        int pageLeft = page.getLeft();
        int scrollX =viewPager.getScrollX();
        int pageWidth = page.getMeasuredWidth();
        int vpWidth = viewPager.getMeasuredWidth();

        float pageScale=0.38f;

        // The pixel offset is summed in ints, with the halves rounded down, before scaling. For
        // example, with a 1000px pager and a page centred 500px right of the pager's centre, trans
        // = 500*0.38/1000 = 0.19, giving scale 0.81 and translation -0.19*pageOffsetPx.
        float trans=(pageLeft-scrollX+pageWidth/2 - vpWidth/2)*pageScale/vpWidth;
        float scale=1-Math.abs(trans);
        if(scale>0){
            page.setScaleX(scale);
            page.setScaleY(scale);

            page.setTranslationX(-pageOffsetPx * trans);
        }
    }

    private int dpToPx(Context context,float dps) {
        float scale=context.getResources().getDisplayMetrics().density;
        return (int)(dps*scale+0.5f);
    }
}
