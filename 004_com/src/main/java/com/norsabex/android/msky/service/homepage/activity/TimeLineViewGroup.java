/*
 * Lays out one timeline row (time, date, two line segments, a status icon, a main title and a list
 * of sub-titles) at absolute coordinates on a 1080-pixel-wide basis, scaled by screenWidth / 1080.
 * Every coordinate and size lives in static fields of TimeLineViewXys that all instances share.
 * setContent rewrites them: it scales some fields once, then sets the sub-title height, the main
 * title Y and the icon size. onMeasure and onLayout then read them. setContent must run before
 * layout, because screenScale is 0 until initScreenSize sets it there, and a 0 scale lays every
 * child out at zero size. Because the fields are shared, the values from the last setContent apply
 * to every row laid out afterwards.
 */
package com.norsabex.android.msky.service.homepage.activity;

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

import com.braranor.android.lib.common.log.AppLog;
import com.norsabex.android.msky.service.R;

import java.util.List;

public class TimeLineViewGroup extends ViewGroup {

    /**
     * Used to create the sub-title TextViews.
     */
    private Context context;
    private int screenWidth;
    private int screenHeight;
    private float screenScale;
    /**
     * Sub-title lines; null or empty means the row has no sub-title.
     */
    private List<String> content;

    public TimeLineViewGroup(Context context) {
        super(context);
        AppLog.d("TEST VIEWGROUP", "TimeLineViewGroup(Context context)");
        this.context = context;
    }

