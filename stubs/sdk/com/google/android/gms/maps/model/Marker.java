package com.google.android.gms.maps.model;

/**
 * Stand-in for a marker on a Google map; ids are "0", "1", … in the order the markers were added.
 */
public final class Marker {
    private final String id;
    private final String title;

    public Marker(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
