/*
 * Full-screen guide overlay that paints a translucent mask bitmap, cuts a hole at each highlighted
 * view's rectangle and rings each hole with a dashed white outline. It also shows one tip layout
 * per highlighted view, placed by margins. The constructor inflates and adds one child per
 * ViewPosInfo in list order. Each layout pass that changes bounds rebuilds the mask and re-applies
 * the tip margins, and onDraw paints the mask with the children drawn on top. The HighLight passed
 * in supplies updateInfo, which runs before the rectangles and margins are read.
 */
package zhy.com.highlight.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import zhy.com.highlight.HighLight;

public class HightLightView extends FrameLayout {

    /**
     * MODE_DST_OUT punches the holes out of the mask. MODE_SRC_IN draws the outline only where mask
     * pixels remain, so it never shows inside a hole.
     */
    private final static PorterDuffXfermode MODE_DST_OUT = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    private final static PorterDuffXfermode MODE_SRC_IN = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);


    private Bitmap                  maskBitmap;
    private Paint                   paint;
    private boolean                 isBlur           = true;
    /**
     * The default alpha 0xcc is 204 of 255, about 80% opaque black; the constructor replaces it.
     */
    private int                     maskColor        = 0xcc000000;
    private Context                 context;
    private HighLight               highLight;
    private LayoutInflater          inflater;
    private List<HighLight.ViewPosInfo> posInfos;


    public HightLightView(Context context, HighLight highLight, int maskColor, boolean isBlur, List<HighLight.ViewPosInfo> posInfos) {
        super(context);
        this.context = context;
        this.highLight = highLight;
        inflater = LayoutInflater.from(context);
        this.posInfos = posInfos;
        this.maskColor = maskColor;
        this.isBlur = isBlur;      //是否开启模糊
        // FrameLayout skips onDraw by default; without this the mask would never be painted.
        setWillNotDraw(false);
        initPaint();
    }


    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        // A 15 px radius with SOLID keeps the shape solid and adds a soft halo outside it; the
        // filter stays on the paint for the outline too.
        if (isBlur) paint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.SOLID));
        paint.setStyle(Paint.Style.FILL);
        // Called from initPaint, so the tips are added during construction, before any measure
        // pass.
        addViewForTip();
    }

    /**
     * 将List中存储的View添加至当前布局中
     */
    private void addViewForTip() {
        for (HighLight.ViewPosInfo info :
                posInfos) {
            // Inflating against this view without attaching gives the child
            // FrameLayout.LayoutParams, which the casts below rely on.
            View view = inflater.inflate(info.layoutId, this, false);
            FrameLayout.LayoutParams lp = buildTipLayoutParams(view, info);
            // A fresh view whose margins already match returns null, so its own params are reused.
            if (lp == null) lp = (LayoutParams) view.getLayoutParams();
            if (lp != null) {
                lp.leftMargin = (int) info.marginInfo.leftMargin;
                lp.topMargin = (int) info.marginInfo.topMargin;
                lp.rightMargin = (int) info.marginInfo.rightMargin;
                lp.bottomMargin = (int) info.marginInfo.bottomMargin;
                // Example: rightMargin 0 and bottomMargin 40 give LEFT | BOTTOM, so the tip sits
                // 40 px above the bottom edge, offset by its left margin.
                if (lp.rightMargin != 0) {
                    lp.gravity = Gravity.RIGHT;
                } else {
                    lp.gravity = Gravity.LEFT;
                }
                if (lp.bottomMargin != 0) {
                    lp.gravity |= Gravity.BOTTOM;
                } else {
                    lp.gravity |= Gravity.TOP;
                }
                addView(view, lp);
            }
        }
    }

    /**
     * 创建一个空Bitmap，重新绘制
     */
    private void buildMask() {
        // Sized to the measured size, so it must run after measuring; createBitmap throws
        // IllegalArgumentException when either size is 0. ARGB_4444 uses 2 bytes per pixel.
        maskBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(maskBitmap);
        canvas.drawColor(maskColor);
        // With DST_OUT only the paint's alpha matters, so any opaque color, black at first and
        // white after the first outline, cuts the hole fully.
        paint.setXfermode(MODE_DST_OUT);
        highLight.updateInfo();
        for (HighLight.ViewPosInfo info :
                posInfos) {
            // The outline step below leaves the paint in STROKE with a dash effect and xfermode
            // MODE_SRC_IN, so all three are reset before each fill.
            paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(null);
            paint.setXfermode(MODE_DST_OUT);

            // Shapes other than CIRCLE and RECTANGLE get neither a hole nor an outline.
            if (info.shape == HighLight.SHAPE.CIRCLE) {
                canvas.drawArc(info.rectF, 0, 360, true, paint);
            } else if (info.shape == HighLight.SHAPE.RECTANGLE) {
                canvas.drawRoundRect(info.rectF, 6, 6, paint);
            }

            //虚线框
            RectF rectDash = new RectF();
            // The outline sits 6 dp outside the hole on every side, so it lands on the remaining
            // mask pixels that SRC_IN keeps.
            rectDash.top = info.rectF.top - zhy.com.highlight.a.DensityUtils.dp2px(context, 6.0F);
            rectDash.bottom = info.rectF.bottom + zhy.com.highlight.a.DensityUtils.dp2px(context, 6.0F);
            rectDash.left = info.rectF.left - zhy.com.highlight.a.DensityUtils.dp2px(context, 6.0F);
            rectDash.right = info.rectF.right + zhy.com.highlight.a.DensityUtils.dp2px(context, 6.0F);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(3);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setStyle(Paint.Style.STROKE);
            // The dash intervals (on 1, off 2, on 4, off 8) give a 15 px repeat, starting 1 px
            // into the pattern.
            DashPathEffect effects = new DashPathEffect(new float[]{1, 2, 4, 8}, 1);
            paint.setAntiAlias(true);
            paint.setPathEffect(effects);
            paint.setXfermode(MODE_SRC_IN);
            if (info.shape == HighLight.SHAPE.CIRCLE) {
                canvas.drawArc(rectDash, 0, 360, true, paint);
            } else if (info.shape == HighLight.SHAPE.RECTANGLE) {
                canvas.drawRoundRect(rectDash, 6, 6, paint);
            }
        }
    }

    /**
     * 测量这个FrameLayout
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Children are measured against the full size taken from the specs, and the view uses
        // those sizes whatever the spec mode.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    /**
     * 通过实现这个方法来重新调整布局，主要是调整当前布局中添加的View的位置
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rebuilding only when bounds change avoids allocating a new bitmap on every layout pass.
        if (changed) {
            buildMask();
            // Runs after buildMask, so it reads the margins that updateInfo has just refreshed.
            updateTipPos();
        }
    }

    /**
     * 重新调整FrameLayout中View的位置
     */
    private void updateTipPos() {
        FrameLayout.LayoutParams lp;
        View child;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            // Child i is paired with posInfos.get(i), so the children must stay in list order.
            lp = buildTipLayoutParams(child, posInfos.get(i));
            if (lp != null) {
                // Setting params requests another layout; that pass has unchanged bounds, so the
                // mask is not rebuilt again.
                child.setLayoutParams(lp);
            }
        }
    }

    /**
     * 针对每个View进行调整位置，位置未变时返回null
     */
    private FrameLayout.LayoutParams buildTipLayoutParams(View view, HighLight.ViewPosInfo info) {
        // Edits the view's existing params in place. null means all four margins already match.
        FrameLayout.LayoutParams fl = (LayoutParams) view.getLayoutParams();
        // Margins are compared after truncation to int, so a change under one pixel counts as no
        // change.
        if (fl.leftMargin == (int) info.marginInfo.leftMargin
                && fl.topMargin == (int) info.marginInfo.topMargin
                && fl.rightMargin == (int) info.marginInfo.rightMargin
                && fl.bottomMargin == (int) info.marginInfo.bottomMargin) {
            return null;
        } else {
            fl.leftMargin = (int) info.marginInfo.leftMargin;
            fl.topMargin = (int) info.marginInfo.topMargin;
            fl.rightMargin = (int) info.marginInfo.rightMargin;
            fl.bottomMargin = (int) info.marginInfo.bottomMargin;
            if (fl.rightMargin != 0) {
                fl.gravity = Gravity.RIGHT;
            } else {
                fl.gravity = Gravity.LEFT;
            }
            if (fl.bottomMargin != 0) {
                fl.gravity |= Gravity.BOTTOM;
            } else {
                fl.gravity |= Gravity.TOP;
            }
            return fl;
        }
    }

    /**
     * 绘制生成的bitmap
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn at the origin with no paint; the children are drawn afterward, above the mask.
        canvas.drawBitmap(maskBitmap, 0, 0, null);
        super.onDraw(canvas);
    }

}
