package com.norsabex.android.msky.view;

import android.view.View;

/**
 * A tap on the comment's text folds or unfolds its text (all lines, or the first seven) when
 * it can be folded, and turns the arrow.
 */
class ContentClickListener implements View.OnClickListener
{
    private final AutoajustTextView view;

    ContentClickListener(AutoajustTextView view)
    {
        this.view = view;
    }

    @Override
    public void onClick(View v)
    {
        if (view.info == null || !view.info.foldable)
        {
            return;
        }
        view.info.expanded = !view.info.expanded;
        view.contentText.setMaxLines(view.info.expanded ? Integer.MAX_VALUE : 7);
        AutoajustTextView.startArrowAnimation(view);
    }
}
