// Stand-in for an obfuscated osmdroid tile source "org.osmdroid.d.c.f" (the served osmdroid 4.3 does
// the drawing): indoor map tiles of one airport, terminal and floor, named
// <base>/<airport>/<terminal>/<floor>/<zoom>/<x>/<y>.png. Setters: b airport, c terminal, d floor.
package org.osmdroid.d.c;

import org.osmdroid.ResourceProxy;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;

public class f extends OnlineTileSourceBase {
    private String airportCode = "";
    private String terminal = "";
    private String floor = "";

    public f(String name, int minZoom, int maxZoom, int tileSize, String baseUrl) {
        super(name, ResourceProxy.string.unknown, minZoom, maxZoom, tileSize, ".png", new String[] {baseUrl});
    }

    public void b(String airportCode) {
        this.airportCode = airportCode;
    }

    public void c(String terminal) {
        this.terminal = terminal;
    }

    public void d(String floor) {
        this.floor = floor;
    }

    @Override
    public String getTileURLString(MapTile tile) {
        return getBaseUrl() + airportCode + "/" + terminal + "/" + floor + "/" + tile.getZoomLevel() + "/"
                + tile.getX() + "/" + tile.getY() + imageFilenameEnding();
    }
}
