/*
 * Shows one search-history entry as a clickable text chip with a delete icon on its right: the
 * flight number for a number entry, otherwise "dept-dest". onTouchEvent splits each finger-up by
 * its x position. Taps on the icon strip go to the delete listener and the rest go to the item
 * listener, and both listeners are optional.
 */
package com.norsabex.android.msky.homepage.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.entity.HistoryEntity;

public class HistoryItemView extends AppCompatTextView {

    private Drawable deleteIcon;
    private OnHistoryItemClickListener itemClickListener;
    private OnDeleteClickListener deleteClickListener;

    private HistoryEntity historyEntity;

    public HistoryItemView(Context context, HistoryEntity historyEntityParam) {
        this(context, null, historyEntityParam);
    }

    public HistoryItemView(Context context, AttributeSet attrs, HistoryEntity historyEntityParam) {
        this(context, attrs, 0, historyEntityParam);
    }

    public HistoryItemView(Context context, AttributeSet attrs, int defStyleAttr, HistoryEntity historyEntityParam) {
        super(context, attrs, defStyleAttr);
        // initView does not read historyEntity, so it can run before the field is assigned. The
        // entity must be non-null because the next line dereferences it.
        initView(context);
        this.historyEntity = historyEntityParam;

        setText(historyEntity.isNum() ? historyEntity.getFlightNum() : historyEntity.getDept() + "-" + historyEntity.getDest());
    }

    private void initView(Context context) {

        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], this.getResources().getDrawable(R.drawable.icon_delete_history), drawables[3]);

        deleteIcon = getCompoundDrawables()[2];
        // Resets the icon's bounds after it was set with intrinsic bounds: the left edge moves
        // right by Tools.dip2px(context, 10), and the right edge is widened by
        // Tools.dip2px(context, 8.5f).
        deleteIcon.setBounds(Tools.dip2px(context, 10), 0, deleteIcon.getIntrinsicWidth() + Tools.dip2px(context, 8.5f), deleteIcon.getIntrinsicHeight());
        setGravity(Gravity.CENTER_VERTICAL);
        // Being clickable makes the inherited onTouchEvent accept ACTION_DOWN. Without that, the
        // view would not receive the ACTION_UP handled below.
        setClickable(true);
        setTextSize(12);
        setTextColor(context.getResources().getColor(R.color.grey_66));
        setBackground(context.getResources().getDrawable(R.drawable.history_text_shape));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isConsume;

        if (event.getAction() == MotionEvent.ACTION_UP
            && deleteIcon != null
            && getCompoundDrawables()[2] != null) {
            // 点击位置落在右侧删除图标区域内
            boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()))
                && (event.getX() < getWidth());

            if (isInnerWidth) {
                if (deleteClickListener != null) {
                    // The delete keyword is the flight number, or four parts joined by dashes:
                    // dept code, dept, dest code and dest.
                    String name = historyEntity.isNum()
                        ? historyEntity.getFlightNum()
                        : historyEntity.getDeptCode() + "-" + historyEntity.getDept() + "-" + historyEntity.getDestCode() + "-" + historyEntity.getDest();
                    deleteClickListener.onDeleteClick(this, name, historyEntity.isNum());
                }
            } else {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(this, historyEntity);
                }
            }

            // Every ACTION_UP is consumed here without calling super, so the inherited click
            // handling never runs for it. Other actions still go to the inherited handler.
            isConsume = true;
        } else {
            isConsume = super.onTouchEvent(event);
        }

        return isConsume;
    }

    /**
     * This overloads rather than overrides View.setOnClickListener. Only this listener is called
     * for taps outside the delete area.
     */
    public void setOnClickListener(OnHistoryItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public interface OnDeleteClickListener {

        void onDeleteClick(View view, String keyword, boolean flightNum);
    }

    public interface OnHistoryItemClickListener {

        void onItemClick(View view, HistoryEntity historyEntity);
    }
}
