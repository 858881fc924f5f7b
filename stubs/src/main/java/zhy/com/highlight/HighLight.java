// Stand-in for hongyang's HighLight guide overlay (zhy.com.highlight.HighLight, not served on Maven Central),
// under the names its callers use. It dims the screen (or the anchor view) except for holes around the views it
// highlights, shows a tip layout beside each, and closes on a tap.
//   new HighLight(context).anchor(view)  the view the overlay covers (default: the activity's content)
//   .addHighLight(shape, viewId, tipLayoutId, posCallback)  one highlighted view; the OnPosCallback places the tip:
//       getPos(rightMargin, bottomMargin, rect, marginInfo) sets its topMargin/leftMargin/rightMargin/bottomMargin
//   .setClickCallback(OnClickCallback)  told when the overlay is tapped (it then closes)
//   .setOnLayoutCallback(OnLayoutCallback)  told when the overlay is laid out;  show() shows;  remove() closes;
//   updateInfo() measures the views again.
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

    /** Where a tip goes. */
    public static class MarginInfo {
        public float topMargin;
        public float leftMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    public interface OnClickCallback {
        void onClick();
    }

    public interface OnLayoutCallback {
        void onLayouted();
    }

    /** One highlighted view: its shape, tip layout, rect in the overlay and the tip's margins. */
    public static class ViewPosInfo {
        public SHAPE shape;
        public int layoutId;
        public RectF rectF;
        public MarginInfo marginInfo;
        int viewId;
        OnPosCallback posCallback;
    }

    private final Context context;
    private View anchor;
    private final List<ViewPosInfo> infos = new ArrayList<>();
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

    public HighLight maskColor(int maskColor) {
        this.maskColor = maskColor;
        return this;
    }

    public HighLight addHighLight(SHAPE shape, int viewId, int decorLayoutId, OnPosCallback callback) {
        ViewPosInfo info = new ViewPosInfo();
        info.shape = shape == null ? SHAPE.RECTANGLE : shape;
        info.layoutId = decorLayoutId;
        info.viewId = viewId;
        info.posCallback = callback;
        info.rectF = new RectF();
        info.marginInfo = new MarginInfo();
        infos.add(info);
        return this;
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

    public HighLight setOnLayoutCallback(OnLayoutCallback callback) {
        this.layoutCallback = callback;
        return this;
    }

    /** Measures the highlighted views again and asks the callbacks where the tips go. */
    public void updateInfo() {
        if (anchor == null) {
            return;
        }
        int[] anchorLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        for (ViewPosInfo info : infos) {
            View target = anchor.findViewById(info.viewId);
            if (target == null) {
                Activity activity = activityOf(context);
                target = activity == null ? null : activity.findViewById(info.viewId);
            }
            if (target == null) {
                info.rectF.setEmpty();
                continue;
            }
            int[] location = new int[2];
            target.getLocationInWindow(location);
            float left = location[0] - anchorLocation[0];
            float top = location[1] - anchorLocation[1];
            info.rectF.set(left, top, left + target.getWidth(), top + target.getHeight());
            float rightMargin = anchor.getWidth() - info.rectF.right;
            float bottomMargin = anchor.getHeight() - info.rectF.bottom;
            info.marginInfo = new MarginInfo();
            if (info.posCallback != null) {
                info.posCallback.getPos(rightMargin, bottomMargin, info.rectF, info.marginInfo);
            }
        }
    }

    /** Shows the overlay. */
    public HighLight show() {
        if (!(anchor instanceof ViewGroup) || overlay != null) {
            return this;
        }
        updateInfo();
        overlay = new Overlay(context);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Runnable callback : new ArrayList<>(clickCallbacks)) {
                    callback.run();
                }
                remove();
            }
        });
        ((ViewGroup) anchor).addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /** Closes the overlay. */
    public HighLight remove() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
        return this;
    }

    public List<ViewPosInfo> getInfos() {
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
            for (ViewPosInfo info : infos) {
                if (info.layoutId == 0) {
                    continue;
                }
                View tip = inflater.inflate(info.layoutId, this, false);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ViewGroup.LayoutParams given = tip.getLayoutParams();
                if (given != null) {
                    lp.width = given.width;
                    lp.height = given.height;
                }
                lp.leftMargin = (int) info.marginInfo.leftMargin;
                lp.topMargin = (int) info.marginInfo.topMargin;
                lp.rightMargin = (int) info.marginInfo.rightMargin;
                lp.bottomMargin = (int) info.marginInfo.bottomMargin;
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
                for (ViewPosInfo info : infos) {
                    if (info.rectF.isEmpty()) {
                        continue;
                    }
                    if (info.shape == SHAPE.CIRCLE) {
                        canvas.drawOval(info.rectF, paint);
                    } else {
                        canvas.drawRoundRect(info.rectF, 6, 6, paint);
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
