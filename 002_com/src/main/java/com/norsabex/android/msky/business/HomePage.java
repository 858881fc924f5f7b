/*
 * Opens the home container page by starting an Intent named by class string, with no extras or
 * flags.
 */
package com.norsabex.android.msky.business;

import android.content.Context;
import android.content.Intent;

import com.braranor.android.lib.common.util.UmeClass;

public class HomePage {

    /*--------------------------------- 打开HomePage类 -----------------------------------------*/

    /**
     * 首页跳转
     */
    public static void open(Context context){

        Intent intent = new Intent();
        intent.setClassName(context, UmeClass.HOME_CONTAINER);
        context.startActivity(intent);
    }

}