    public TimeLineViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        AppLog.d("TEST VIEWGROUP", "TimeLineViewGroup(Context context AttributeSet attrs)");
    }

    /**
     * Labels up to four ints as X, Y, W and H, and any further ones as "default". For example,
     * NLog("a", 1, 2) logs " X1 Y2" under tag "TEST VIEWGROUPa".
     */
    private void NLog(String tag, int... args) {
        if (tag == null || args == null || args.length == 0) {
            return;
        }

        String tagStr = "TEST VIEWGROUP" + tag;
        String argsStr = "";
        for (int i = 0; i < args.length; i++) {
            switch (i) {
                case 0:
                    argsStr += " X" + args[i];
                    break;
                case 1:
                    argsStr += " Y" + args[i];
                    break;
                case 2:
                    argsStr += " W" + args[i];
                    break;
                case 3:
                    argsStr += " H" + args[i];
                    break;
                default:
                    argsStr += " default" + args[i];
                    break;
            }
        }
        AppLog.d(tagStr, argsStr);
    }

    /**
     * 适配屏幕，根据传入的List<String>，创建对应个数的TextView加到LinearLayout中
     * 
     * @param vg
     * @param texts
     */
    private void addTextView(ViewGroup vg, List<String> texts) {
        // A null list returns before removeAllViews, so the previous sub-title views stay.
        if (texts == null) {
            return;
        }
        vg.removeAllViews();

        for (int i = 0; i < texts.size(); i++) {
            TextView tx = new TextView(this.context);
            LinearLayout.LayoutParams tvllp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // These margins were already scaled to pixels in adjustXYForDifferentScreen.
            tvllp.setMargins(0, 0, TimeLineViewXys.subTitleTvMarginRight, TimeLineViewXys.subTitleTvMargin);
            tx.setLayoutParams(tvllp);
            tx.setTextColor(Color.parseColor("#858585"));
            tx.setIncludeFontPadding(false);
            tx.setText(texts.get(i));
            // Pixel units are used because subTitleTextSize already holds a scaled pixel value.
            tx.setTextSize(TypedValue.COMPLEX_UNIT_PX, TimeLineViewXys.subTitleTextSize);

            tx.setMaxWidth(TimeLineViewXys.subTitleLlW);
            vg.addView(tx);
            // Writes the size the TextView reports back into the shared field, truncated to int.
            TimeLineViewXys.subTitleTextSize = (int) tx.getTextSize();
        }
    }

    /**
     * 根据子标题是否为空调整主标题和子标题的位置
     */
    private void adjustTitleAndSubTitle() {
        // Values here are on the 1080 basis. Without a sub-title the main title sits at Y 106.
        // With one it moves up to 85, the sub-title starts 28 below the main title's bottom (85 +
        // mainTitleTvH + 28), and the bottom line grows by subTitleLlH.
        if (content == null || content.size() == 0) {
            TimeLineViewXys.mainTitleTvY = 106;
        } else {
            TimeLineViewXys.mainTitleTvY = 85;
            TimeLineViewXys.subTitleLlY = TimeLineViewXys.mainTitleTvY + TimeLineViewXys.mainTitleTvH
                    + 28;
            TimeLineViewXys.bottomLineViewH = TimeLineViewXys.baseBottomLineViewH + TimeLineViewXys.subTitleLlH;
        }
    }

    /**
     * 不同屏幕下的尺寸调整
     */
    private void adjustXYForDifferentScreen() {
        initScreenSize();
        // The flag limits scaling to once per process; the fields are static, so each further
        // setContent would otherwise multiply them again. For example, a value of 30 at scale
        // 0.6667 becomes 20. These fields are in pixels afterwards, while the rest are scaled at
        // layout time.
        if (!TimeLineViewXys.hasUpdateForScreenScale) {

            TimeLineViewXys.statusMargin = (int) (TimeLineViewXys.statusMargin * screenScale);
            TimeLineViewXys.subTitleTextSize = (int) (TimeLineViewXys.subTitleTextSize * screenScale);
            TimeLineViewXys.subTitleTvMargin = (int) (TimeLineViewXys.subTitleTvMargin * screenScale);
            TimeLineViewXys.subTitleLlW = (int) (TimeLineViewXys.subTitleLlW * screenScale);
            TimeLineViewXys.subTitleTvMarginRight = (int) (TimeLineViewXys.subTitleTvMarginRight * screenScale);

            TimeLineViewXys.hasUpdateForScreenScale = true;
        }

    }

    private void calcuteIconXYs(int status) {
        // An unknown status maps to GrayPoint through valueOf, giving a 14 x 14 icon. All five
        // constants have a case.
        switch (FltAsistIconStatusEnum.valueOf(status)) {
            case GrayPoint:
            case GreenPoint:
                TimeLineViewXys.statusIvW = 14;
                TimeLineViewXys.statusIvH = 14;
                break;
            case Plane:// 飞机图标
                TimeLineViewXys.statusIvW = 43;
                TimeLineViewXys.statusIvH = 45;
                break;
            case Circle:
                TimeLineViewXys.statusIvW = 47;
                TimeLineViewXys.statusIvH = 47;
                break;
            case StartMark:
                TimeLineViewXys.statusIvW = 43;
                TimeLineViewXys.statusIvH = 43;
                break;
        }
    }

    /**
     * 以左上角坐标和宽高按屏幕比例缩放后布局控件
     */
    private void customLayout(View vw, int originX, int originY, int originW, int originH, float scale) {
        // For example, scale 0.5 with x 100, y 40, w 200 and h 50 gives layout(50, 20, 150, 45).
        int left = (int) (originX * scale);
        int top = (int) (originY * scale);
        int right = left + (int) (originW * scale);
        int bottom = top + (int) (originH * scale);
        vw.layout(left, top, right, bottom);
    }

    /**
     * 以中心点坐标和宽高按屏幕比例缩放后布局控件
     */
    private void customLayoutCenter(View vw, int originX, int originY, int originW, int originH, float scale) {
        int middleX = (int) (originX * scale);
        int middleY = (int) (originY * scale);
        int w = (int) (originW * scale);
        int h = (int) (originH * scale);
        // The halves use integer division, so an odd size loses a pixel: a scaled w of 15 spans
        // middleX - 7 to middleX + 7.
        int left = middleX - w / 2;
        int right = middleX + w / 2;
        int top = middleY - h / 2;
        int bottom = middleY + h / 2;
        vw.layout(left, top, right, bottom);
    }

    /**
     * 获取子标题内容的动态高度
     */
    private int getSubTitleHeight() {
        // The height starts from MonthDayY. Each string counts length / (650 / subTitleTextSize +
        // 1) + 1 rows, and each row adds subTitleTextSize + subTitleTvMargin. For example, at size
        // 40 a row holds 17 characters, so a 40-character string counts 3 rows. subTitleTextSize
        // must be non-zero, or 650 / 0 throws ArithmeticException.
        int height = TimeLineViewXys.MonthDayY;
        if (content != null && content.size() != 0) {
            int lineCount = 0;
            for (int i = 0; i < content.size(); i++) {
                // 每行约可容纳 650 / 字号 + 1 个字符
                int temp = content.get(i).length() / (650 / TimeLineViewXys.subTitleTextSize + 1) + 1;
                lineCount += temp;
            }
            int realSubTitleLlH = TimeLineViewXys.subTitleTextSize + TimeLineViewXys.subTitleTvMargin;
            height += realSubTitleLlH * lineCount;
        }
        return height;
    }

    /**
     * 设置手机屏幕宽和高
     */
    private void initScreenSize() {
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // 1080 is the design width; a 720-pixel-wide screen gives about 0.6667.
        screenScale = screenWidth / 1080.0F;
    }

    /**
     * 设置椭圆图标的自适应大小
     */
    private void setIconSize() {
        ImageView iv = (ImageView) findViewById(R.id.status_iv);
        // Sets the unscaled icon size as layout params, which measureChildren uses. onLayout still
        // places the icon from the same fields, scaled.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp.height = TimeLineViewXys.statusIvH;
        llp.width = TimeLineViewXys.statusIvW;
        iv.setLayoutParams(llp);
    }

    /**
     * 控件位置的适配
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        AppLog.d("TEST VIEWGROUP", "onLayout");
        // Children are matched by id. A child with any other id is never laid out, and all
        // positions are relative to this group.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View vw = getChildAt(i);
            int id = vw.getId();
            // *周几 时：分
            if (id == R.id.hr_min_tv) {
                customLayout(vw, TimeLineViewXys.HrMinTvX, TimeLineViewXys.HrMinTvY, TimeLineViewXys.HrMinTvWidth,
                        TimeLineViewXys.HrMinTvHeight, screenScale);
            }
            // *月 日
            else if (id == R.id.month_day_tv) {
                customLayout(vw, TimeLineViewXys.MonthDayX, TimeLineViewXys.MonthDayY, TimeLineViewXys.MonthDayW,
                        TimeLineViewXys.MonthDayH, screenScale);
            }
            // *第一条线
            else if (id == R.id.top_line_vw) {
                customLayout(vw, TimeLineViewXys.topLineViewX, TimeLineViewXys.topLineViewY,
                        TimeLineViewXys.topLineViewW, TimeLineViewXys.topLineViewH, screenScale);
            }
            // *椭圆小图标
            else if (id == R.id.status_iv) {
                customLayoutCenter(vw, TimeLineViewXys.statusIvX, TimeLineViewXys.statusIvY,
                        TimeLineViewXys.statusIvW, TimeLineViewXys.statusIvH, screenScale);
            }
            // *第二条线
            else if (id == R.id.bottom_line_vw) {
                customLayout(vw, TimeLineViewXys.bottomLineViewX, TimeLineViewXys.bottomLineViewY,
                        TimeLineViewXys.bottomLineViewW, TimeLineViewXys.bottomLineViewH, screenScale);
                NLog("bottom_line_vw", TimeLineViewXys.bottomLineViewX, TimeLineViewXys.bottomLineViewY,
                        TimeLineViewXys.bottomLineViewW, TimeLineViewXys.bottomLineViewH);
            }
            // *主标题
            else if (id == R.id.main_title_tv) {
                customLayout(vw, TimeLineViewXys.mainTitleTvX, TimeLineViewXys.mainTitleTvY,
                        TimeLineViewXys.mainTitleTvW, TimeLineViewXys.mainTitleTvH, screenScale);
            }
            // *副标题linearlayout
            else if (id == R.id.sub_title_ll) {
                // subTitleLlW is already in pixels, so it is divided back to the 1080 basis before
                // customLayout scales it again.
                customLayout(vw, TimeLineViewXys.subTitleLlX, TimeLineViewXys.subTitleLlY,
                        (int) (TimeLineViewXys.subTitleLlW / screenScale), TimeLineViewXys.subTitleLlH, screenScale);
            }
        }
    }

    /**
     * 设置自定义控件的大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppLog.d("TEST VIEWGROUP", "onMeasure");
        // 得到设定的宽和高
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Measures every child against the parent's specs. This group's own height ignores
        // sizeHeight.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // 第二条线的Y坐标+副标题的高 = 当前总的viewgroup的高
        int selfHeight = (int) ((TimeLineViewXys.bottomLineViewY + TimeLineViewXys.subTitleLlH) * screenScale);
        AppLog.d("TEST VIEWGROUP", "onMeasure width:" + sizeWidth + " height" + selfHeight);
        setMeasuredDimension(sizeWidth, selfHeight);

    }

    /**
     * 设置副标题内容并初始化图标
     * 
     * @param content
     * @param status
     */
    public void setContent(List<String> content, int status) {
        // Order matters. Scaling comes first so the text size and margins are in pixels. content
        // is assigned before getSubTitleHeight reads it, calcuteIconXYs runs before setIconSize,
        // and adjustTitleAndSubTitle runs after subTitleLlH is set because it uses that value.
        adjustXYForDifferentScreen();
        this.content = content;
        TimeLineViewXys.subTitleLlH = getSubTitleHeight();
        LinearLayout ll = (LinearLayout) findViewById(R.id.sub_title_ll);// 副内容
        addTextView(ll, content);// 给副标题绘制内容
        calcuteIconXYs(status);// 计算图标长宽
        adjustTitleAndSubTitle();
        setIconSize();
    }
}
