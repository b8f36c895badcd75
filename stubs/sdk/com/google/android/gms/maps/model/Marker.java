package com.google.android.gms.maps.model;

/**
 * Stand-in for a marker on a Google map, with the title it was added with.
 */
public final class Marker {
    private final String title;

    public Marker(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
