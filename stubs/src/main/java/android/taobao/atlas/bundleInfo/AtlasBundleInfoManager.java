// Stand-in for the Atlas bundle framework (not served). The app is built as one whole here, with no
// separate bundles: no component belongs to a bundle, and no bundle is internal.
package android.taobao.atlas.bundleInfo;

public final class AtlasBundleInfoManager {
    private static final AtlasBundleInfoManager INSTANCE = new AtlasBundleInfoManager();

    private AtlasBundleInfoManager() {
    }

    public static AtlasBundleInfoManager instance() {
        return INSTANCE;
    }

    /** The bundle holding the component: none (null). */
    public String getBundleForComponet(String componentClassName) {
        return null;
    }

    public boolean isInternalBundle(String bundleName) {
        return false;
    }
}
