// Stand-in for the Atlas bundle framework (not served): the framework's activity stack. The stand-in
// runs no bundles and keeps no stack, so there is no top activity to give (null).
package android.taobao.atlas.runtime;

import android.app.Activity;

public final class ActivityTaskMgr {
    private static final ActivityTaskMgr INSTANCE = new ActivityTaskMgr();

    private ActivityTaskMgr() {
    }

    public static ActivityTaskMgr getInstance() {
        return INSTANCE;
    }

    public Activity peekTopActivity() {
        return null;
    }
}
