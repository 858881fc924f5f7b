// Stand-in for the Zeus plugin framework (zeus.plugin, not served). Plugins cannot be loaded here: no
// plugin is ever installed (getPlugin answers null), loading one does nothing, and the class loader is
// the app's own.
package zeus.plugin;

import android.app.Activity;
import android.content.Intent;

public final class PluginManager {
    public static ClassLoader mNowClassLoader = PluginManager.class.getClassLoader();

    private PluginManager() {
    }

    public static void loadLastVersionPlugin(String pluginId) {
    }

    public static Plugin getPlugin(String pluginId) {
        return null;
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /** An installed plugin. */
    public static class Plugin {
        private final PluginMeta meta;

        public Plugin(PluginMeta meta) {
            this.meta = meta;
        }

        public PluginMeta getPluginMeta() {
            return meta;
        }
    }

    /** What a plugin declares: its main class. */
    public static class PluginMeta {
        public String mainClass;
    }
}
