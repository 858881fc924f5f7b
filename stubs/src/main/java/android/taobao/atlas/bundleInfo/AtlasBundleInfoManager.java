package android.taobao.atlas.bundleInfo;

public class AtlasBundleInfoManager {
}
