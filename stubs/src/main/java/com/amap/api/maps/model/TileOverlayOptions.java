// Stand-in for the AMap maps SDK (not served): what a tile overlay is made from.
package com.amap.api.maps.model;

public class TileOverlayOptions {
    TileProvider tileProvider;
    boolean visible = true;
    float zIndex;
    String diskCacheDir;
    boolean diskCacheEnabled;
    boolean memoryCacheEnabled;
    int memoryCacheSize;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    public TileOverlayOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public TileOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public TileOverlayOptions diskCacheEnabled(boolean enabled) {
        this.diskCacheEnabled = enabled;
        return this;
    }

    public TileOverlayOptions memoryCacheEnabled(boolean enabled) {
        this.memoryCacheEnabled = enabled;
        return this;
    }

    public TileOverlayOptions memCacheSize(int size) {
        this.memoryCacheSize = size;
        return this;
    }
}
