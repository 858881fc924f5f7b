package zeus.plugin;

public class PluginManager {
}
