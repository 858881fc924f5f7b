/*
 * Supplies a RecyclerView item decoration that reserves a gap above and/or to the left of each
 * item and paints a divider bar inside that gap. getItemOffsets decides from the adapter position
 * and the layout manager which gaps exist, and onDraw repeats the same position rules, so each bar
 * lands in the space that was reserved. Grid layouts get left gaps on every column but the first
 * and top gaps on every row but the first. Vertical lists get top gaps and horizontal lists get
 * left gaps, and both skip position 0. All draw calls share one Paint whose color is reset before
 * each bar.
 */
package com.norsabex.android.msky.homepage.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norsabex.android.msky.business.Tools;

/**
 * <p>RecyclerView分隔线</p>
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 垂直方向间距，默认值可以设置成0或其他值
     */
    private int verticalSpacing = 1;
    /**
     * 水平方向间距，默认值可以设置成0或其他值
     */
    private int horizontalSpacing = 10;
    /**
     * 线条颜色
     */
    private int lineColor = 0xfffefefe;
    /**
     * 横向边线颜色
     */
    private int dividerColor = 0xffeeeeee;
    /**
     * 线条画笔
     */
    private Paint paint;

    /**
     * When this is null, drawRect fills each bar with the paint. When it is set, the drawable is
     * stretched to each bar's bounds instead, and the paint colors are ignored.
     */
    Drawable divider;

    /**
     * @param dividerWidth 传入线条宽度
     */
    public DividerItemDecoration(int dividerWidth) {
        // This is the only constructor and it overwrites both spacing fields with dividerWidth, so
        // their initial values never reach a layout.
        this.verticalSpacing = dividerWidth;
        this.horizontalSpacing = dividerWidth;
        initPaint();
    }

    /**
     * 初始化线条画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置分隔线偏移量
     *
     * @param outRect 分隔线
     * @param view RecyclerView子view
     * @param parent RecyclerView
     * @param state RecyclerView状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A view without an adapter position yields -1, which fails every position == 0 test, so
        // it is never treated as the first item.
        int itemPosition = parent.getChildAdapterPosition(view);
        // 如果是网格布局
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = gridLayoutManager.getSpanCount(); // 列数
            // 第一行不需要设置上分隔线
            if (itemPosition < spanCount) {
                if (itemPosition == 0) { // 左上角，不设置左分隔线
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(horizontalSpacing, 0, 0, 0);
                }
            } else {
                // 除了第一列（itemPosition%spanCount == 0），
                // 其他列都设置左分隔线
                if (itemPosition % spanCount == 0) {
                    outRect.set(0, verticalSpacing, 0, 0);
                } else {
                    outRect.set(horizontalSpacing, verticalSpacing, 0, 0);
                }
            }
        } else {
            // Any manager that is not a GridLayoutManager is cast to LinearLayoutManager.
            // GridLayoutManager is checked first because it is itself a LinearLayoutManager.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
            // 如果是垂直（竖向）的线性布局
            if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                // 第一个不设置上分隔线
                if (itemPosition != 0) {
                    outRect.set(0, verticalSpacing, 0, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            } else { // 如果是水平（横向）的线性布局
                // 第一个不设置左分隔线
                if (itemPosition != 0) {
                    outRect.set(horizontalSpacing, 0, 0, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // 遍历每个Item，分别获取它们的位置信息，然后再绘制对应的分割线
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            // 获取每个Item
            View child = parent.getChildAt(i);

            // 获取Item对应的位置
            int position = parent.getChildAdapterPosition(child);

            // 如果是网格布局
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
                // 列数
                int spanCount = gridLayoutManager.getSpanCount();
                // This mirrors getItemOffsets: each branch paints only the sides that received a
                // gap, so no bar is drawn over the item itself.
                if (position < spanCount) { // 最顶部一行
                    // 第一个不需要绘制左边线
                    if (position != 0) {
                        drawVerticalDivider(child, c);
                    }
                } else { // 非第一行
                    // 该Item在最左边一列，需要绘制上分割线，左分割线不需要绘制
                    if (position % spanCount == 0) { // 左边最后一列
                        drawHorizontalDivider(child, c);
                    } else { // 非左边最后一列
                        // 绘制上分割线，左分割线
                        drawGridDivider(child, c);
                        drawVerticalDivider(child, c);
                    }
                }
            } else {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
                // 如果是垂直（竖向）的线性布局
                if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                    // 第一个不需要绘制上分割线
                    if (position != 0) {
                        drawHorizontalDivider(child, c);
                    }
                } else { // 如果是水平（横向）的线性布局
                    // 绘制左分割线
                    // 第一个不需要绘制左分割线
                    if (position != 0) {
                        drawVerticalDivider(child, c);
                    }
                }
            }
        }
    }

    /**
     * 绘制左分隔线
     */
    private void drawVerticalDivider(View child, Canvas c) {
        // The bar spans the left gap horizontally but is shortened at both ends by
        // Tools.dip2px(context, 23), so it is shorter than the item it borders.
        int top = child.getTop() + Tools.dip2px(child.getContext(), 23);
        int left = child.getLeft() - horizontalSpacing;
        int right = child.getLeft();
        int bottom = child.getBottom() - Tools.dip2px(child.getContext(), 23);
        paint.setColor(dividerColor);
        drawRect(c, left, top, right, bottom, paint);
    }

    /**
     * 绘制上分隔线
     */
    private void drawHorizontalDivider(View child, Canvas c) {
        // Fills exactly the top gap reserved by getItemOffsets, from verticalSpacing above the
        // item's top edge down to that edge, across the item's width.
        int top = child.getTop() - verticalSpacing;
        int left = child.getLeft();
        int right = child.getRight();
        int bottom = child.getTop();
        paint.setColor(lineColor);
        drawRect(c, left, top, right, bottom, paint);
    }

    /**
     * 绘制上、左分隔线
     */
    private void drawGridDivider(View child, Canvas c) {
        int top = child.getTop() - verticalSpacing;
        int left = child.getLeft() - horizontalSpacing;
        int right = child.getRight();
        int bottom = child.getTop();
        paint.setColor(lineColor);
        drawRect(c, left, top, right, bottom, paint);
    }

    /**
     * Coordinates are truncated to int when a drawable is used, because Drawable bounds take a
     * Rect.
     */
    private void drawRect(Canvas canvas, float left, float top, float right, float bottom, Paint paint) {
        if (divider == null) {
            canvas.drawRect(left, top, right, bottom, paint);
        } else {
            Rect bounds = new Rect((int) left, (int) top, (int) right, (int) bottom);
            divider.setBounds(bounds);
            divider.draw(canvas);
        }
    }
}
