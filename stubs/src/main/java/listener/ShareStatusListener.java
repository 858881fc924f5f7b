// Stand-in for the share library's status callback (package "listener", not served): told the result
// of a share (status 0 success, 1 cancelled, 2 failed) with its page, way and share id.
package listener;

import android.app.Activity;

public interface ShareStatusListener {
    void notifyServerShareStatus(Activity activity, String pageId, int sharedWay, int shareId, int status);
}
