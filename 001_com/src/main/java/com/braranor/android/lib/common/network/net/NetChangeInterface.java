/*
 * Callback pair that receives a connectivity change as either a usable connection or no
 * connection.
 */
package com.braranor.android.lib.common.network.net;

public interface NetChangeInterface {
    void netOk();

    void netOffline();
}
