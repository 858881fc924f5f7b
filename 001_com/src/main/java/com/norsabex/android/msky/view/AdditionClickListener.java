package com.norsabex.android.msky.view;

import android.view.View;

/**
 * A tap on the follow-up comment's text folds or unfolds it (all lines, or the first seven) when
 * it can be folded, and turns the arrow.
 */
class AdditionClickListener implements View.OnClickListener
{
    private final AutoajustAdditionTextView view;

    AdditionClickListener(AutoajustAdditionTextView view)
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
        AutoajustAdditionTextView.startArrowAnimation(view);
    }
}
