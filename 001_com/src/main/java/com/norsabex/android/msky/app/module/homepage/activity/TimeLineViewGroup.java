/*
 * Places a fixed set of child views at absolute positions taken from a 1080-pixel-wide design and
 * scales them by screen width divided by 1080. The positions and sizes live in static fields of
 * LayoutDimens, which every instance shares. setData changes those fields (subtitle height, main
 * title Y, icon size and the one-time scaling), and onMeasure and onLayout then read them. setData
 * must run before measuring: until it does, scale is 0, so the measured height and every child
 * rectangle come out as zero. Because LayoutDimens is static, one instance's setData changes the
 * layout of every instance.
 */
package com.norsabex.android.msky.app.module.homepage.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.carservice.common.LayoutDimens;

import java.util.List;

public class TimeLineViewGroup extends ViewGroup {
    private int screenWidth;
    private int screenHeight;
    private List<String> subTitles;
    /**
     * Holds screen width divided by 1080, set only in initScreenMetrics; it stays 0.0 until
     * setData is called.
     */
    private float scale;
    private Context context;

    public TimeLineViewGroup(Context c) {
        super(c);
        Logger.d("TEST VIEWGROUP", "TimeLineViewGroup(Context context)");
        context = c;
    }

    public TimeLineViewGroup(Context c, AttributeSet a) {
        super(c, a);
        context = c;
        Logger.d("TEST VIEWGROUP", "TimeLineViewGroup(Context context AttributeSet attrs)");
    }

    /**
     * The steps depend on their order. Scaling comes first so that scale and the shared sizes are
     * ready. subTitles is stored before getSubTitleHeight reads it. subTitleHeight is computed
     * before adjustForSubTitles adds it to bottomLineHeight. The icon size is set before it is
     * copied into the icon's LayoutParams.
     */
    public void setData(List<String> subTitleList, int flightAssistantStatusIndex) {
        scaleDimensions();
        subTitles = subTitleList;
        LayoutDimens.subTitleHeight = getSubTitleHeight();
        // This finds the child with id sub_title_ll; a null subtitle list never touches it.
        addSubTitles((LinearLayout)this.findViewById(R.id.sub_title_ll), subTitleList);
        setStatusIconSize(flightAssistantStatusIndex);
        adjustForSubTitles();
        updateStatusIconParams();
    }

