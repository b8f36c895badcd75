/*
 * Holds a route endpoint's name and coordinates as a Parcelable, written and read field by field.
 * This lets a Location travel in an Intent extra or nested inside a parent Parcelable such as a
 * shuttle.
 */
package com.welsatix.havaalaniulasim.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One end of a shuttle route. Field names match the JSON keys.
 */
public class Location implements Parcelable {
    public String Name;
    public double Latitude;
    public double Longitude;

    /**
     * Order must mirror writeToParcel: Name, Latitude, Longitude.
     */
    protected Location(Parcel in) {
        Name = in.readString();
        Latitude = in.readDouble();
        Longitude = in.readDouble();
    }

    /**
     * Android rebuilds instances from a parcel through this field, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeDouble(Latitude);
        dest.writeDouble(Longitude);
    }
}
