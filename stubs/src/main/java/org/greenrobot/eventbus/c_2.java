// Stand-in for the EventBus handle under the second short name that some callers use
// (org.greenrobot.eventbus.c_2, not in the served eventbus 3.1.1): the same bus as org.greenrobot.eventbus.c.
package org.greenrobot.eventbus;

public final class c_2 {

    private c_2() {
    }

    /** The default bus. */
    public static c a() {
        return c.a();
    }
}
