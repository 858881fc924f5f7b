/*
 * Shows comment text capped at seven lines that expands and collapses when the text is tapped,
 * with an arrow icon shown only when the full text is taller than the collapsed box. The first
 * layout pass for each AutoAjustText measures the full and collapsed heights and stores them on
 * that object. Later passes re-apply the height that its isShowAll flag chooses, and
 * setViewVisibility restores the icon state from the stored heights. setText must come before the
 * text is tapped, because the tap handler writes to autoText.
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

public class AutoajustAdditionTextView extends LinearLayout {

    /**
     * Collapsed height in pixels. It is set by the first layout pass for a text or by
     * setViewVisibility.
     */
    private float originHeight;
    private float maxHeight = 0.0f;

    /**
     * Full text height in pixels. It is recomputed on every layout pass and also loaded from
     * autoText by setTextViewHeight and setViewVisibility.
     */
    private float contentHeight;

    private AutoAjustText autoText;
    private ExpandListener expandListener;
    private TextView contentView;
    private ImageView moreIcon;

    private boolean expandable = true;


    public AutoajustAdditionTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.autotextview_view, this);

        moreIcon = findViewById(R.id.iv_more_text);
        contentView = findViewById(R.id.tv_content_text);
        contentView.setMaxLines(7);


        contentView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Collapsing restores originHeight and expanding lets the view grow to the full
                // text height. The flag flips before rotateMoreIcon so the animation reads the new
                // state.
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

    }

    public void setText(AutoAjustText autoText) {
        this.autoText = autoText;
        this.contentView.setText(autoText.content);

    }

    /**
     * The top of the line past the last line is the bottom of the text. Adding the top and bottom
     * compound padding gives the height the whole text needs. It returns 0 when getLayout cannot
     * be used yet and the exception is caught.
     */
    private int getTextViewHeight() {
        int height = 0;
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
     * Fixes the text view to the given pixel height and shows the icon only when the stored full
     * height is larger. It needs autoText to be set.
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
        // Each layout pass adds a fresh listener that removes itself on its first call, so its
        // work runs once after the next global layout.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        contentHeight = getTextViewHeight();

                        // isFirst marks an AutoAjustText whose heights have not been measured.
                        // Clearing it here means each text object is measured once, and later
                        // passes and setViewVisibility reuse the stored values.
                        if (autoText != null && autoText.isFirst()) {
                            autoText.isFirst = false;
                            originHeight = contentView.getMeasuredHeight();
                            SystemLog.error("error", "Measured height is "
                                    + contentView.getMeasuredHeight() + ",content height is:"
                                    + contentHeight + ",getheight:"
                                    + contentView.getHeight());
                            // Seven line heights, the same cap as setMaxLines(7) in the
                            // constructor. Example: 40-pixel lines give 280.
                            maxHeight = contentView.getLineHeight() * 7;

                            autoText.setContentHeight(contentHeight);
                            autoText.setOriginHeight(originHeight);
                            // A measured height of 0 falls back to the smaller of the full height
                            // and 7 lines. Example: 420 against 280 gives 280. The originHeight
                            // field takes the same value.
                            if (originHeight == 0) {

                                if (contentHeight > maxHeight) {
                                    originHeight = maxHeight;
                                    autoText.setOriginHeight(maxHeight);
                                    contentView.setHeight((int) maxHeight);
                                } else {
                                    originHeight = contentHeight;
                                    autoText.setOriginHeight(contentHeight);
                                    contentView.setHeight((int) contentHeight);
                                }
                            }

                            // Compares with autoText's origin height.
                            if (contentHeight > autoText.getOriginHeight()) {
                                moreIcon.setVisibility(View.VISIBLE);
                            } else {
                                moreIcon.setVisibility(View.GONE);
                            }

                        } else if (autoText != null) {

                            // Later passes re-apply the stored state, so a re-laid-out or reused
                            // view keeps its expanded or collapsed height. The inequality check
                            // skips setting a height that is already in place.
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
                });

    }

    /**
     * Runs after isShowAll flips. Expanding turns the icon from 0 to 180 degrees, and collapsing
     * turns it from 180 to 360, which looks the same as 0. setFillAfter keeps the end angle after
     * the 100 ms run, and the pivot is the icon's centre.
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
     * Reads both heights back from autoText instead of measuring, so a view bound to an already
     * measured text shows the right icon state without a layout pass.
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

    /**
     * Seven line heights once a first layout pass has run for a text, and 0 before that.
     */
    public float getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
    }
}
