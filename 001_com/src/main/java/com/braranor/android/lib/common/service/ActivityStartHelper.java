/*
 * Opens an activity from a page id. The id is looked up in UmeRouter to get a class name, and the
 * JSON parameter string is attached as the extra "Parameter". The two object overloads only unwrap
 * a JumpParams or JumpParamsPb and pass its page id and JSON to the string overload.
 */
package com.braranor.android.lib.common.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.braranor.android.lib.common.util.UmeRouter;

/**
 * Description：页面跳转管理器
 */

public class ActivityStartHelper {


    public static void start(Activity activity, String pageId, String jsonParam) {
        if (TextUtils.isEmpty(pageId)) {
            return;
        }
        if (activity == null) {
            return;
        }

        String s = UmeRouter.getInstance().getClassName(pageId);

        Intent intent = new Intent();
        // If the router gives back no class name, the call does nothing and reports nothing.
        if (!TextUtils.isEmpty(s)) {
            intent.setClassName(activity, s);
            intent.putExtra("Parameter", jsonParam);
            activity.startActivity(intent);
        }
    }


    public static void start(Activity activity, JumpParams jumpParams) {
        if (jumpParams != null) {
            start(activity, jumpParams.getPageId(), jumpParams.getJsonParams());
        }
    }

    public static void start(Activity activity, JumpParamsPb jumpParamsPb) {
        if (jumpParamsPb != null) {
            start(activity, jumpParamsPb.getPageId(), jumpParamsPb.getJsonParams());
        }
    }

}
