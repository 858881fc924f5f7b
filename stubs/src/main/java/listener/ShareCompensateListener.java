// Stand-in for the share library's compensate callback (package "listener", not served): asked to
// fetch the share data when none is stored.
package listener;

import android.app.Activity;

public interface ShareCompensateListener {
    void compensate(Activity activity);
}
