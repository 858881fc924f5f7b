package com.norsabex.android.msky.view;

import android.view.ViewTreeObserver;

/**
 * Once the comment's text is laid out: its heights are stored in the comment and the arrow is
 * shown when the text is taller than its view. The listener then takes itself off.
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    private final AutoajustTextView view;

    LayoutListener(AutoajustTextView view)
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
