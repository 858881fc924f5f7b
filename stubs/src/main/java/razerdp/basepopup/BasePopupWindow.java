// Stand-in for razerdp's BasePopupWindow (razerdp.basepopup, not served on Maven Central): a popup over the
// whole window, or over the part below an anchor view, with a tinted background that dismisses it when
// tapped, the content placed by gravity (relative to the anchor when there is one), and show/dismiss
// animations. Subclasses give the content in onCreateContentView() (usually createPopupById(layout)).
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private static final int DEFAULT_DURATION = 300;

    private final Context context;
    private final PopupWindow popupWindow;
    private final Root root;
    private final View contentView;
    private int popupGravity = Gravity.NO_GRAVITY;
    private boolean alignBackground;
    private int offsetX;
    private int offsetY;
    private boolean outsideDismiss = true;
    private boolean dismissing;
    private View anchor;
    private final Rect anchorRect = new Rect();

    public BasePopupWindow(Context context) {
        this.context = context;
        root = new Root(context);
        root.setBackgroundColor(0x99000000);
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setClippingEnabled(false);
        contentView = onCreateContentView();
        if (contentView != null) {
            ViewGroup.LayoutParams given = contentView.getLayoutParams();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    given != null ? given.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    given != null ? given.height : ViewGroup.LayoutParams.WRAP_CONTENT);
            root.addView(contentView, params);
            contentView.setClickable(true);
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outsideDismiss) {
                    dismiss();
                }
            }
        });
    }

    /** The popup's content. */
    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /**
     * Slides the content vertically from fromY to toY, in heights of the content (1 is one height
     * below its place, 0 its place), over durationMillis.
     */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int durationMillis) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(durationMillis);
        return animation;
    }

    /**
     * Scales the content from (fromX, fromY) to (toX, toY) about the given pivot, over the default
     * duration.
     */
    protected Animation getScaleAnimation(float fromX, float toX, float fromY, float toY,
                                          int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        Animation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        animation.setDuration(DEFAULT_DURATION);
        return animation;
    }

    /** Fades the content in. */
    protected Animation getDefaultAlphaAnimation() {
        return getDefaultAlphaAnimation(true);
    }

    /** Fades the content in (true) or out (false). */
    protected Animation getDefaultAlphaAnimation(boolean in) {
        Animation animation = new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f);
        animation.setDuration(DEFAULT_DURATION);
        return animation;
    }

    public View createPopupById(int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        return LayoutInflater.from(context).inflate(layoutId, root, false);
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    public BasePopupWindow setPopupGravity(int popupGravity) {
        this.popupGravity = popupGravity;
        return this;
    }

    /** Whether the tinted background starts below the anchor instead of covering the whole window. */
    public BasePopupWindow setAlignBackground(boolean alignBackground) {
        this.alignBackground = alignBackground;
        return this;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        root.setBackgroundColor(color);
        return this;
    }

    public BasePopupWindow setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public BasePopupWindow setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public BasePopupWindow setAllowDismissWhenTouchOutside(boolean dismiss) {
        this.outsideDismiss = dismiss;
        return this;
    }

    /** Whether the popup moves up for the soft keyboard. */
    public BasePopupWindow setAdjustInputMethod(boolean adjust) {
        popupWindow.setSoftInputMode(adjust ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return this;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /** Shows the popup over the whole window. */
    public void showPopupWindow() {
        anchor = null;
        View parent = windowView();
        if (parent == null) {
            return;
        }
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        startShowAnimation();
    }

    /** Shows the popup placed against the anchor. */
    public void showPopupWindow(View anchorView) {
        if (anchorView == null) {
            showPopupWindow();
            return;
        }
        anchor = anchorView;
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        anchorRect.set(location[0], location[1], location[0] + anchorView.getWidth(), location[1] + anchorView.getHeight());
        View parent = windowView();
        int top = 0;
        if (alignBackground && parent != null) {
            top = anchorRect.bottom;
            popupWindow.setHeight(Math.max(0, parent.getHeight() - top));
        } else {
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        root.top = top;
        popupWindow.showAtLocation(parent != null ? parent : anchorView, Gravity.NO_GRAVITY, 0, top);
        startShowAnimation();
    }

    public void dismiss() {
        dismiss(true);
    }

    /** Closes the popup, after the dismiss animation when animate is true. */
    public void dismiss(boolean animate) {
        if (!popupWindow.isShowing() || dismissing) {
            return;
        }
        Animation animation = animate ? onCreateDismissAnimation() : null;
        if (animation == null || contentView == null) {
            popupWindow.dismiss();
            return;
        }
        dismissing = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                dismissing = false;
                root.post(new Runnable() {
                    @Override
                    public void run() {
                        popupWindow.dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        contentView.startAnimation(animation);
    }

    public BasePopupWindow setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
        return this;
    }

    private void startShowAnimation() {
        Animation animation = onCreateShowAnimation();
        if (animation != null && contentView != null) {
            contentView.startAnimation(animation);
        }
    }

    private View windowView() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            return ((Activity) c).getWindow().getDecorView();
        }
        return anchor;
    }

    /** The popup's root: places the content by gravity, against the anchor when there is one. */
    private class Root extends FrameLayout {
        int top;

        Root(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            if (contentView == null) {
                return;
            }
            int width = contentView.getMeasuredWidth();
            int height = contentView.getMeasuredHeight();
            int parentWidth = r - l;
            int parentHeight = b - t;
            int horizontal = popupGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vertical = popupGravity & Gravity.VERTICAL_GRAVITY_MASK;
            int left;
            int y;
            if (anchor == null) {
                left = horizontal == Gravity.LEFT ? 0 : horizontal == Gravity.RIGHT ? parentWidth - width : (parentWidth - width) / 2;
                y = vertical == Gravity.TOP ? 0 : vertical == Gravity.BOTTOM ? parentHeight - height : (parentHeight - height) / 2;
            } else {
                if (horizontal == Gravity.LEFT) {
                    left = anchorRect.left - width;
                } else if (horizontal == Gravity.RIGHT) {
                    left = anchorRect.right;
                } else {
                    left = anchorRect.centerX() - width / 2;
                }
                int anchorTop = anchorRect.top - top;
                int anchorBottom = anchorRect.bottom - top;
                if (vertical == Gravity.TOP) {
                    y = anchorTop - height;
                } else if (vertical == Gravity.CENTER_VERTICAL) {
                    y = (anchorTop + anchorBottom - height) / 2;
                } else {
                    y = Math.max(0, anchorBottom);
                }
                if (width >= parentWidth) {
                    left = 0;
                }
            }
            left += offsetX;
            y += offsetY;
            contentView.layout(left, y, left + width, y + height);
        }
    }
}