    private void initScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // For example, a 720-pixel-wide screen gives scale 0.6667 and a 1440-pixel-wide screen
        // gives 1.3333.
        scale = ((float)screenWidth / 1080);
    }

    // scales the shared dimensions to the screen width only once
    private void scaleDimensions() {
        initScreenMetrics();
        // The static flag means only the first instance scales these values; later instances and
        // later calls skip them. Each compound multiply truncates back to an integer, so a value
        // of 30 at scale 0.6667 becomes 20.
        if (!LayoutDimens.scaled) {
            LayoutDimens.margin *= scale;
            LayoutDimens.subTitleTextSize *= scale;
            LayoutDimens.verticalGap *= scale;
            LayoutDimens.subTitleMaxWidth *= scale;
            LayoutDimens.horizontalGap *= scale;
            LayoutDimens.scaled = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Logger.d("TEST VIEWGROUP", "onMeasure");
        int withIn = MeasureSpec.getSize(widthMeasureSpec);
        int heightIn = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The width is taken from the spec as given, whatever its mode. The height is (bottomLineY
        // + subTitleHeight) * scale, so with 200 and 100 at scale 0.5 the view measures 150 pixels
        // tall.
        int newH = (int)((LayoutDimens.bottomLineY + LayoutDimens.subTitleHeight) * scale);
        Logger.d("TEST VIEWGROUP", "onMeasure width:" + withIn + " height" + newH);
        setMeasuredDimension(withIn, newH);
    }

    private int getSubTitleHeight() {
        // A null or empty list gives just subTitleBaseY.
        if (subTitles == null || subTitles.size() == 0) {
            return LayoutDimens.subTitleBaseY;
        }
        int totalRow = 0;
        for (int i = 0; i < subTitles.size(); i++) {
            int textEms = subTitles.get(i).length();
            // Each subtitle counts as 1 row plus one more for every (650 / textSize + 1)
            // characters, using integer division. With a text size of 40 that is 17 characters per
            // row, so a 20-character subtitle takes 1 + 20/17 = 2 rows. A text size of 0 would
            // throw ArithmeticException.
            totalRow = 1 + (textEms / (650 / LayoutDimens.subTitleTextSize + 1)) + totalRow;
        }
        return LayoutDimens.subTitleBaseY
                + (LayoutDimens.verticalGap + LayoutDimens.subTitleTextSize) * totalRow;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Logger.d("TEST VIEWGROUP", "onLayout");
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View viewChild = getChildAt(i);
            // Children are matched by id, so any child whose id is not listed here is never laid
            // out.
            switch (viewChild.getId()) {
                case R.id.top_line_vw:
                    layoutView(viewChild, LayoutDimens.topLineX, LayoutDimens.topLineY,
                            LayoutDimens.topLineWidth, LayoutDimens.topLineHeight, scale);
                    break;
                case R.id.status_iv:
                    // X and Y are passed as the centre point; the parameters named t and l receive
                    // them in that order.
                    layoutCenteredView(viewChild, LayoutDimens.statusIconX, LayoutDimens.statusIconY,
                            LayoutDimens.statusIconWidth, LayoutDimens.statusIconHeight, scale);
                    break;
                case R.id.main_title_tv:
                    layoutView(viewChild, LayoutDimens.mainTitleX, LayoutDimens.mainTitleY,
                            LayoutDimens.mainTitleWidth, LayoutDimens.mainTitleLineSpacing, scale);
                    break;
                case R.id.bottom_line_vw:
                    layoutView(viewChild, LayoutDimens.bottomLineX, LayoutDimens.bottomLineY,
                            LayoutDimens.bottomLineWidth, LayoutDimens.bottomLineHeight, scale);
                    logLayout("bottom_line_vw", LayoutDimens.bottomLineX, LayoutDimens.bottomLineY,
                            LayoutDimens.bottomLineWidth, LayoutDimens.bottomLineHeight);
                    break;
                case R.id.sub_title_ll:
                    layoutView(viewChild, LayoutDimens.subTitleX, LayoutDimens.subTitleY,
                            (int)(LayoutDimens.subTitleMaxWidth / scale), LayoutDimens.subTitleHeight, scale);
                    break;
                case R.id.hr_min_tv:
                    layoutView(viewChild, LayoutDimens.hrMinX, LayoutDimens.hrMinY,
                            LayoutDimens.hrMinWidth, LayoutDimens.hrMinHeight, scale);
                    break;
                case R.id.month_day_tv:
                    // The month-day text uses subTitleBaseY as its top, not a Y value of its own.
                    layoutView(viewChild, LayoutDimens.monthDayX, LayoutDimens.subTitleBaseY,
                            LayoutDimens.monthDayWidth, LayoutDimens.monthDayHeight, scale);
                    break;
            }
        }
    }

    /**
     * Each design value is scaled and truncated on its own. At scale 0.5, l = 100 and width = 55
     * give left 50 and right 50 + 27 = 77.
     */
    private void layoutView(View view, int l, int t, int width, int height, float scale) {
        l = (int)(l * scale);
        t = (int)(t * scale);
        width = (int)(width * scale);
        height = (int)(height * scale);
        view.layout(l, t, l + width, t + height);
    }

    // lays the view out centered on the given point
    private void layoutCenteredView(View view, int t, int l, int width, int height, float scale) {
        t = (int)(t * scale);
        l = (int)(l * scale);
        width = (int)(width * scale);
        height = (int)(height * scale);
        view.layout(t - width / 2, l - height / 2, t + width / 2, l + height / 2);
    }

    private void adjustForSubTitles() {
        if (subTitles == null || subTitles.size() == 0) {
            // This branch leaves subTitleY and bottomLineHeight at whatever an earlier call set
            // them to, since they are static.
            LayoutDimens.mainTitleY = 106;
        } else { // if has subtitle need adjust the mainTitle for the subtitle display
            LayoutDimens.mainTitleY = 85;
            // The subtitle row starts 28 design units below the main title's line spacing. The
            // bottom line is then stretched by the subtitle height so that it reaches past the
            // subtitles.
            LayoutDimens.subTitleY = LayoutDimens.mainTitleY + LayoutDimens.mainTitleLineSpacing + 28;
            LayoutDimens.bottomLineHeight = LayoutDimens.subTitleHeight + LayoutDimens.baseBottomLineHeight;
        }
    }

    private void updateStatusIconParams() {
        ImageView status_iv = (ImageView)findViewById(R.id.status_iv);
        // The icon's size is set through LinearLayout params in design units, unscaled, while
        // onLayout scales its rectangle separately.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageParams.height = LayoutDimens.statusIconHeight;
        imageParams.width = LayoutDimens.statusIconWidth;
        status_iv.setLayoutParams(imageParams);
    }

    private void setStatusIconSize(int flightAssistantStatusIndex) {
        // The index is turned into an icon kind and that kind sets the icon size. Any result not
        // listed here leaves the previous, shared size in place.
        switch (FltAsistIconStatusEnum.valueOf(flightAssistantStatusIndex)) {
            case Plane:
                LayoutDimens.statusIconWidth = 43;
                LayoutDimens.statusIconHeight = 45;
                break;
            case Circle:
                LayoutDimens.statusIconWidth = 47;
                LayoutDimens.statusIconHeight = 47;
                break;
            case StartMark:
                LayoutDimens.statusIconWidth = 43;
                LayoutDimens.statusIconHeight = 43;
                break;
            case GreenPoint:
                LayoutDimens.statusIconWidth = 14;
                LayoutDimens.statusIconHeight = 14;
                break;
            case GrayPoint:
                LayoutDimens.statusIconWidth = 14;
                LayoutDimens.statusIconHeight = 14;
                break;
        }
    }

    private void addSubTitles(ViewGroup subTitleLL, List<String> subTitles) {
        // A null list keeps the subtitle views already shown, while an empty list clears them.
        if (subTitles != null) {
            subTitleLL.removeAllViews();
            for (int i = 0; i < subTitles.size(); i++) {
                TextView tv = new TextView(context);
                LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                tvLayoutParams.setMargins(0, 0, LayoutDimens.horizontalGap,
                        LayoutDimens.verticalGap);
                tv.setLayoutParams(tvLayoutParams);
                tv.setTextColor(Color.parseColor("#858585"));
                tv.setIncludeFontPadding(false);
                tv.setText(subTitles.get(i));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.subTitleTextSize);
                tv.setMaxWidth(LayoutDimens.subTitleMaxWidth);
                subTitleLL.addView(tv);
                // The text size is read back from each TextView, in pixels truncated to an int.
                // getSubTitleHeight uses this stored value on the next setData call.
                LayoutDimens.subTitleTextSize = (int)(tv.getTextSize());
            }
        }
    }

    private void logLayout(String layoutName, int... x) {
        // Nothing is logged for a null name or when no values are given.
        if (layoutName == null || x == null || x.length == 0) {
            return;
        }
        String logStr = "TEST VIEWGROUP" + layoutName;
        String postFix = "";
        // Values are labelled by position. For example, ("bottom_line_vw", 10, 20, 30, 40) logs
        // under the tag "TEST VIEWGROUPbottom_line_vw" with " X10 Y20 W30 H40"; any fifth or later
        // value is labelled "default".
        for (int i = 0; i < x.length; i++) {
            switch (i) {
                case 0:
                    postFix += " X" + x[i];
                    break;
                case 1:
                    postFix += " Y" + x[i];
                    break;
                case 2:
                    postFix += " W" + x[i];
                    break;
                case 3:
                    postFix += " H" + x[i];
                    break;
                default:
                    postFix += " default" + x[i];
            }
        }
        Logger.d(logStr, postFix);
    }
}
