/*
 * Airport record that can be passed between Android components as a Parcelable. writeToParcel
 * writes Code, Id and Name, and the Parcel constructor reads them back in that same order; the two
 * must stay in step, or fields are read from the wrong positions.
 */
package com.welsatix.havaalaniulasim.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class AirportItem implements Parcelable{
    public String Code;
    public int Id;
    public String Name;

    protected AirportItem(Parcel in) {
        Code = in.readString();
        Id = in.readInt();
        Name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Code);
        parcel.writeInt(Id);
        parcel.writeString(Name);
    }

    public static final Creator<AirportItem> CREATOR = new Creator<AirportItem>() {
        @Override
        public AirportItem createFromParcel(Parcel in) {
            return new AirportItem(in);
        }

        @Override
        public AirportItem[] newArray(int size) {
            return new AirportItem[size];
        }
    };

}
