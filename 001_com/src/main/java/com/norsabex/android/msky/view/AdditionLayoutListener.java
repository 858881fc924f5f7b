package com.norsabex.android.msky.view;

import android.view.ViewTreeObserver;

/**
 * Once the follow-up comment's text is laid out: its heights are stored in the comment and the
 * arrow is shown when the text is taller than its view. The listener then takes itself off.
 */
class AdditionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    private final AutoajustAdditionTextView view;

    AdditionLayoutListener(AutoajustAdditionTextView view)
    {
        this.view = view;
    }

    @Override
    public void onGlobalLayout()
    {
        view.contentText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (view.info != null)
        {
            view.syncHeights();
            view.updateArrowVisibility();
        }
    }
}
