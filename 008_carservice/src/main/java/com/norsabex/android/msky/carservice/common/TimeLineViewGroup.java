/*
 * Positions a fixed set of children, matched by id, at absolute points kept in LayoutDimens as
 * design units and multiplied by the screen width over 1080. setSubTitles prepares everything: it
 * scales shared dimensions once, computes the subtitle block height, fills sub_title_ll with
 * TextViews, sizes the status icon, and moves the titles and the lower line. onMeasure and
 * onLayout then read the same static values, so every instance shares and overwrites them.
 * Children with other ids get no layout call here.
 */
package com.norsabex.android.msky.carservice.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.SystemLog;
import com.norsabex.android.msky.carservice.R;

import java.util.List;

public class TimeLineViewGroup extends ViewGroup {
    private Context context;
    /**
     * Screen width over 1080, set by updateScreenScale. It stays 0 until setSubTitles first runs,
     * so earlier measure or layout passes give zero height and zero-size children.
     */
    private float scale;
    private int screenWidth;
    private int screenHeight;
    /**
     * Offsets the subtitle block in onLayout, while the title's own height comes from
     * main_title_tv's text; the two agree only when both hold the same string.
     */
    private String mainTitle;
    private List<String> subTitles;

    public TimeLineViewGroup(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        SystemLog.debug("TEST VIEWGROUP","TimeLineViewGroup(Context context AttributeSet attrs)");
    }

    /**
     * Order matters here. Scaling comes before the height calculation that reads verticalGap and
     * text size, the icon size is chosen before updateStatusIconParams copies it, and
     * adjustTitleLayout needs the new subTitleHeight. The sub_title_ll child must be a
     * LinearLayout for the cast.
     */
    public void setSubTitles(List<String> subTitles,int planeStatus){
        scaleDimens();
        this.subTitles = subTitles;
        LayoutDimens.subTitleHeight = getSubTitleHeight();
        ViewGroup subtitleLayout = (LinearLayout) findViewById(R.id.sub_title_ll);
        addSubTitleViews(subtitleLayout, subTitles);
        applyStatusIcon(planeStatus);
        adjustTitleLayout();
        updateStatusIconParams();
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    private void updateScreenScale() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        scale = screenWidth / 1080.0F;
    }

