// Stand-in for hongyang's HighLight guide overlay (zhy.com.highlight.HighLight, not served on Maven Central),
// under the names its callers use. It dims the screen (or the anchor view) except for holes around the views it
// highlights, shows a tip layout beside each, and closes on a tap.
//   new HighLight(context).anchor(view)|a(view)  the view the overlay covers (default: the activity's content)
//   .a(shape, viewId, tipLayoutId, posCallback)  one highlighted view; the callback places the tip:
//       getPos(rightMargin, bottomMargin, rect, margins) with OnPosCallback / c, or a(...) with c;
//       margins: a=top, b=left, c=right, d=bottom (MarginInfo also has topMargin/leftMargin/...)
//   .a(OnClickCallback|b_2|b) / setClickCallback  told when the overlay is tapped (it then closes)
//   .a(OnLayoutCallback)  told when the overlay is laid out;  b() shows;  c() closes;  a() measures the views again.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HighLight {

    public enum SHAPE {
        CIRCLE, RECTANGLE
    }

    /** Where a tip goes: a = top, b = left, c = right, d = bottom margin. */
    public static class a {
        public float a;
        public float b;
        public float c;
        public float d;
    }

    public static class a_2 extends a {
    }

    /** The margins under their long names too; the two sets add up. */
    public static class MarginInfo extends a_2 {
        public float topMargin;
        public float leftMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    public interface c {
        default void getPos(float rightMargin, float bottomMargin, RectF rectF, a marginInfo) {
        }

        default void a(float rightMargin, float bottomMargin, RectF rectF, a_2 marginInfo) {
        }
    }

    public interface OnClickCallback {
        void onClick();
    }

    public interface b_2 {
        void onClick();
    }

    public interface b {
        void a();
    }

    public interface OnLayoutCallback {
        void onLayouted();
    }

    /** One highlighted view: a shape, b tip layout, c its rect in the overlay, d the tip's margins. */
    public static class d {
        public SHAPE a;
        public int b;
        public RectF c;
        public a d;
        int viewId;
        Object posCallback;
    }

    private final Context context;
    private View anchor;
    private final List<d> infos = new ArrayList<>();
    private final List<Runnable> clickCallbacks = new ArrayList<>();
    private OnLayoutCallback layoutCallback;
    private Overlay overlay;
    private int maskColor = 0xCC000000;

    public HighLight(Context context) {
        this.context = context;
        Activity activity = activityOf(context);
        if (activity != null) {
            anchor = activity.findViewById(android.R.id.content);
        }
    }

    private static Activity activityOf(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public HighLight anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public HighLight a(View anchor) {
        return anchor(anchor);
    }

    public HighLight maskColor(int maskColor) {
        this.maskColor = maskColor;
        return this;
    }

    private HighLight add(SHAPE shape, int viewId, int decorLayoutId, Object callback) {
        d info = new d();
        info.a = shape == null ? SHAPE.RECTANGLE : shape;
        info.b = decorLayoutId;
        info.viewId = viewId;
        info.posCallback = callback;
        info.c = new RectF();
        info.d = new a();
        infos.add(info);
        return this;
    }

    public HighLight a(SHAPE shape, int viewId, int decorLayoutId, OnPosCallback callback) {
        return add(shape, viewId, decorLayoutId, callback);
    }

    public HighLight a(SHAPE shape, int viewId, int decorLayoutId, c callback) {
        return add(shape, viewId, decorLayoutId, callback);
    }

    public HighLight setClickCallback(final OnClickCallback callback) {
        clickCallbacks.add(new Runnable() {
            @Override
            public void run() {
                callback.onClick();
            }
        });
        return this;
    }

    public HighLight a(OnClickCallback callback) {
        return setClickCallback(callback);
    }

    public HighLight a(final b_2 callback) {
        clickCallbacks.add(new Runnable() {
            @Override
            public void run() {
                callback.onClick();
            }
        });
        return this;
    }

    public HighLight a(final b callback) {
        clickCallbacks.add(new Runnable() {
            @Override
            public void run() {
                callback.a();
            }
        });
        return this;
    }

    public HighLight a(OnLayoutCallback callback) {
        this.layoutCallback = callback;
        return this;
    }

    /** Measures the highlighted views again and asks the callbacks where the tips go. */
    public void a() {
        if (anchor == null) {
            return;
        }
        int[] anchorLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        for (d info : infos) {
            View target = anchor.findViewById(info.viewId);
            if (target == null) {
                Activity activity = activityOf(context);
                target = activity == null ? null : activity.findViewById(info.viewId);
            }
            if (target == null) {
                info.c.setEmpty();
                continue;
            }
            int[] location = new int[2];
            target.getLocationInWindow(location);
            float left = location[0] - anchorLocation[0];
            float top = location[1] - anchorLocation[1];
            info.c.set(left, top, left + target.getWidth(), top + target.getHeight());
            float rightMargin = anchor.getWidth() - info.c.right;
            float bottomMargin = anchor.getHeight() - info.c.bottom;
            MarginInfo margins = new MarginInfo();
            if (info.posCallback instanceof OnPosCallback) {
                ((OnPosCallback) info.posCallback).getPos(rightMargin, bottomMargin, info.c, margins);
            } else if (info.posCallback instanceof c) {
                ((c) info.posCallback).getPos(rightMargin, bottomMargin, info.c, margins);
                ((c) info.posCallback).a(rightMargin, bottomMargin, info.c, margins);
            }
            info.d.a = margins.a + margins.topMargin;
            info.d.b = margins.b + margins.leftMargin;
            info.d.c = margins.c + margins.rightMargin;
            info.d.d = margins.d + margins.bottomMargin;
        }
    }

    /** Shows the overlay. */
    public HighLight b() {
        if (!(anchor instanceof ViewGroup) || overlay != null) {
            return this;
        }
        a();
        overlay = new Overlay(context);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Runnable callback : new ArrayList<>(clickCallbacks)) {
                    callback.run();
                }
                c();
            }
        });
        ((ViewGroup) anchor).addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /** Closes the overlay. */
    public HighLight c() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
        return this;
    }

    public List<d> getInfos() {
        return infos;
    }

    /** The dimmed layer with holes and the tips. */
    private class Overlay extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Bitmap mask;
        private boolean reported;

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            LayoutInflater inflater = LayoutInflater.from(context);
            for (d info : infos) {
                if (info.b == 0) {
                    continue;
                }
                View tip = inflater.inflate(info.b, this, false);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ViewGroup.LayoutParams given = tip.getLayoutParams();
                if (given != null) {
                    lp.width = given.width;
                    lp.height = given.height;
                }
                lp.leftMargin = (int) info.d.b;
                lp.topMargin = (int) info.d.a;
                lp.rightMargin = (int) info.d.c;
                lp.bottomMargin = (int) info.d.d;
                lp.gravity = (lp.rightMargin != 0 ? Gravity.RIGHT : Gravity.LEFT)
                        | (lp.bottomMargin != 0 ? Gravity.BOTTOM : Gravity.TOP);
                addView(tip, lp);
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            if (changed && r > l && b > t) {
                mask = Bitmap.createBitmap(r - l, b - t, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(mask);
                canvas.drawColor(maskColor);
                for (d info : infos) {
                    if (info.c.isEmpty()) {
                        continue;
                    }
                    if (info.a == SHAPE.CIRCLE) {
                        canvas.drawOval(info.c, paint);
                    } else {
                        canvas.drawRoundRect(info.c, 6, 6, paint);
                    }
                }
            }
            if (!reported && layoutCallback != null) {
                reported = true;
                layoutCallback.onLayouted();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mask != null) {
                canvas.drawBitmap(mask, 0, 0, null);
            }
        }
    }
}
