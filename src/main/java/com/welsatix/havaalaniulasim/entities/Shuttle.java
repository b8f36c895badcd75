/*
 * Shuttle route record passed between components as a Parcelable, with source and destination
 * Location objects, a list of departure hour strings and NearestHourIndex, which
 * DateTimeHelper.setNearestHours fills. The constructor must read fields in exactly the order
 * writeToParcel writes them; the two Location fields are nested Parcelables, read with Location's
 * class loader.
 */
package com.welsatix.havaalaniulasim.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Shuttle implements Parcelable {
    public String Departure;
    public String DeparturePoint;
    public Location Destination;
    public ArrayList<String> Hours;
    public String Info;
    /**
     * Index into Hours of the next departure, or -1 when Hours is null or empty; set by
     * DateTimeHelper.setNearestHours.
     */
    public int NearestHourIndex;
    public String OpenAddress;
    public Location Source;
    public String TicketPrice;

    protected Shuttle(Parcel in) {
        Departure = in.readString();
        DeparturePoint = in.readString();
        Destination = in.readParcelable(Location.class.getClassLoader());
        Hours = in.createStringArrayList();
        Info = in.readString();
        NearestHourIndex = in.readInt();
        OpenAddress = in.readString();
        Source = in.readParcelable(Location.class.getClassLoader());
        TicketPrice = in.readString();
    }

    public static final Creator<Shuttle> CREATOR = new Creator<Shuttle>() {
        @Override
        public Shuttle createFromParcel(Parcel in) {
            return new Shuttle(in);
        }

        @Override
        public Shuttle[] newArray(int size) {
            return new Shuttle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Departure);
        parcel.writeString(DeparturePoint);
        parcel.writeParcelable(Destination, i);
        parcel.writeStringList(Hours);
        parcel.writeString(Info);
        parcel.writeInt(NearestHourIndex);
        parcel.writeString(OpenAddress);
        parcel.writeParcelable(Source,i);
        parcel.writeString(TicketPrice);
    }
}
