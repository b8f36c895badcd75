package com.google.android.gms.maps.model;

/**
 * Stand-in for a Google Maps bounding box: the smallest box holding the points included.
 */
public final class LatLngBounds {
    private final double south, west, north, east;

    private LatLngBounds(double south, double west, double north, double east) {
        this.south = south;
        this.west = west;
        this.north = north;
        this.east = east;
    }

    /**
     * The middle of the box: (41.0, 29.0) and (40.9, 28.8) give (40.95, 28.9).
     */
    public LatLng getCenter() {
        return new LatLng((south + north) / 2, (west + east) / 2);
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY, west = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY, east = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            // Unlike the real builder, longitude never wraps across the 180th meridian.
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        /**
         * No included points give infinite bounds; the real builder throws instead.
         */
        public LatLngBounds build() {
            return new LatLngBounds(south, west, north, east);
        }
    }
}
