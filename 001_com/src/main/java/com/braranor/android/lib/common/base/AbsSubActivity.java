/*
 * Base for secondary screens. In onCreate it loads the "Parameter" extra into its own jsonStr,
 * then closes the screen unless one of three conditions holds: duplicate is set, UmeSystem.isRun
 * is true, or the class name matches an allowed screen.
 */
package com.braranor.android.lib.common.base;

import android.os.Bundle;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsSubActivity extends AbstractActivity {
    protected boolean duplicate = false;
    protected String jsonStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate calls getTemplateParam only on a fresh start, so calling it again here
        // fills this class's jsonStr after a state restore too.
        getTemplateParam();
        if (!duplicate && !UmeSystem.isRun && !isSomeSpecialActivity()) {
            SystemLog.error("AbstractActivity", getClass().getName());
            finish();
        }
    }

    /**
     * 应用未运行时也允许打开的activity
     *
     * @return true 代表是此类页面，false为否
     */
    private boolean isSomeSpecialActivity() {
        // The match is a substring test on the fully qualified name, so any class whose name
        // contains, say, "SplashActivity" passes.
        String activityClass = getClass().getName();
        //闪屏页
        return activityClass.contains("SplashActivity")
                || activityClass.contains("FlightDetailActivity")
                || activityClass.contains("FFCCardListActivity")
                || activityClass.contains("FFCCardListNewActivity")
                || activityClass.contains("CheckInfoActivity")
                || activityClass.contains("OpenURLActivity");
    }

    @Override
    protected void getTemplateParam() {
        if (getIntent() != null) {
            jsonStr = getIntent().getStringExtra("Parameter");
            SystemLog.debug(getClass().getSimpleName(), "jsonStr:" + jsonStr);
        }
    }

    @Override
    public String getPageId() {
        return "";
    }

    /**
     * Each call answers a new, empty map.
     */
    public static Map getParameters() {
        return new HashMap();
    }
}
