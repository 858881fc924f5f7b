/*
 * Holds the positions and sizes TimeLineViewGroup reads, as mutable statics shared by every
 * instance. Most are design units that TimeLineViewGroup multiplies by its scale when laying out.
 * scaleDimens instead rescales five of them in place, once, guarded by scaled.
 */
package com.norsabex.android.msky.carservice.common;

public class LayoutDimens {
    public static boolean scaled = false;
    public static int margin = 16;
    public static int hrMinX = 49;
    public static int hrMinY = 84;
    public static int hrMinWidth = 108;
    public static int hrMinHeight = 41;
    public static int monthDayX = 49;
    public static int subTitleBaseY = 138;
    public static int monthDayWidth = 155;
    public static int monthDayHeight = 35;
    public static int topLineX = 227;
    public static int topLineY = 0;
    public static int topLineWidth = 9;
    public static int topLineHeight = 100;
    public static int statusIconX = 231;
    /**
     * Computed once at class load from the unscaled margin: 16 + 90 + 22 = 128. Later changes to
     * margin do not update it.
     */
    public static int statusIconY = margin + 90 + 22;
    public static int statusIconWidth = 45;
    public static int statusIconHeight = 45;
    public static int bottomLineX = 227;
    public static int bottomLineY = statusIconY + margin*2;
    public static int bottomLineWidth = 9;
    /**
     * Evaluates to 231 - 100 + 32 + 45 = 208 at class load, and baseBottomLineHeight then captures
     * that value.
     */
    public static int bottomLineHeight = 231-topLineHeight+ margin*2 +statusIconHeight;
    /**
     * bottomLineHeight before any subtitle height is added to it.
     */
    public static final int baseBottomLineHeight = bottomLineHeight;
    public static int mainTitleX = 288;
    public static int mainTitleY = 106;
    public static int mainTitleWidth = 716;
    public static int mainTitleLineSpacing = 44;
    public static int mainTitleTextSize = 43;
    public static int subTitleX = mainTitleX;
    public static int subTitleY = mainTitleY + mainTitleLineSpacing + 27;
    public static int subTitleMaxWidth = 600;
    public static int subTitleHeight = 0;
    public static int subTitleTextSize = 35;
    public static int verticalGap = 17;
    public static int horizontalGap = 17;
}
