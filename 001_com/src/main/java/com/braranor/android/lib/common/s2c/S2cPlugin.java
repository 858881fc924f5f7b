package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

/**
 * The server's list of plugins for this app version (pid 1000005).
 */
public class S2cPlugin implements S2cParamInf {
    private int count;
    private List<Plugin> pluginList;

    public int getCount() {
        return count;
    }

    public List<Plugin> getPluginList() {
        return pluginList;
    }

    /** The plugin with this id, or null when the list holds none. */
    public Plugin getPlugin(String pluginId) {
        if (pluginList != null) {
            for (Plugin plugin : pluginList) {
                if (plugin != null && pluginId != null && pluginId.equals(plugin.getPluginId())) {
                    return plugin;
                }
            }
        }
        return null;
    }

    public static class Plugin implements Serializable {
        private String pluginId;
        private String version;
        private String url;
        private String md5;
        /** -1: uninstall the plugin. */
        private int level;
        /** 1: downloading is allowed. */
        private int downloadSwitch;
        /** 1: this device may download it. */
        private int specialDownload;
        private boolean needColdStart;

        public String getPluginId() {
            return pluginId;
        }

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public String getMd5() {
            return md5;
        }

        public int getLevel() {
            return level;
        }

        public int getDownloadSwitch() {
            return downloadSwitch;
        }

        public int getSpecialDownload() {
            return specialDownload;
        }

        public boolean isNeedColdStart() {
            return needColdStart;
        }
    }
}
