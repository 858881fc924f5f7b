package com.norsabex.android.msky.util;

import android.content.Context;

/**
 * 网络状态: 0 wifi, 1 mobile, 2 none (see {@link CommonUtil#getNetworkType}).
 */
public class NetworkUtil
{
    public static int getNetworkState(Context context)
    {
        return CommonUtil.getNetworkType(context);
    }
}
