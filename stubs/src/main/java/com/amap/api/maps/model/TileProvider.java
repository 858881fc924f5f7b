// Stand-in for the AMap maps SDK (not served): the source of map tiles for a tile overlay.
package com.amap.api.maps.model;

public interface TileProvider {
    int getTileWidth();

    int getTileHeight();
}