    /**
     * The static flag limits the rescale to one pass while it stays true: the first scale found
     * rescales these five fields in place, and later calls only refresh scale, so the fields are
     * not scaled again.
     */
    private void scaleDimens(){
        updateScreenScale();
        if(!LayoutDimens.scaled)
        {
            LayoutDimens.margin = (int)(LayoutDimens.margin*scale);
            LayoutDimens.subTitleTextSize = (int)(LayoutDimens.subTitleTextSize*scale);
            LayoutDimens.verticalGap = (int)(LayoutDimens.verticalGap*scale);
            LayoutDimens.subTitleMaxWidth = (int)(LayoutDimens.subTitleMaxWidth*scale);
            LayoutDimens.horizontalGap = (int)(LayoutDimens.horizontalGap*scale);
            LayoutDimens.scaled = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        SystemLog.debug("TEST VIEWGROUP","onMeasure");
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // heightMeasureSpec is ignored. Height is bottomLineY plus subTitleHeight, scaled as the
        // children are, while width takes the spec size as given.
        measuredHeight = (int)((LayoutDimens.bottomLineY + LayoutDimens.subTitleHeight) * scale);

        SystemLog.debug("TEST VIEWGROUP","onMeasure width:"+measuredWidth+" height"+measuredHeight);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }


    /**
     * Returns the design-unit height of the subtitle block. It is 138 for a null or empty list,
     * otherwise 138 plus verticalGap + subTitleTextSize per counted line. At scale 1, one subtitle
     * 300 px wide counts 2 lines, giving 138 + 52 * 2 = 242.
     */
    private int getSubTitleHeight(){
        int subTitleHeight = LayoutDimens.subTitleBaseY;
        if (subTitles == null || subTitles.size() == 0) {
            return subTitleHeight;
        } else {
            int totalLines = 0;
            for(int i=0;i<subTitles.size();i++)
            {
                totalLines += measureTextWidth(subTitles.get(i));
            }
            subTitleHeight += (LayoutDimens.verticalGap + LayoutDimens.subTitleTextSize)*totalLines;
        }
        return subTitleHeight;
    }

    /**
     * Returns a line count, not a width: the pixel width over 650, plus 2, truncated. Any text
     * therefore counts as at least 2 lines, and 650 px counts 3. The Paint sets only the text
     * size.
     */
    private int measureTextWidth(String text){
        Paint paint = new Paint();
        paint.setTextSize(LayoutDimens.subTitleTextSize);
        float width = paint.measureText(text);
        return (int)(width / 650.0F + 1+1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        SystemLog.debug("TEST VIEWGROUP","onLayout");
        int cnt = getChildCount();

        for (int i = 0; i < cnt; i++) {
            View child = getChildAt(i);
            int id = child.getId();

            if (id == R.id.hr_min_tv) {
                layoutTopLeft(child, LayoutDimens.hrMinX, LayoutDimens.hrMinY, LayoutDimens.hrMinWidth,
                        LayoutDimens.hrMinHeight, scale);
            } else if (id == R.id.month_day_tv) {
                layoutTopLeft(child, LayoutDimens.monthDayX, LayoutDimens.subTitleBaseY, LayoutDimens.monthDayWidth,
                        LayoutDimens.monthDayHeight, scale);
            } else if (id == R.id.top_line_vw) {
                layoutTopLeft(child, LayoutDimens.topLineX, LayoutDimens.topLineY, LayoutDimens.topLineWidth,
                        LayoutDimens.topLineHeight, scale);
            } else if (id == R.id.status_iv) {
                layoutCentered(child, LayoutDimens.statusIconX, LayoutDimens.statusIconY, LayoutDimens.statusIconWidth,
                        LayoutDimens.statusIconHeight, scale);
            } else if (id == R.id.bottom_line_vw) {
                layoutTopLeft(child, LayoutDimens.bottomLineX, LayoutDimens.bottomLineY, LayoutDimens.bottomLineWidth,
                        LayoutDimens.bottomLineHeight, scale);
                logLayoutBounds("bottom_line_vw",LayoutDimens.bottomLineX,LayoutDimens.bottomLineY,LayoutDimens.bottomLineWidth,LayoutDimens.bottomLineHeight);
            } else if (id == R.id.main_title_tv) {
                TextView text = (TextView) child;
                int lines = measureMainTitleWidth(text.getText().toString());
                int subH = lines * LayoutDimens.mainTitleLineSpacing;
                layoutTopLeft(child, LayoutDimens.mainTitleX, LayoutDimens.mainTitleY, LayoutDimens.mainTitleWidth,
                        subH, scale);
            } else if (id == R.id.sub_title_ll) {
                // One less than the title's counted lines, so the block shifts down (count - 1) *
                // 44 units, and at least 44 since the count is at least 2.
                int lines = measureMainTitleWidth(mainTitle) - 1;
                // subTitleMaxWidth is already in pixels after scaleDimens, so dividing by scale
                // cancels the multiply in layoutTopLeft: at scale 0.5, 300 / 0.5 = 600 and 600 *
                // 0.5 = 300.
                layoutTopLeft(child, LayoutDimens.subTitleX, LayoutDimens.subTitleY
                        + (lines * LayoutDimens.mainTitleLineSpacing), (int)(LayoutDimens.subTitleMaxWidth / scale), LayoutDimens.subTitleHeight,
                        scale);
            }
        }
    }

    private int measureMainTitleWidth(String text){
        Paint paint = new Paint();
        paint.setTextSize(LayoutDimens.mainTitleTextSize);
        float width = paint.measureText(text);
        return (int)(width / 650.0F + 1+1);
    }

    /**
     * 以X，Y为左上方坐标布局
     */
    private void layoutTopLeft(View child, int x, int y, int width, int height, float scale) {
        // Position and size are truncated separately: at scale 0.5, x 49 and width 155 give left
        // 24 and right 24 + 77 = 101.
        x = (int) (x * scale);
        y = (int) (y * scale);
        int widMeasure = (int) (width * scale);
        int heiMeasure = (int) (height * scale);
        child.layout( x, y, x + widMeasure, y + heiMeasure);
    }

    /**
     * 以X，Y为中心布局
     */
    private void layoutCentered(View child, int x, int y, int width, int height, float scale) {
        x = (int) (x * scale);
        y = (int) (y * scale);
        int widMeasure = (int) (width * scale);
        int heiMeasure = (int) (height * scale);
        // Integer halving trims odd sizes: 45 at scale 1 spans 22 on each side, 44 px in all.
        child.layout(x - widMeasure / 2, y - heiMeasure / 2, x + widMeasure / 2, y + heiMeasure / 2);
    }

    /**
     * With subtitles, the title moves up to 85 and subTitleY becomes 85 + 44 + 28 = 157. The lower
     * line is rebuilt from baseBottomLineHeight, so repeated calls don't keep adding
     * subTitleHeight. Without subtitles only mainTitleY is reset, and subTitleY and
     * bottomLineHeight keep their earlier values.
     */
    private void adjustTitleLayout() {
        if (subTitles == null || subTitles.size() == 0) {
            LayoutDimens.mainTitleY = 106;
        }
        else{
            LayoutDimens.mainTitleY = 85;
            LayoutDimens.subTitleY = LayoutDimens.mainTitleY + LayoutDimens.mainTitleLineSpacing + 28;
            LayoutDimens.bottomLineHeight = LayoutDimens.subTitleHeight + LayoutDimens.baseBottomLineHeight;
        }
    }


    /**
     * Must follow applyStatusIcon. These params only affect measureChildren, because onLayout
     * sizes the icon from LayoutDimens times scale.
     */
    private void updateStatusIconParams(){
        ImageView iv = (ImageView)findViewById(R.id.status_iv);
        LinearLayout.LayoutParams subParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subParam.height = LayoutDimens.statusIconHeight;
        subParam.width = LayoutDimens.statusIconWidth;
        iv.setLayoutParams(subParam);
    }

    /**
     * Unknown codes arrive as GrayPoint and get 14 by 14. Exclamation keeps the size left by the
     * previous call, or the initial 45 by 45.
     */
    private void applyStatusIcon(int status) {
        switch(FltAsistIconStatusEnum.valueOf(status)){
            case StartMark:
                LayoutDimens.statusIconWidth = 43;
                LayoutDimens.statusIconHeight = 43;
                break;
            case Plane:
                LayoutDimens.statusIconWidth = 43;
                LayoutDimens.statusIconHeight = 45;
                break;
            case Circle:
                LayoutDimens.statusIconWidth = 47;
                LayoutDimens.statusIconHeight = 47;
                break;
            case GreenPoint:
                LayoutDimens.statusIconWidth = 14;
                LayoutDimens.statusIconHeight = 14;
                break;
            case GrayPoint:
                LayoutDimens.statusIconWidth = 14;
                LayoutDimens.statusIconHeight = 14;
                break;
            case Exclamation:
                break;
        }


    }

    /**
     * Clears the container first so earlier subtitles don't pile up, then adds one grey TextView
     * per entry, with the scaled gaps as right and bottom margins.
     */
    private void addSubTitleViews(ViewGroup parentView, List<String> subTitles) {
        if (subTitles == null) {
            parentView.removeAllViews();
        } else {
            parentView.removeAllViews();
            for(int i=0;i<subTitles.size();i++)
            {
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams subParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                subParam.setMargins(0, 0, LayoutDimens.horizontalGap, LayoutDimens.verticalGap);
                textView.setLayoutParams(subParam);
                textView.setTextColor(Color.parseColor("#858585"));
                textView.setIncludeFontPadding(false);
                textView.setText(subTitles.get(i));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.subTitleTextSize);
                textView.setMaxWidth(LayoutDimens.subTitleMaxWidth);
                parentView.addView(textView);
                LayoutDimens.subTitleTextSize = (int)(textView.getTextSize());
            }
        }
    }

    /**
     * Labels the first four values X, Y, W and H, and any later ones default. For example,
     * bottom_line_vw with 227, 160, 9, 208 logs " X227 Y160 W9 H208" under the tag TEST
     * VIEWGROUPbottom_line_vw.
     */
    private void logLayoutBounds(String desc,int... params){
        if(desc == null || params == null || params.length == 0){
            return;
        }
        desc = "TEST VIEWGROUP"+desc;
        String logStr = "";
        for(int i=0;i<params.length;i++){
            switch (i) {
                case 0:
                    logStr += " X" + params[i];
                    break;
                case 1:
                    logStr += " Y" + params[i];
                    break;
                case 2:
                    logStr += " W" + params[i];
                    break;
                case 3:
                    logStr += " H" + params[i];
                    break;
                default:
                    logStr += " default" + params[i];
            }

        }
        SystemLog.debug(desc,logStr);
    }

}
