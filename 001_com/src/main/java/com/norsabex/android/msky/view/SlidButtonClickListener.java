package com.norsabex.android.msky.view;

import android.view.View;

/**
 * A click on {@link SlidButton} switches it over and tells its listener, as a drag across does.
 */
class SlidButtonClickListener implements View.OnClickListener
{
    private final SlidButton button;

    SlidButtonClickListener(SlidButton button)
    {
        this.button = button;
    }

    @Override
    public void onClick(View v)
    {
        button.checked = !button.checked;
        if (button.hasListener)
        {
            button.changeListener.onCheckChanged(button.checked);
        }
        button.invalidate();
    }
}
