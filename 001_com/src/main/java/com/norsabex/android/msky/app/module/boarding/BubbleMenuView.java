/*
 * Draws a bubble-style drop-down menu in which child 0 is an arrow image and each later child is a
 * text row that bind builds from a list of strings. Measuring and layout use fixed pixel sizes
 * from MenuStyle rather than the children's measured sizes, and they stack the rows directly under
 * the arrow. Rows get alternating fill colors, with rounded backgrounds on the first and last
 * rows. A row click restyles that row and then reports its string to the ItemClickListener. Layout
 * expects the arrow at child index 0, so it has to be in place before bind appends rows.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;

import java.util.List;

public class BubbleMenuView extends ViewGroup {

    /**
     * Pixel geometry shared by every menu. The fields are static and mutable, so a change affects
     * all instances. itemY copies arrowHeight once at class initialisation, so a later change to
     * arrowHeight does not move the rows.
     */
    public static class MenuStyle {
        public static int arrowX = 280;
        public static int arrowY = 0;
        public static int arrowWidth = 23;
        public static int arrowHeight = 9;
        public static int itemX = 0;
        public static int itemY = arrowHeight;
        public static int itemWidth = 360;
        public static int itemHeight = 102;
    }

    public BubbleMenuView(Context context) {
        super(context);
    }

    public BubbleMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The children are measured, but their sizes are not used. Width is fixed at 360, and
        // height is the arrow plus one itemHeight per row after child 0. For example, 3 rows give
        // 9 + 3*102 = 315.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        //decide my own measure
        setMeasuredDimension(360,
                MenuStyle.arrowHeight + (getChildCount() - 1) * MenuStyle.itemHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childrenCount = getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            View childView = getChildAt(i);
            // Child 0 is placed as the arrow. A child of an unexpected type at any index is
            // skipped and is not laid out.
            if (i == 0) {
                //child at 0 should be an imageview
                if (childView instanceof ImageView) {
                    layoutChild(childView, MenuStyle.arrowX, MenuStyle.arrowY,
                            MenuStyle.arrowWidth, MenuStyle.arrowHeight);
                }
            } else {
                if (childView instanceof TextView) {
                    TextView itemView = (TextView) childView;
                    // Row i sits (i-1) row heights below itemY. For example, child 2 spans y 111
                    // to 213 with the default values.
                    layoutChild(itemView, MenuStyle.itemX,
                            MenuStyle.itemY + (i - 1) * MenuStyle.itemHeight,
                            MenuStyle.itemWidth, MenuStyle.itemHeight);
                }
            }
        }
    }

    List<String> items;
    ItemClickListener listener;

    public void bind(List<String> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
        // One row is appended per string, after any existing children such as the arrow. Calling
        // bind again appends a second set of rows.
        for (int i = 0; i < items.size(); i++) {
            View item = createItemView(getContext(), i);
            addView(item);
        }
    }

    private void layoutChild(View child, int x, int y, int w, int h) {
        child.layout(x, y, x + w, y + h);
    }

    public View createItemView(Context context, int position) {
        TextView item = new TextView(context);
        item.setHeight(MenuStyle.itemHeight);
        item.setWidth(MenuStyle.itemWidth);
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        item.setText(items.get(position));
        item.setGravity(Gravity.CENTER);
        setItemBackground(context, items, position, item);
        // Each row gets its own listener that carries its position, which is later used as the
        // index into items.
        item.setOnClickListener(new BubbleMenuItemClickListener(this, position, item));
        return item;
    }

    /**
     * 设置item样式
     */
    private void styleItem(TextView item, int position) {
        // The background is the per-row mutated drawable from setItemBackground, so recoloring it
        // changes only this row. The cast requires a GradientDrawable background.
        GradientDrawable itemBg = (GradientDrawable) item.getBackground();
        itemBg.setColor(Color.parseColor("#4fad31"));
        item.setBackground(itemBg);
        item.setTextColor(Color.parseColor("#ffffff"));
        if (position == 0) {
            // For the first row, the arrow image is also swapped. findViewById searches this
            // view's subtree for the arrow id.
            arrowView = (ImageView) findViewById(R.id.arrow);
            arrowView.setImageResource(R.drawable.menu_arrow_up_green);
        }
    }

    /**
     * 设置item隔行变色，并分类设置背景色
     */
    private void setItemBackground(Context context, List<String> listString, int position,
                           TextView item) {
        //第一项和最后一项使用圆角背景
        if (position == 0) {
            // Position 0 takes the top-rounded background and the last position takes the
            // bottom-rounded one. A one-item list gets only the top-rounded background, because
            // position 0 is checked first.
            item.setBackground(context.getResources().getDrawable(
                    R.drawable.light_top_round_conner_bg));
        } else {
            if (position == listString.size() - 1) {
                item.setBackground(context.getResources().getDrawable(
                        R.drawable.white_bottom_round_conner_bg));
            } else {
                item.setBackground(context.getResources().getDrawable(
                        R.drawable.light_no_round_conner_bg));
            }
        }
        //单独设置每一项的颜色
        GradientDrawable itemBg = (GradientDrawable) item.getBackground().mutate();
        // The mutate() call above gives this row its own drawable state, so setColor does not
        // spread to other rows that share the resource. Even and odd positions alternate between
        // the two fills.
        if (position % 2 == 0) {
            itemBg.setColor(Color.parseColor("#ffffff"));
        } else {
            itemBg.setColor(Color.parseColor("#f4f4f4"));
        }
        item.setBackground(itemBg);
    }

    private ImageView arrowView;

    /**
     * The row is styled before the listener is notified. With no listener, only the styling
     * happens.
     */
    void onItemClicked(TextView item, int position) {
        styleItem(item, position);
        if (listener != null) {
            listener.onItemClick(items.get(position));
        }
    }

    public interface ItemClickListener {
        void onItemClick(String item);
    }
}
