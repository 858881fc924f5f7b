// Stand-in for the ShareUtil social share SDK (me.shaohui.shareutil, not served on Maven Central), under the
// names the callers use: its listener types. b hears the status of each share (to tell the server; it is a
// listener.ShareStatusListener), a_2 is asked to send the share records that the server has not had yet (it is
// a listener.ShareCompensateListener whose compensate() calls a()).
package me.shaohui.shareutil;

import android.app.Activity;

import listener.ShareCompensateListener;
import listener.ShareStatusListener;

public final class i {

    private i() {
    }

    public interface b extends ShareStatusListener {
    }

    public interface a_2 extends ShareCompensateListener {
        void a(Activity activity);

        @Override
        default void compensate(Activity activity) {
            a(activity);
        }
    }
}
