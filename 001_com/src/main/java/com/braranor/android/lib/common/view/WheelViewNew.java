package com.braranor.android.lib.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: offset empty rows above and below the items, the row in the middle is the
 * one selected; a drag stops on a whole row. The selected index that the listener and
 * setSeletion use counts the offset rows (item index + offset); getSeletedIndex gives the item's
 * own index.
 */
public class WheelViewNew extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int NORMAL_COLOR = Color.parseColor("#FFBBBBBB");
    private static final int SELECTED_COLOR = Color.parseColor("#FF0288CE");
    private static final int GREEN_COLOR = Color.parseColor("#FF2BB24C");

    private final LinearLayout rows;
    private final List<String> items = new ArrayList<String>();
    private int offset = 1;
    private int selectedIndex = 1;
    private int itemHeight;
    private int selectedColor = SELECTED_COLOR;
    private OnWheelViewListener listener;

    public WheelViewNew(Context context) {
        this(context, null);
    }

    public WheelViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    /** Rows shown above (and below) the selected one. */
    public void setOffset(int offset) {
        int position = selectedIndex - this.offset;
        List<String> real = items.isEmpty() ? null : realItems();
        this.offset = offset;
        selectedIndex = position + offset;
        if (real != null) {
            setItems(real);
        }
    }

    public void setGreenTheme() {
        selectedColor = GREEN_COLOR;
        refreshRows();
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        rows.removeAllViews();
        for (String item : items) {
            TextView row = new TextView(getContext());
            row.setText(item);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            rows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        selectedIndex = Math.max(offset, Math.min(selectedIndex, items.size() - offset - 1));
        scrollToSelected();
        refreshRows();
    }

    /** Replaces the items, keeping the selected item's index where the new list has it. */
    public void notifyChangeItems(List<String> list) {
        setItems(list);
        notifySelected();
    }

    /** Selects the item at position (the item's own index). */
    public void setSeletion(int position) {
        selectedIndex = position + offset;
        scrollToSelected();
        refreshRows();
    }

    public String getSeletedItem() {
        return selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : null;
    }

    public int getSeletedIndex() {
        return selectedIndex - offset;
    }

    public boolean isFirstIndex() {
        return getSeletedIndex() == 0;
    }

    public boolean isLastIndex() {
        return getSeletedIndex() == items.size() - 2 * offset - 1;
    }

    private List<String> realItems() {
        return new ArrayList<String>(items.subList(offset, items.size() - offset));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int visibleRows = offset * 2 + 1;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * visibleRows, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            scrollToSelected();
        }
    }

    private void scrollToSelected() {
        scrollTo(0, (selectedIndex - offset) * itemHeight);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int index = Math.round((float) t / itemHeight) + offset;
        if (index != selectedIndex && index >= offset && index < items.size() - offset) {
            selectedIndex = index;
            refreshRows();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The wheel stops on the row nearest to where the drag ended.
            smoothScrollTo(0, (selectedIndex - offset) * itemHeight);
            notifySelected();
        }
        return handled;
    }

    private void notifySelected() {
        if (listener != null && getSeletedItem() != null) {
            listener.onSelected(selectedIndex, getSeletedItem());
        }
    }

    private void refreshRows() {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row instanceof TextView) {
                ((TextView) row).setTextColor(i == selectedIndex ? selectedColor : NORMAL_COLOR);
            }
        }
    }
}
