package com.norsabex.android.msky.view;

/**
 * Asks {@link MyLoadingView} for its next frame.
 */
class FrameTicker implements Runnable
{
    private final MyLoadingView view;

    FrameTicker(MyLoadingView view)
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        view.postInvalidate();
    }
}
