/*
 * Starts the SkyPeas convert center activity, looked up by class name in UmeClass, from the given
 * Context.
 */
package com.norsabex.android.msky.business;

import android.content.Context;
import android.content.Intent;

import com.braranor.android.lib.common.util.UmeClass;

/**
 * skypeas模块 跳转类
 * 
 */
public class Skypeas
{

    public static void goToSkyPeasConvertCenter(Context context)
    {
        Intent intent = new Intent();
        intent.setClassName(context, UmeClass.SKYPEAS_CONVERT_CENTER);
        context.startActivity(intent);
    }
}
