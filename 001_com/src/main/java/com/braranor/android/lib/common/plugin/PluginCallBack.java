/*
 * Reports the result code for a plugin described by S2cPlugin.Plugin.
 */
package com.braranor.android.lib.common.plugin;

import com.braranor.android.lib.common.s2c.S2cPlugin;

public interface PluginCallBack {

    void updateResult(S2cPlugin.Plugin plugin, int result);
}
