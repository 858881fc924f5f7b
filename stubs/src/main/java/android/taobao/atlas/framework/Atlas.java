// Stand-in for the Atlas bundle (plugin) framework (not served). Bundles (plugins) cannot be loaded
// here: installing or uninstalling one throws UnsupportedOperationException, no bundle is ever
// installed (getBundle answers null, getBundleClassLoader null), and no bundle event is sent to
// the listeners that are kept.
package android.taobao.atlas.framework;

import android.taobao.atlas.runtime.ClassNotFoundInterceptorCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class Atlas {
    private static final Atlas INSTANCE = new Atlas();

    private final List<Object> bundleListeners = new ArrayList<Object>();
    private ClassNotFoundInterceptorCallback classNotFoundCallback;

    private Atlas() {
    }

    public static Atlas getInstance() {
        return INSTANCE;
    }

    public void setClassNotFoundInterceptorCallback(ClassNotFoundInterceptorCallback callback) {
        classNotFoundCallback = callback;
    }

    public synchronized void addBundleListener(Object listener) {
        bundleListeners.add(listener);
    }

    public Object getBundle(String location) {
        return null;
    }

    public void installBundle(String location, File file) {
        throw new UnsupportedOperationException("bundles cannot be installed: " + location);
    }

    public void uninstallBundle(String location) {
        throw new UnsupportedOperationException("no bundle is installed: " + location);
    }

    public ClassLoader getBundleClassLoader(String location) {
        return null;
    }
}
