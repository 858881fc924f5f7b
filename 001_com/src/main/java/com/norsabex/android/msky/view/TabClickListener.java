package com.norsabex.android.msky.view;

import android.view.View;

/**
 * A tab of {@link AirCorpSelectTitle}: it becomes the selected one (its tag is its id: 100 brief,
 * 200 phone, 400 aircraft), and the click is handed on to the title's listener, if any.
 */
class TabClickListener implements View.OnClickListener
{
    private final AirCorpSelectTitle title;

    TabClickListener(AirCorpSelectTitle title)
    {
        this.title = title;
    }

    @Override
    public void onClick(View v)
    {
        title.setSelectedId((Integer) v.getTag());
        if (title.clickListener != null)
        {
            title.clickListener.onClick(v);
        }
    }
}
