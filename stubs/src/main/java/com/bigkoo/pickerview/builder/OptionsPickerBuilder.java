// Stand-in for Bigkoo's Android-PickerView (com.bigkoo.pickerview, not served on Maven Central): the builder of an
// options picker. setSubmitText/setCancelText/setTitleText: confirm, cancel and title texts;
// setSubmitColor/setCancelColor: confirm and cancel colours, setTitleBgColor: bar background, setBgColor: wheel
// background, setTitleColor: title colour; setSubCalSize(sp): bar text size, setContentTextSize(sp): item text size,
// setGravity: wheel gravity; setDividerColor (kept in the style; this stand-in draws no divider),
// setTextColorCenter/setTextColorOut: chosen and other text colours; setLineSpacingMultiplier: line spacing;
// setOutSideCancelable: closes on a tap outside, setCyclic: the wheel wraps round; build() builds it.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final BasePickerView.Style style = new BasePickerView.Style();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setSubmitText(String submitText) {
        style.submitText = submitText;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String cancelText) {
        style.cancelText = cancelText;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        style.title = title;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int submitColor) {
        style.submitColor = submitColor;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int cancelColor) {
        style.cancelColor = cancelColor;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int titleBarColor) {
        style.titleBarColor = titleBarColor;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int backgroundColor) {
        style.backgroundColor = backgroundColor;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int titleColor) {
        style.titleColor = titleColor;
        return this;
    }

    public OptionsPickerBuilder setSubCalSize(int barTextSize) {
        style.barTextSize = barTextSize;
        return this;
    }

    public OptionsPickerBuilder setGravity(int gravity) {
        style.gravity = gravity;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int contentTextSize) {
        style.contentTextSize = contentTextSize;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        style.dividerColor = dividerColor;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        style.textColorCenter = textColorCenter;
        return this;
    }

    public OptionsPickerBuilder setTextColorOut(int textColorOut) {
        style.textColorOut = textColorOut;
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float lineSpacing) {
        style.lineSpacing = lineSpacing;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        style.cancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic) {
        style.cyclic = cyclic;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, style, listener);
    }
}
