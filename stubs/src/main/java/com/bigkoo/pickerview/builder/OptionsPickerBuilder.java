// Stand-in for Bigkoo's Android-PickerView (com.bigkoo.pickerview, not served on Maven Central), under the short
// names that the callers use: the builder of an options picker. a(text)/b(text)/c(text): confirm, cancel and title texts;
// a(color)/b(color): confirm and cancel colours, c(color): bar background, d(color): wheel background,
// e(color): title colour; f(sp): bar text size, h(sp): item text size, g(gravity): wheel gravity;
// i(color): divider colour (kept in the style; this stand-in draws no divider), j(color)/k(color): chosen and other
// text colours; a(spacing): line spacing; a(bool): closes on a tap outside, b(bool): the wheel wraps round; a() builds it.
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.d.e;
import com.bigkoo.pickerview.view.BasePickerView;

public class a {

    private final Context context;
    private final e listener;
    private final BasePickerView.Style style = new BasePickerView.Style();

    public a(Context context, e listener) {
        this.context = context;
        this.listener = listener;
    }

    public a a(String submitText) {
        style.submitText = submitText;
        return this;
    }

    public a b(String cancelText) {
        style.cancelText = cancelText;
        return this;
    }

    public a c(String title) {
        style.title = title;
        return this;
    }

    public a a(int submitColor) {
        style.submitColor = submitColor;
        return this;
    }

    public a b(int cancelColor) {
        style.cancelColor = cancelColor;
        return this;
    }

    public a c(int titleBarColor) {
        style.titleBarColor = titleBarColor;
        return this;
    }

    public a d(int backgroundColor) {
        style.backgroundColor = backgroundColor;
        return this;
    }

    public a e(int titleColor) {
        style.titleColor = titleColor;
        return this;
    }

    public a f(int barTextSize) {
        style.barTextSize = barTextSize;
        return this;
    }

    public a g(int gravity) {
        style.gravity = gravity;
        return this;
    }

    public a h(int contentTextSize) {
        style.contentTextSize = contentTextSize;
        return this;
    }

    public a i(int dividerColor) {
        style.dividerColor = dividerColor;
        return this;
    }

    public a j(int textColorCenter) {
        style.textColorCenter = textColorCenter;
        return this;
    }

    public a k(int textColorOut) {
        style.textColorOut = textColorOut;
        return this;
    }

    public a a(float lineSpacing) {
        style.lineSpacing = lineSpacing;
        return this;
    }

    public a a(boolean cancelable) {
        style.cancelable = cancelable;
        return this;
    }

    public a b(boolean cyclic) {
        style.cyclic = cyclic;
        return this;
    }

    public <T> com.bigkoo.pickerview.f.b<T> a() {
        return new com.bigkoo.pickerview.f.b<>(context, style, listener);
    }
}
