/*
 * Wraps an Android PopupWindow that the nested Builder configures and that is shown under an
 * anchor view. The Builder fills the private fields, and build() calls createPopupWindow, which
 * picks the content view, sizes the window, applies the stored options and keeps the result in
 * popupWindow. showAsDropDown and dismiss only act on that stored window, so before build() they
 * do nothing.
 */
package com.norsabex.android.msky.app.flight.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class DropdownPopup {
    private Context context;
    private View contentView;
    private int width;
    private int height;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    private int layoutResId = -1;
    private PopupWindow popupWindow;
    private int animationStyle = -1;
    private boolean clippingEnabled = true;
    private boolean ignoreCheekPress = false;
    private int inputMethodMode = -1;
    private int softInputMode = -1;


    private boolean touchable = true; // Defaults to true
    private PopupWindow.OnDismissListener onDismissListener;
    private View.OnTouchListener onTouchListener;

    private DropdownPopup(Context context) {
        this.context = context;
    }

    /**
     * Returns this so calls can be chained.
     */
    public DropdownPopup showAsDropDown(View view, int xOffset, int yOffset) {
        if (null != popupWindow) {
            popupWindow.showAsDropDown(view, xOffset, yOffset);
        }
        return this;
    }


    /**
     * A value of -1 in inputMethodMode or softInputMode, or a null listener, leaves the
     * PopupWindow default in place, while clipping and touchable are always written.
     */
    private void applyOptions(PopupWindow popupWindow) {
        popupWindow.setClippingEnabled(clippingEnabled);
        if (ignoreCheekPress) {
            popupWindow.setIgnoreCheekPress();
        }
        if (inputMethodMode != -1) {
            popupWindow.setInputMethodMode(inputMethodMode);
        }
        if (softInputMode != -1) {
            popupWindow.setSoftInputMode(softInputMode);
        }
        if (onDismissListener != null) {
            popupWindow.setOnDismissListener(onDismissListener);
        }
        if (onTouchListener != null) {
            popupWindow.setTouchInterceptor(onTouchListener);
        }

        popupWindow.setTouchable(touchable);
    }

    private PopupWindow createPopupWindow() {

        // A view passed to setAnchorView takes priority; otherwise a view is inflated from
        // layoutResId with no parent.
        if (null == this.contentView) this.contentView = LayoutInflater.from(context).inflate(layoutResId, null);
        // Both sizes must be nonzero to be used: setSize(300, 0) falls back to WRAP_CONTENT for
        // both, and the block below then overwrites width and height with the measured size.
        if (width != 0 && height != 0) popupWindow = new PopupWindow(contentView, width, height);
        else popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        if (animationStyle != -1)
            popupWindow.setAnimationStyle(animationStyle);

        applyOptions(popupWindow);
        popupWindow.setFocusable(focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(outsideTouchable);

        //如果没有指定宽高，测量内容视图得到宽和高
        if (width == 0 || height == 0) {
            // A measure spec of 0 is UNSPECIFIED with size 0, so the content reports its natural
            // size.
            popupWindow.getContentView().measure(0, 0);
            width = popupWindow.getContentView().getMeasuredWidth();
            height = popupWindow.getContentView().getMeasuredHeight();

        }
        popupWindow.update();
        return popupWindow;
    }


    public void dismiss() {
        if (null != popupWindow) popupWindow.dismiss();

    }


    public static class Builder {

        private DropdownPopup mDropdownPopup;

        public Builder(Context context) {
            mDropdownPopup = new DropdownPopup(context);
        }

        public Builder setSize(int width, int height) {
            mDropdownPopup.width = width;
            mDropdownPopup.height = height;
            return this;
        }


        /**
         * Sets the view shown inside the popup and resets layoutResId, so createPopupWindow uses
         * this view instead of inflating one.
         */
        public Builder setAnchorView(View contentView) {
            mDropdownPopup.contentView = contentView;
            mDropdownPopup.layoutResId = -1;
            return this;
        }


        public DropdownPopup build() {
            mDropdownPopup.createPopupWindow();
            return mDropdownPopup;
        }
    }
}
