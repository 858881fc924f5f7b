package com.norsabex.android.msky.activity.map;

import android.content.DialogInterface;

/**
 * The route map's share choices (R.array.sharedialog_items, item n is share type n + 1): the Weibo
 * types 1 and 2 share a picture of the map, which first goes through the mosaic editor; SMS (3) and
 * the system chooser (4) share the text.
 */
class ShareOptionListener implements DialogInterface.OnClickListener
{
    private final RouteMap map;

    ShareOptionListener(RouteMap map)
    {
        this.map = map;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        int type = which + 1;
        if (type == 1 || type == 2)
        {
            RouteMap.shareMapImage(map, type);
        }
        else
        {
            map.share(type);
        }
    }
}
