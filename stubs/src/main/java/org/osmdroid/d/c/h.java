// Stand-in for an obfuscated osmdroid tile-source list "org.osmdroid.d.c.h": b is the indoor tile
// source (f), whose base address is a setting: the system property "msky.indoorTiles", by default
// this machine (127.0.0.1).
package org.osmdroid.d.c;

import org.osmdroid.tileprovider.tilesource.ITileSource;

public final class h {
    public static final ITileSource b = new f("Indoor", 0, 22, 256,
            System.getProperty("msky.indoorTiles", "http://127.0.0.1/indoor/"));

    private h() {
    }
}
