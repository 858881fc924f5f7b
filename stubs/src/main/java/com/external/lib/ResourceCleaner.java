// Stand-in for a resource helper (com.external.lib, not served): it holds no resources here, so a
// release frees nothing.
package com.external.lib;

public final class ResourceCleaner {
    private ResourceCleaner() {
    }

    public static void release() {
    }
}
