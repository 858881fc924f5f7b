/*
 * Holds the positions and sizes, in pixels, of the parts of one timeline row as mutable static
 * ints that every user of the class shares. A few values are computed from others once, at class
 * initialization, in declaration order.
 */
package com.norsabex.android.msky.service.homepage.activity;

public class TimeLineViewXys{
    public  static boolean hasUpdateForScreenScale= false;
    public static int statusMargin = 16;
    public static int HrMinTvX = 49;
    public static int HrMinTvY = 84;
    public static int HrMinTvWidth = 108;
    public static int HrMinTvHeight = 41;
    public static int MonthDayX = 49;
    public static int MonthDayY = 138;
    public static int MonthDayW = 155;
    public static int MonthDayH = 35;
    public static int topLineViewX = 227;
    public static int topLineViewY = 0;
    public static int topLineViewW = 9;
    public static int topLineViewH = 100;
    public static int statusIvX = 231;
    /**
     * Computed once as 16 + 90 + 22 = 128. Changing statusMargin later does not update it.
     */
    public static int statusIvY = statusMargin + 90 + 22;
    public static int statusIvW = 45;
    public static int statusIvH = 45;
    public static int bottomLineViewX = 227;
    /**
     * Uses the initial statusIvY: 128 + 2 * 16 = 160.
     */
    public static int bottomLineViewY = TimeLineViewXys.statusIvY + 2 * statusMargin;
    public static int bottomLineViewW = 9;
    /**
     * With the initial values, 231 - 100 + 32 + 45 = 208.
     */
    public static int bottomLineViewH = 231 - topLineViewH + 2 * statusMargin + statusIvH;
    /** bottomLineViewH before any subtitle height is added to it. */
    public static final int baseBottomLineViewH = bottomLineViewH;
    public static int mainTitleTvX = 288;
    public static int mainTitleTvY = 106;
    public static int mainTitleTvW = 716;
    public static int mainTitleTvH = 44;
    public static int subTitleLlX = mainTitleTvX;
    /**
     * 106 + 44 + 27 = 177, which puts the subtitle block 27 below the bottom of the main title.
     */
    public static int subTitleLlY = mainTitleTvY + mainTitleTvH + 27;
    public static int subTitleLlW = 600;
    public static int subTitleLlH = 0;
    public static int subTitleTextSize = 35;
    public static int subTitleTvMargin = 17;
    public static int subTitleTvMarginRight = 17;

}
