// Stand-in for the AMap maps SDK (not served): heat-map tiles made from weighted points.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class HeatmapTileProvider implements TileProvider {
    public static final Gradient DEFAULT_GRADIENT = new Gradient(
            new int[] {0xFF6600FF, 0xFF00FF00, 0xFFFF0000}, new float[] {0.2f, 0.5f, 1.0f});
    public static final int DEFAULT_RADIUS = 12;
    public static final double DEFAULT_OPACITY = 0.6;

    private final List<LatLng> data;
    private final Gradient gradient;
    private final int radius;
    private final double transparency;

    private HeatmapTileProvider(Builder builder) {
        this.data = Collections.unmodifiableList(new ArrayList<LatLng>(builder.data));
        this.gradient = builder.gradient;
        this.radius = builder.radius;
        this.transparency = builder.transparency;
    }

    public List<LatLng> getData() {
        return data;
    }

    @Override
    public int getTileWidth() {
        return 256;
    }

    @Override
    public int getTileHeight() {
        return 256;
    }

    public static class Builder {
        private Collection<LatLng> data = new ArrayList<LatLng>();
        private Gradient gradient = DEFAULT_GRADIENT;
        private int radius = DEFAULT_RADIUS;
        private double transparency = DEFAULT_OPACITY;

        public Builder data(Collection<LatLng> data) {
            if (data == null || data.isEmpty()) {
                throw new IllegalArgumentException("no input points");
            }
            this.data = data;
            return this;
        }

        public Builder gradient(Gradient gradient) {
            this.gradient = gradient;
            return this;
        }

        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder transparency(double transparency) {
            this.transparency = transparency;
            return this;
        }

        public HeatmapTileProvider build() {
            return new HeatmapTileProvider(this);
        }
    }
}
