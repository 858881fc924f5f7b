/*
 * Shows comment text capped at seven lines that both the arrow icon and the text itself expand and
 * collapse, while a long press passes the text's topic id to a LongClickListener. Each layout pass
 * swaps in one persistent global layout listener. On the first pass for each AutoAjustText it
 * measures the full and collapsed heights and stores them there, and on every later global layout
 * it re-applies the height chosen by isShowAll. setText must run before any tap, long press or
 * isExpanded call, since those read autoText.
 */
package com.norsabex.android.msky.app.social.flightcomment.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.entity.AutoAjustText;
import com.braranor.android.lib.common.log.SystemLog;
import com.norsabex.android.msky.social.R;

public class AutoajustTextView extends LinearLayout {

    private float originHeight;
    private float maxHeight = 0.0f;

    private float contentHeight;

    /**
     * Holds the one listener currently registered, so onLayout can remove it before adding the
     * next and only one stays attached.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private AutoAjustText autoText;
    private ExpandListener expandListener;
    private LongClickListener longClickListener;
    private TextView contentView;
    private ImageView moreIcon;

    private boolean expandable = true;


    public AutoajustTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.autotextview_view, this);

        moreIcon = findViewById(R.id.iv_more_text);
        contentView = findViewById(R.id.tv_content_text);
        contentView.setMaxLines(7);

        // Tapping the icon toggles exactly as tapping the text does: it collapses to originHeight
        // or expands to contentHeight, then rotates the icon.
        moreIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (autoText.isShowAll) {

                    contentView.setMaxHeight((int) originHeight);
                    autoText.isShowAll = false;

                } else {

                    contentView.setMaxHeight((int) contentHeight);
                    autoText.isShowAll = true;

                }
                rotateMoreIcon();
            }
        });

        contentView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (autoText != null && autoText.isShowAll) {

                    contentView.setMaxHeight((int) originHeight);
                    autoText.isShowAll = false;

                } else {

                    contentView.setMaxHeight((int) contentHeight);
                    autoText.isShowAll = true;

                }
                rotateMoreIcon();

            }
        });

        // Returning true consumes the long press, so no click, and so no toggle, follows it.
        // Nothing happens when no listener is set.
        contentView.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                if (longClickListener != null) {

                    longClickListener.onTopicLongClick(autoText.getTopicId(), v);
                }

                return true;
            }
        });

    }

    public void setText(AutoAjustText autoText) {
        this.autoText = autoText;

        this.contentView.setText(autoText.content);
    }

    /**
     * Returns 100 when the text layout cannot be used yet and the exception is caught. Otherwise
     * it returns the last line's bottom plus compound padding. Example: a bottom of 240 with 8 and
     * 8 padding gives 256.
     */
    private int getTextViewHeight() {
        int height = 100;
        try {
            Layout layout = contentView.getLayout();

            // 获取全文Text的line
            int desired = layout.getLineTop(contentView.getLineCount());
            int padding = contentView.getCompoundPaddingTop()
                    + contentView.getCompoundPaddingBottom();

            height = desired + padding;
        } catch (Exception e) {

            SystemLog.debug("getTextViewHeight", e.getMessage());
        }

        return height;
    }

    /**
     * Fixes the text view to the given pixel height and shows the icon only when the full height
     * stored on autoText is larger.
     */
    public void setTextViewHeight(int contentHeight) {
        contentView.setHeight(contentHeight);
        this.contentHeight = autoText.getContentHeight();
        if (this.contentHeight > contentHeight) {
            moreIcon.setVisibility(View.VISIBLE);
        } else {
            moreIcon.setVisibility(View.GONE);
        }
    }

    public ExpandListener getmListener() {
        return expandListener;
    }

    public void setmListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public void setmLongclickListener(LongClickListener listener) {
        this.longClickListener = listener;
    }

    public boolean isExpanded() {
        return autoText.isShowAll;
    }

    public interface ExpandListener {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);
        // Removing the previous listener first keeps exactly one registered. This listener never
        // removes itself, so it runs on every global layout of the tree.
        if (layoutListener != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener =
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        contentHeight = getTextViewHeight();
                        if (autoText != null && autoText.isFirst()) {
                            autoText.isFirst = false;
                            // Uses the laid-out height, which is 0 before the view has been laid
                            // out, and that case takes the fallback below.
                            originHeight = contentView.getHeight();
                            // Example: 40-pixel lines give 280, the same cap as setMaxLines(7).
                            maxHeight = contentView.getLineHeight() * 7;
                            autoText.setContentHeight(contentHeight);
                            autoText.setOriginHeight(originHeight);
                            // The fallback always uses the 7-line height, even when the text is
                            // shorter. The originHeight field takes the same value.
                            if (originHeight == 0) {
                                originHeight = maxHeight;
                                autoText.setOriginHeight(maxHeight);
                                contentView.setHeight((int) maxHeight);
                            }

                            // Compares with the field, which holds the fallback height when it
                            // was used.
                            if (contentHeight > originHeight) {
                                moreIcon.setVisibility(View.VISIBLE);
                            } else {
                                moreIcon.setVisibility(View.GONE);
                            }

                        } else if (autoText != null) {

                            // Re-applied on each global layout so a relaid-out or reused view
                            // keeps its stored state. The check skips setting a height that is
                            // already in place.
                            if (autoText.isShowAll) {

                                if (contentView.getMaxHeight() != (int) contentHeight) {
                                    contentView.setMaxHeight((int) contentHeight);
                                }

                            } else {

                                if (contentView.getMaxHeight() != (int) originHeight) {
                                    contentView.setMaxHeight((int) originHeight);
                                }

                            }

                        }

                    }
                };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    }

    /**
     * Called after isShowAll flips. Expanding turns the icon from 0 to 180 degrees and collapsing
     * turns it from 180 to 360. Fill-after holds the final angle once the 100 ms animation ends.
     */
    private void rotateMoreIcon() {
        float fromXDegree = 180.00f, toXDegree = 360.00f;
        float pivotX = moreIcon.getWidth() / 2.00f;
        float pivotY = moreIcon.getHeight() / 2.00f;

        if (isExpanded()) {
            fromXDegree = 0.00f;
            toXDegree = 180.00f;
        }
        RotateAnimation aniRotate = new RotateAnimation(fromXDegree, toXDegree, pivotX, pivotY);
        aniRotate.setDuration(100);
        aniRotate.setFillAfter(true);
        moreIcon.startAnimation(aniRotate);
    }

    /**
     * Restores both heights from autoText without measuring, so a view rebound to an already
     * measured text shows the right icon state at once.
     */
    public void setViewVisibility(int visible) {
        this.contentHeight = autoText.getContentHeight();
        this.originHeight = autoText.getOriginHeight();
        if (contentHeight > originHeight) {
            moreIcon.setVisibility(View.VISIBLE);
        } else {
            moreIcon.setVisibility(View.GONE);
        }
    }

    public float getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * Receives the id from autoText.getTopicId() and the text view that was long-pressed.
     */
    public interface LongClickListener {
        void onTopicLongClick(long topicId, View v);
    }
}
